package com.taldenor.ondemand.preRouteFlow.Activities;

import com.taldenor.ondemand.data.services.RouteService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for VehicleProblemActivity. It sets the package-visible fields directly, so they must stay
 * non-private and keep their names.
 */
public final class VehicleProblemActivity_MembersInjector implements MembersInjector<VehicleProblemActivity> {
  private final Provider<RouteService> mRouteServiceProvider;

  public VehicleProblemActivity_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<VehicleProblemActivity> create(Provider<RouteService> mRouteServiceProvider) {
    return new VehicleProblemActivity_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(VehicleProblemActivity instance) {
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(VehicleProblemActivity instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
