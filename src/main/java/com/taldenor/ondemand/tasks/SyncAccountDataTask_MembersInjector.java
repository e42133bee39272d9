/*
 * Supplies the GeneralDataService that SyncAccountDataTask needs. create wraps a Provider, and
 * injectMembers asks that provider for a service on each call and hands it to
 * injectMGeneralDataService, which assigns the task's package-visible field. The static setter can
 * also be called directly with any service instance.
 */
package com.taldenor.ondemand.tasks;

import com.taldenor.ondemand.data.services.GeneralDataService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncAccountDataTask_MembersInjector implements MembersInjector<SyncAccountDataTask> {
  private final Provider<GeneralDataService> mGeneralDataServiceProvider;

  public SyncAccountDataTask_MembersInjector(Provider<GeneralDataService> mGeneralDataServiceProvider) {  
    this.mGeneralDataServiceProvider = mGeneralDataServiceProvider;
  }

  public static MembersInjector<SyncAccountDataTask> create(Provider<GeneralDataService> mGeneralDataServiceProvider) {  
      return new SyncAccountDataTask_MembersInjector(mGeneralDataServiceProvider);
  }

  @Override
  public void injectMembers(SyncAccountDataTask instance) {  
    injectMGeneralDataService(instance, mGeneralDataServiceProvider.get());
  }

  public static void injectMGeneralDataService(SyncAccountDataTask instance, GeneralDataService mGeneralDataService) {  
    instance.mGeneralDataService = mGeneralDataService;
  }
}
