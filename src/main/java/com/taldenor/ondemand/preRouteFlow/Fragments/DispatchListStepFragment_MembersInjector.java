/*
 * Sets DispatchListStepFragment's mRouteService from a Provider, asking the provider for a value
 * on each injectMembers call.
 */
package com.taldenor.ondemand.preRouteFlow.Fragments;

import com.taldenor.ondemand.data.services.RouteService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DispatchListStepFragment_MembersInjector implements MembersInjector<DispatchListStepFragment> {
  private final Provider<RouteService> mRouteServiceProvider;

  public DispatchListStepFragment_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<DispatchListStepFragment> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new DispatchListStepFragment_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(DispatchListStepFragment instance) {
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(DispatchListStepFragment instance,
      RouteService mRouteService) {
    // Assigns the field directly, so the fragment's mRouteService must be visible from this
    // package.
    instance.mRouteService = mRouteService;
  }
}
