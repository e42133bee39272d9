/*
 * Fills the mRouteService field of a MapDispatchesBaseFragment with a RouteService taken from a
 * Dagger Provider. Each injectMembers call asks the provider again, so whether instances are
 * shared depends on how that provider is bound.
 */
package com.taldenor.ondemand.views;

import com.taldenor.ondemand.data.services.RouteService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapDispatchesBaseFragment_MembersInjector implements MembersInjector<MapDispatchesBaseFragment> {
  private final Provider<RouteService> mRouteServiceProvider;

  public MapDispatchesBaseFragment_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<MapDispatchesBaseFragment> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new MapDispatchesBaseFragment_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(MapDispatchesBaseFragment instance) {
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(MapDispatchesBaseFragment instance,
      RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
