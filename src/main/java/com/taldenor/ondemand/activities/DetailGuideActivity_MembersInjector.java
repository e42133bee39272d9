/*
 * Dagger members injector for DetailGuideActivity. injectMembers pulls one RouteService from the
 * provider and assigns it to the activity's package-visible mRouteService field. The static
 * injectMRouteService does the same assignment with an instance obtained elsewhere.
 */
package com.taldenor.ondemand.activities;

import com.taldenor.ondemand.data.services.RouteService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailGuideActivity_MembersInjector implements MembersInjector<DetailGuideActivity> {
  private final Provider<RouteService> mRouteServiceProvider;

  public DetailGuideActivity_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<DetailGuideActivity> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new DetailGuideActivity_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(DetailGuideActivity instance) {
    // Calls get() on every injection, so sharing a RouteService between activities depends on the
    // provider's scope.
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(DetailGuideActivity instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
