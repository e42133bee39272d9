/*
 * Dagger member injector for OnRouteFragment. create wraps a Provider, and injectMembers asks the
 * Provider for a RouteService when called and writes it to the fragment's mRouteService field.
 */
package com.taldenor.ondemand.routeManagement;

import com.taldenor.ondemand.data.services.RouteService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnRouteFragment_MembersInjector implements MembersInjector<OnRouteFragment> {
  private final Provider<RouteService> mRouteServiceProvider;

  public OnRouteFragment_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<OnRouteFragment> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new OnRouteFragment_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(OnRouteFragment instance) {
    // A new get call is made on every injection, so the Provider decides whether instances are
    // shared.
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(OnRouteFragment instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
