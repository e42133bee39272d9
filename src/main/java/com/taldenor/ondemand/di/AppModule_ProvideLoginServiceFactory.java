/*
 * Supplies LoginService, which has no dependencies, so one factory instance is shared and each
 * get() builds a new service.
 */
package com.taldenor.ondemand.di;

import com.taldenor.ondemand.data.services.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLoginServiceFactory implements Factory<LoginService> {
  @Override
  public LoginService get() {
    return provideLoginService();
  }

  public static AppModule_ProvideLoginServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginService provideLoginService() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideLoginService());
  }

  /**
   * The instance is created on first access through create(), and JVM class initialisation makes
   * that thread-safe.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideLoginServiceFactory INSTANCE = new AppModule_ProvideLoginServiceFactory();
  }
}
