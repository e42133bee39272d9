/*
 * Dagger members injector that assigns a RouteService from its provider to the package-visible
 * mRouteService field of SyncAdapter; the static create factory and injectMRouteService let the
 * component wire it without reflection.
 */
package com.taldenor.ondemand.sync;

import com.taldenor.ondemand.data.services.RouteService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncAdapter_MembersInjector implements MembersInjector<SyncAdapter> {
  private final Provider<RouteService> mRouteServiceProvider;

  public SyncAdapter_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<SyncAdapter> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new SyncAdapter_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(SyncAdapter instance) {
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMRouteService(SyncAdapter instance, RouteService mRouteService) {
    // The field cannot be private, since this class writes it directly from the same package.
    instance.mRouteService = mRouteService;
  }
}
