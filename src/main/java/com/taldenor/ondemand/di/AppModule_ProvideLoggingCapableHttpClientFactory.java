/*
 * Supplies the main OkHttpClient. On each get() it fetches a HostSelectionInterceptor from its
 * provider and passes it, with the module instance, to the module's instance provider. That
 * provider builds a new client with all three interceptors on every call.
 */
package com.taldenor.ondemand.di;

import com.taldenor.ondemand.network.HostSelectionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideLoggingCapableHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider;

  public AppModule_ProvideLoggingCapableHttpClientFactory(
      AppModule module,
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider) {
    this.module = module;
    this.hostSelectionInterceptorProvider = hostSelectionInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a new client, so sharing one client comes from the component's singleton
    // scope, not from this factory.
    return provideLoggingCapableHttpClient(module, hostSelectionInterceptorProvider.get());
  }

  public static AppModule_ProvideLoggingCapableHttpClientFactory create(
      AppModule module,
      Provider<HostSelectionInterceptor> hostSelectionInterceptorProvider) {
    return new AppModule_ProvideLoggingCapableHttpClientFactory(module, hostSelectionInterceptorProvider);
  }

  public static OkHttpClient provideLoggingCapableHttpClient(AppModule instance,
      HostSelectionInterceptor hostSelectionInterceptor) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideLoggingCapableHttpClient(hostSelectionInterceptor));
  }
}
