/*
 * Dagger members injector for AvailableUserLocationTask, built by create or by its constructor
 * with a GeneralDataService provider. injectMembers fetches one service from the provider and
 * assigns it to the task's field. This overwrites the instance the task's constructor obtained
 * from the application component, which works because the field is visible within the shared
 * package.
 */
package com.taldenor.ondemand.tasks;

import com.taldenor.ondemand.data.services.GeneralDataService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvailableUserLocationTask_MembersInjector implements MembersInjector<AvailableUserLocationTask> {
  private final Provider<GeneralDataService> generalDataServiceProvider;

  public AvailableUserLocationTask_MembersInjector(Provider<GeneralDataService> generalDataServiceProvider) {
    this.generalDataServiceProvider = generalDataServiceProvider;
  }

  public static MembersInjector<AvailableUserLocationTask> create(Provider<GeneralDataService> generalDataServiceProvider) {
    return new AvailableUserLocationTask_MembersInjector(generalDataServiceProvider);
  }

  @Override
  public void injectMembers(AvailableUserLocationTask instance) {
    injectGeneralDataService(instance, generalDataServiceProvider.get());
  }

  public static void injectGeneralDataService(AvailableUserLocationTask instance, GeneralDataService generalDataService) {
    instance.generalDataService = generalDataService;
  }
}
