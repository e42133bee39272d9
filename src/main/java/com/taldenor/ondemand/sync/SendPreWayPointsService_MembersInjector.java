/*
 * Dagger members injector that sets the package-visible mRouteService field of
 * SendPreWayPointsService from a provider. The service's onCreate requests injection from the app
 * component, and onCreate runs before onStartCommand.
 */
package com.taldenor.ondemand.sync;

import com.taldenor.ondemand.data.services.RouteService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendPreWayPointsService_MembersInjector implements MembersInjector<SendPreWayPointsService> {
  private final Provider<RouteService> mRouteServiceProvider;

  public SendPreWayPointsService_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<SendPreWayPointsService> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new SendPreWayPointsService_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(SendPreWayPointsService instance) {
    // Provider.get is called on each injection, so each service instance receives what the
    // provider supplies at that moment.
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(SendPreWayPointsService instance,
      RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
