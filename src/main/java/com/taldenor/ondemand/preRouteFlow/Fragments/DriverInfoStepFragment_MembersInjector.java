/*
 * Sets DriverInfoStepFragment's mRouteService from a Provider when the app component injects the
 * fragment. It writes the package-private field directly, which is why both classes share a
 * package.
 */
package com.taldenor.ondemand.preRouteFlow.Fragments;

import com.taldenor.ondemand.data.services.RouteService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DriverInfoStepFragment_MembersInjector
    implements MembersInjector<DriverInfoStepFragment> {
  private final Provider<RouteService> mRouteServiceProvider;

  public DriverInfoStepFragment_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<DriverInfoStepFragment> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new DriverInfoStepFragment_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(DriverInfoStepFragment instance) {
    // Calls get() on each injection, so the Provider's scoping decides whether fragments share one
    // RouteService.
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(DriverInfoStepFragment instance,
      RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
