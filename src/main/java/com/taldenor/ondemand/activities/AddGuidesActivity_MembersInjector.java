/*
 * Supplies AddGuidesActivity with its DispatchService. Each injectMembers call takes an instance
 * from the Provider and writes it straight into the activity's mDispatchService field, so that
 * field must not be private. create is a static factory that does what the constructor does.
 */
package com.taldenor.ondemand.activities;

import com.taldenor.ondemand.network.DispatchService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddGuidesActivity_MembersInjector implements MembersInjector<AddGuidesActivity> {
  private final Provider<DispatchService> mDispatchServiceProvider;

  public AddGuidesActivity_MembersInjector(Provider<DispatchService> mDispatchServiceProvider) {
    this.mDispatchServiceProvider = mDispatchServiceProvider;
  }

  public static MembersInjector<AddGuidesActivity> create(
      Provider<DispatchService> mDispatchServiceProvider) {
    return new AddGuidesActivity_MembersInjector(mDispatchServiceProvider);
  }

  @Override
  public void injectMembers(AddGuidesActivity instance) {
    injectMDispatchService(instance, mDispatchServiceProvider.get());
  }

  public static void injectMDispatchService(AddGuidesActivity instance,
      DispatchService mDispatchService) {
    instance.mDispatchService = mDispatchService;
  }
}
