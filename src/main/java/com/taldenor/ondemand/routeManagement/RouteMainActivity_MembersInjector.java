/*
 * Gives a RouteMainActivity its network checker, dispatch, route and general data services using
 * Dagger `Provider`s. `injectMembers` takes one value from each of the four providers, in a fixed
 * order, and passes it to a matching static setter. Each setter writes straight to a field of the
 * activity, so those fields must be visible from this package. The static setters can also be
 * called alone, for example to put test doubles on a single field.
 */
package com.taldenor.ondemand.routeManagement;

import com.taldenor.ondemand.data.services.GeneralDataService;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.network.DispatchService;
import com.taldenor.ondemand.network.NetworkStatusChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouteMainActivity_MembersInjector implements MembersInjector<RouteMainActivity> {
  /**
   * Each provider is kept rather than a value, so every `injectMembers` call asks it again;
   * whether that returns a shared or a new instance is decided by the provider.
   */
  private final Provider<NetworkStatusChecker> networkStatusCheckerProvider;

  private final Provider<DispatchService> mDispatchServiceProvider;

  private final Provider<RouteService> mRouteServiceProvider;

  private final Provider<GeneralDataService> mGeneralDataServiceProvider;

  public RouteMainActivity_MembersInjector(
      Provider<NetworkStatusChecker> networkStatusCheckerProvider,
      Provider<DispatchService> mDispatchServiceProvider,
      Provider<RouteService> mRouteServiceProvider,
      Provider<GeneralDataService> mGeneralDataServiceProvider) {
    this.networkStatusCheckerProvider = networkStatusCheckerProvider;
    this.mDispatchServiceProvider = mDispatchServiceProvider;
    this.mRouteServiceProvider = mRouteServiceProvider;
    this.mGeneralDataServiceProvider = mGeneralDataServiceProvider;
  }

  /**
   * Static factory with the same four providers as the constructor.
   */
  public static MembersInjector<RouteMainActivity> create(
      Provider<NetworkStatusChecker> networkStatusCheckerProvider,
      Provider<DispatchService> mDispatchServiceProvider,
      Provider<RouteService> mRouteServiceProvider,
      Provider<GeneralDataService> mGeneralDataServiceProvider) {
    return new RouteMainActivity_MembersInjector(networkStatusCheckerProvider, mDispatchServiceProvider, mRouteServiceProvider, mGeneralDataServiceProvider);
  }

  @Override
  public void injectMembers(RouteMainActivity instance) {
    // The four values are requested and assigned one after another, so a failing provider leaves
    // the fields before it set and the ones after it untouched.
    injectNetworkStatusChecker(instance, networkStatusCheckerProvider.get());
    injectMDispatchService(instance, mDispatchServiceProvider.get());
    injectMRouteService(instance, mRouteServiceProvider.get());
    injectMGeneralDataService(instance, mGeneralDataServiceProvider.get());
  }

  /**
   * Plain field assignment with no null check, so passing null clears the activity's checker.
   */
  public static void injectNetworkStatusChecker(RouteMainActivity instance,
      NetworkStatusChecker networkStatusChecker) {
    instance.networkStatusChecker = networkStatusChecker;
  }

  public static void injectMDispatchService(RouteMainActivity instance,
      DispatchService mDispatchService) {
    instance.mDispatchService = mDispatchService;
  }

  public static void injectMRouteService(RouteMainActivity instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }

  public static void injectMGeneralDataService(RouteMainActivity instance,
      GeneralDataService mGeneralDataService) {
    instance.mGeneralDataService = mGeneralDataService;
  }
}
