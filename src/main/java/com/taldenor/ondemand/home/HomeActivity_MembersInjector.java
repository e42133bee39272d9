/*
 * Builds a Dagger members injector that fills HomeActivity's RouteService and GeneralDataService
 * fields from two providers. injectMembers asks each provider once per call and passes the result
 * to a static inject method that only assigns the field. Those static methods can also be called
 * on their own, without a provider.
 */
package com.taldenor.ondemand.home;

import com.taldenor.ondemand.data.services.GeneralDataService;
import com.taldenor.ondemand.data.services.RouteService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for HomeActivity. It sets the package-visible fields directly, so they
 * must stay non-private and keep their names.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<RouteService> mRouteServiceProvider;

  private final Provider<GeneralDataService> mGeneralDataServiceProvider;

  public HomeActivity_MembersInjector(Provider<RouteService> mRouteServiceProvider,
      Provider<GeneralDataService> mGeneralDataServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
    this.mGeneralDataServiceProvider = mGeneralDataServiceProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<RouteService> mRouteServiceProvider,
      Provider<GeneralDataService> mGeneralDataServiceProvider) {
    return new HomeActivity_MembersInjector(mRouteServiceProvider, mGeneralDataServiceProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // get runs once per injection. Whether the activity gets a shared or a fresh service depends
    // on how the provider is bound, not on this class.
    injectMRouteService(instance, mRouteServiceProvider.get());
    injectMGeneralDataService(instance, mGeneralDataServiceProvider.get());
  }

  public static void injectMRouteService(HomeActivity instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }

  public static void injectMGeneralDataService(HomeActivity instance,
      GeneralDataService mGeneralDataService) {
    instance.mGeneralDataService = mGeneralDataService;
  }
}
