/*
 * Fills TaldenorApplication's GeneralDataService field from a provider. injectMembers asks the
 * provider for a value on each call and hands it to the static setter. The setter assigns the
 * field directly, which works because the field is package-private and both classes are in the
 * same package.
 */
package com.taldenor.ondemand.application;

import com.taldenor.ondemand.data.services.GeneralDataService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaldenorApplication_MembersInjector implements MembersInjector<TaldenorApplication> {
  private final Provider<GeneralDataService> mGeneralDataServiceProvider;

  public TaldenorApplication_MembersInjector(
      Provider<GeneralDataService> mGeneralDataServiceProvider) {
    this.mGeneralDataServiceProvider = mGeneralDataServiceProvider;
  }

  public static MembersInjector<TaldenorApplication> create(
      Provider<GeneralDataService> mGeneralDataServiceProvider) {
    return new TaldenorApplication_MembersInjector(mGeneralDataServiceProvider);
  }

  @Override
  public void injectMembers(TaldenorApplication instance) {
    // The provider is asked for a value on every call, so whether repeated injections share one
    // service depends on how the provider is bound.
    injectMGeneralDataService(instance, mGeneralDataServiceProvider.get());
  }

  public static void injectMGeneralDataService(TaldenorApplication instance,
      GeneralDataService mGeneralDataService) {
    instance.mGeneralDataService = mGeneralDataService;
  }
}
