/*
 * Dagger factory for NetworkService that delegates to the static AppModule.provideNetworkService.
 */
package com.taldenor.ondemand.di;

import com.taldenor.ondemand.network.NetworkService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Every get() pulls Retrofit from the provider and creates a new NetworkService around it.
 */
public final class AppModule_ProvideNetworkServiceFactory implements Factory<NetworkService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideNetworkServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NetworkService get() {
    // Each call resolves the Retrofit provider before building the service.
    return provideNetworkService(retrofitProvider.get());
  }

  /**
   * Static create keeps factory construction in one place for the component.
   */
  public static AppModule_ProvideNetworkServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideNetworkServiceFactory(retrofitProvider);
  }

  public static NetworkService provideNetworkService(Retrofit retrofit) {
    // A null from the module method throws here, so no null service is ever injected.
    return Preconditions.checkNotNullFromProvides(AppModule.provideNetworkService(retrofit));
  }
}
