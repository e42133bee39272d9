/*
 * Dagger member injector that writes a DispatchService from a provider into the fragment's
 * package-visible mDispatchService field.
 */
package com.taldenor.ondemand.dispatchManagement;

import com.taldenor.ondemand.network.DispatchService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DispatchInfoFragment_MembersInjector implements MembersInjector<DispatchInfoFragment> {
  private final Provider<DispatchService> mDispatchServiceProvider;

  public DispatchInfoFragment_MembersInjector(Provider<DispatchService> mDispatchServiceProvider) {
    this.mDispatchServiceProvider = mDispatchServiceProvider;
  }

  public static MembersInjector<DispatchInfoFragment> create(
      Provider<DispatchService> mDispatchServiceProvider) {
    return new DispatchInfoFragment_MembersInjector(mDispatchServiceProvider);
  }

  @Override
  public void injectMembers(DispatchInfoFragment instance) {
    // The provider is asked once per injectMembers call. Whether it returns a shared instance
    // depends on its scope.
    injectMDispatchService(instance, mDispatchServiceProvider.get());
  }

  public static void injectMDispatchService(DispatchInfoFragment instance,
      DispatchService mDispatchService) {
    // This is a direct field write, so the field cannot be private.
    instance.mDispatchService = mDispatchService;
  }
}
