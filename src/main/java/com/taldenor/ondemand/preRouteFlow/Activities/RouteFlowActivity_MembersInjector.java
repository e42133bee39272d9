/*
 * Dagger members injector that fills RouteFlowActivity's RouteService field from a provider.
 * injectMembers asks the provider once per call and assigns the result through the static helper,
 * which can also be called on its own.
 */
package com.taldenor.ondemand.preRouteFlow.Activities;

import com.taldenor.ondemand.data.services.RouteService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for RouteFlowActivity. It sets the package-visible fields directly, so they must stay
 * non-private and keep their names.
 */
public final class RouteFlowActivity_MembersInjector implements MembersInjector<RouteFlowActivity> {
  private final Provider<RouteService> mRouteServiceProvider;

  public RouteFlowActivity_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<RouteFlowActivity> create(Provider<RouteService> mRouteServiceProvider) {
    return new RouteFlowActivity_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(RouteFlowActivity instance) {
    // The provider is asked on every injection; whether this returns the same service depends on
    // how it is bound.
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(RouteFlowActivity instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
