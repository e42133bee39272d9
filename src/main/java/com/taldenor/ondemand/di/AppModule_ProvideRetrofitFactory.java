/*
 * Dagger factory for Retrofit. It calls the instance method provideRetrofit on a held AppModule,
 * passing the OkHttpClient taken from its provider.
 */
package com.taldenor.ondemand.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Needs the module instance, for the non-static provider method, and a provider for the shared
 * client; the component wraps it in DoubleCheck so one Retrofit is shared.
 */
public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  /**
   * Needed because provideRetrofit is an instance method, unlike the service providers.
   */
  private final AppModule module;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvideRetrofitFactory(AppModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The client provider is resolved on every get() and the module method is called again each
    // time.
    return provideRetrofit(module, clientProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(AppModule module,
      Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvideRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofit(AppModule instance, OkHttpClient client) {
    // Throws if the module returns a null Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(client));
  }
}
