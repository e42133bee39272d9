/*
 * Fills LoginActivity's two service fields from providers. injectMembers resolves each provider
 * and assigns the result through a static setter, and the static setters can also be called on
 * their own with ready instances.
 */
package com.taldenor.ondemand.activities;

import com.taldenor.ondemand.data.services.LoginService;
import com.taldenor.ondemand.data.services.RouteService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for LoginActivity. It sets the package-visible fields directly, so they must stay
 * non-private and keep their names.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * Resolved on every injectMembers call, not at construction.
   */
  private final Provider<LoginService> mLoginServiceProvider;

  private final Provider<RouteService> routeServiceProvider;

  /**
   * create() only calls this constructor.
   */
  public LoginActivity_MembersInjector(Provider<LoginService> mLoginServiceProvider, Provider<RouteService> routeServiceProvider) {
    this.mLoginServiceProvider = mLoginServiceProvider;
    this.routeServiceProvider = routeServiceProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginService> mLoginServiceProvider, Provider<RouteService> routeServiceProvider) {
    return new LoginActivity_MembersInjector(mLoginServiceProvider, routeServiceProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The login service is assigned first, then the route service, each from its own get().
    injectMLoginService(instance, mLoginServiceProvider.get());
    injectRouteService(instance, routeServiceProvider.get());
  }

  /**
   * Writes the field directly, so LoginActivity.mLoginService must be visible from this package.
   */
  public static void injectMLoginService(LoginActivity instance, LoginService mLoginService) {
    instance.mLoginService = mLoginService;
  }

  /**
   * Same direct assignment for the routeService field.
   */
  public static void injectRouteService(LoginActivity instance, RouteService routeService) {
    instance.routeService = routeService;
  }
}
