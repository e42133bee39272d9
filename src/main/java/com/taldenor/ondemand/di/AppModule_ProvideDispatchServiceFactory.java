/*
 * Supplies DispatchService by creating it from whatever Retrofit the provider returns each time
 * get() is called. The static create and provide methods let the component either build this
 * factory or call the provider directly.
 */
package com.taldenor.ondemand.di;

import com.taldenor.ondemand.network.DispatchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideDispatchServiceFactory
    implements Factory<DispatchService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideDispatchServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DispatchService get() {
    return provideDispatchService(retrofitProvider.get());
  }

  public static AppModule_ProvideDispatchServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideDispatchServiceFactory(retrofitProvider);
  }

  public static DispatchService provideDispatchService(Retrofit retrofit) {
    // Fails fast with a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideDispatchService(retrofit));
  }
}
