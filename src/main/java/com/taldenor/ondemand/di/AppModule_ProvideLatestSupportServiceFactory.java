/*
 * Supplies LatestSupportService by pulling a Retrofit from its provider on every get() and
 * creating the service from it, with no caching of its own.
 */
package com.taldenor.ondemand.di;

import com.taldenor.ondemand.network.LatestSupportService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideLatestSupportServiceFactory implements Factory<LatestSupportService> {
  /**
   * A provider rather than a Retrofit instance, so the Retrofit is resolved only when a service is
   * actually requested.
   */
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideLatestSupportServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LatestSupportService get() {
    return provideLatestSupportService(retrofitProvider.get());
  }

  public static AppModule_ProvideLatestSupportServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideLatestSupportServiceFactory(retrofitProvider);
  }

  public static LatestSupportService provideLatestSupportService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideLatestSupportService(retrofit));
  }
}
