/*
 * Sets ConfirmRouteStepFragment's mRouteService from a Provider, asking the provider for a value
 * on each injectMembers call.
 */
package com.taldenor.ondemand.preRouteFlow.Fragments;

import com.taldenor.ondemand.data.services.RouteService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmRouteStepFragment_MembersInjector implements MembersInjector<ConfirmRouteStepFragment> {
  private final Provider<RouteService> mRouteServiceProvider;

  public ConfirmRouteStepFragment_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<ConfirmRouteStepFragment> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new ConfirmRouteStepFragment_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(ConfirmRouteStepFragment instance) {
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(ConfirmRouteStepFragment instance,
      RouteService mRouteService) {
    // Writes the package-private field directly, which only works because this class shares the
    // fragment's package.
    instance.mRouteService = mRouteService;
  }
}
