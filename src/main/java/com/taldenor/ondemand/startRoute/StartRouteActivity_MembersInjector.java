/*
 * Copies a RouteService from a provider into StartRouteActivity's injected field, with one
 * provider lookup per injectMembers call.
 */
package com.taldenor.ondemand.startRoute;

import com.taldenor.ondemand.data.services.RouteService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartRouteActivity_MembersInjector implements MembersInjector<StartRouteActivity> {
  private final Provider<RouteService> mRouteServiceProvider;

  public StartRouteActivity_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<StartRouteActivity> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new StartRouteActivity_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(StartRouteActivity instance) {
    // The lookup happens again on every call; the provider's scope decides whether instances are
    // shared.
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  /**
   * Static setter that assigns a given RouteService directly to the package-visible field.
   */
  public static void injectMRouteService(
      StartRouteActivity instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
