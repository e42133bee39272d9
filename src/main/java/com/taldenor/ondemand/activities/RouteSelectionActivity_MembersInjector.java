/*
 * Dagger members injector that sets RouteSelectionActivity's mGeneralDataService field.
 * injectMembers asks the provider for a value on each call and passes it to the static setter,
 * which writes the package-private field directly.
 */
package com.taldenor.ondemand.activities;

import com.taldenor.ondemand.data.services.GeneralDataService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouteSelectionActivity_MembersInjector
    implements MembersInjector<RouteSelectionActivity> {
  private final Provider<GeneralDataService> mGeneralDataServiceProvider;

  public RouteSelectionActivity_MembersInjector(
      Provider<GeneralDataService> mGeneralDataServiceProvider) {
    this.mGeneralDataServiceProvider = mGeneralDataServiceProvider;
  }

  public static MembersInjector<RouteSelectionActivity> create(
      Provider<GeneralDataService> mGeneralDataServiceProvider) {
    return new RouteSelectionActivity_MembersInjector(mGeneralDataServiceProvider);
  }

  @Override
  public void injectMembers(RouteSelectionActivity instance) {
    injectMGeneralDataService(instance, mGeneralDataServiceProvider.get());
  }

  /**
   * Static so a component can inject an instance it already holds without building an injector.
   */
  public static void injectMGeneralDataService(
      RouteSelectionActivity instance, GeneralDataService mGeneralDataService) {
    instance.mGeneralDataService = mGeneralDataService;
  }
}
