/*
 * Supplies HostSelectionInterceptor through an AppModule instance, because that provider is an
 * instance method, not a static one like the service providers.
 */
package com.taldenor.ondemand.di;

import com.taldenor.ondemand.network.HostSelectionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideHostSelectionInterceptorFactory
    implements Factory<HostSelectionInterceptor> {
  /**
   * Kept so get() can call the module's instance method; a null module would fail there with a
   * NullPointerException.
   */
  private final AppModule module;

  public AppModule_ProvideHostSelectionInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HostSelectionInterceptor get() {
    return provideHostSelectionInterceptor(module);
  }

  public static AppModule_ProvideHostSelectionInterceptorFactory create(AppModule module) {
    return new AppModule_ProvideHostSelectionInterceptorFactory(module);
  }

  public static HostSelectionInterceptor provideHostSelectionInterceptor(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHostSelectionInterceptor());
  }
}
