/*
 * Dagger members injector for AvailabilityTask. It holds a provider of GeneralDataService, and on
 * injectMembers it takes one instance from that provider and writes it into the task's
 * generalDataService field, replacing the value the task's constructor already set.
 */
package com.taldenor.ondemand.tasks;

import com.taldenor.ondemand.data.services.GeneralDataService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvailabilityTask_MembersInjector implements MembersInjector<AvailabilityTask> {
  private final Provider<GeneralDataService> generalDataServiceProvider;

  public AvailabilityTask_MembersInjector(Provider<GeneralDataService> generalDataServiceProvider) {
    this.generalDataServiceProvider = generalDataServiceProvider;
  }

  public static MembersInjector<AvailabilityTask> create(Provider<GeneralDataService> generalDataServiceProvider) {
    return new AvailabilityTask_MembersInjector(generalDataServiceProvider);
  }

  @Override
  public void injectMembers(AvailabilityTask instance) {
    injectGeneralDataService(instance, generalDataServiceProvider.get());
  }

  public static void injectGeneralDataService(AvailabilityTask instance, GeneralDataService generalDataService) {
    // The direct field write works because the field has no access modifier and both classes share
    // a package.
    instance.generalDataService = generalDataService;
  }
}
