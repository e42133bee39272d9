/*
 * Fills the two injected fields of SplashActivity from providers. injectMembers calls get on each
 * provider at injection time and writes the results straight into the activity's package-visible
 * fields. create is a static factory that builds the same injector from the two providers.
 */
package com.taldenor.ondemand.activities;

import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.network.LatestSupportService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<LatestSupportService> latestSupportServiceProvider;

  private final Provider<RouteService> routeServiceProvider;

  public SplashActivity_MembersInjector(
      Provider<LatestSupportService> latestSupportServiceProvider,
      Provider<RouteService> routeServiceProvider) {
    this.latestSupportServiceProvider = latestSupportServiceProvider;
    this.routeServiceProvider = routeServiceProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<LatestSupportService> latestSupportServiceProvider,
      Provider<RouteService> routeServiceProvider) {
    return new SplashActivity_MembersInjector(latestSupportServiceProvider, routeServiceProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // get is called on every injection, so whether the activity receives a shared or a fresh
    // instance depends on the provider.
    injectLatestSupportService(instance, latestSupportServiceProvider.get());
    injectRouteService(instance, routeServiceProvider.get());
  }

  public static void injectLatestSupportService(
      SplashActivity instance, LatestSupportService latestSupportService) {
    instance.latestSupportService = latestSupportService;
  }

  public static void injectRouteService(SplashActivity instance, RouteService routeService) {
    instance.routeService = routeService;
  }
}
