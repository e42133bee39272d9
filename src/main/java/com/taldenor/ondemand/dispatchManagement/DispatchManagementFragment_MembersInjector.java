/*
 * Holds one provider for DispatchService and one for RouteService, and injectMembers takes one
 * instance from each and assigns it to the matching field of a DispatchManagementFragment. The
 * static injectors set a single field directly, so those fields must not be private.
 */
package com.taldenor.ondemand.dispatchManagement;

import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.network.DispatchService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DispatchManagementFragment_MembersInjector implements MembersInjector<DispatchManagementFragment> {
  private final Provider<DispatchService> mDispatchServiceProvider;

  private final Provider<RouteService> mRouteServiceProvider;

  public DispatchManagementFragment_MembersInjector(
      Provider<DispatchService> mDispatchServiceProvider,
      Provider<RouteService> mRouteServiceProvider) {
    this.mDispatchServiceProvider = mDispatchServiceProvider;
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<DispatchManagementFragment> create(
      Provider<DispatchService> mDispatchServiceProvider,
      Provider<RouteService> mRouteServiceProvider) {
    return new DispatchManagementFragment_MembersInjector(mDispatchServiceProvider, mRouteServiceProvider);
  }

  @Override
  public void injectMembers(DispatchManagementFragment instance) {
    // get() is called on every injection, so whether fragments share service instances depends on
    // each provider.
    injectMDispatchService(instance, mDispatchServiceProvider.get());
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  public static void injectMDispatchService(DispatchManagementFragment instance,
      DispatchService mDispatchService) {
    instance.mDispatchService = mDispatchService;
  }

  public static void injectMRouteService(DispatchManagementFragment instance,
      RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
