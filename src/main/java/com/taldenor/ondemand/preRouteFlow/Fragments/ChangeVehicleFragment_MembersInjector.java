/*
 * Sets the `RouteService` field of `ChangeVehicleFragment` from a `Provider`, which it keeps for
 * the injections it performs.
 */
package com.taldenor.ondemand.preRouteFlow.Fragments;

import com.taldenor.ondemand.data.services.RouteService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeVehicleFragment_MembersInjector
    implements MembersInjector<ChangeVehicleFragment> {
  /**
   * Asked once per `injectMembers` call, so each injection gets whatever the provider returns at
   * that moment.
   */
  private final Provider<RouteService> mRouteServiceProvider;

  public ChangeVehicleFragment_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<ChangeVehicleFragment> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new ChangeVehicleFragment_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(ChangeVehicleFragment instance) {
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  /**
   * Writes the field directly, which works because the field has package access and this class
   * shares its package.
   */
  public static void injectMRouteService(
      ChangeVehicleFragment instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
