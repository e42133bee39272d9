/*
 * Supplies RouteService, which AppComponent also exposes through getRouteService, by creating a
 * new service from the Retrofit provider's current result on each get().
 */
package com.taldenor.ondemand.di;

import com.taldenor.ondemand.data.services.RouteService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideRouteServiceFactory implements Factory<RouteService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideRouteServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RouteService get() {
    return provideRouteService(retrofitProvider.get());
  }

  public static AppModule_ProvideRouteServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideRouteServiceFactory(retrofitProvider);
  }

  public static RouteService provideRouteService(Retrofit retrofit) {
    // Throws a NullPointerException instead of returning null when the module's provider yields
    // null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideRouteService(retrofit));
  }
}
