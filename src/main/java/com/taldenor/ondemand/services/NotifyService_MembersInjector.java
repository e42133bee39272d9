/*
 * Copies a DispatchService from a provider into NotifyService's injected field, with one provider
 * lookup per injectMembers call.
 */
package com.taldenor.ondemand.services;

import com.taldenor.ondemand.network.DispatchService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotifyService_MembersInjector implements MembersInjector<NotifyService> {
  private final Provider<DispatchService> mDispatchServiceProvider;

  public NotifyService_MembersInjector(Provider<DispatchService> mDispatchServiceProvider) {
    this.mDispatchServiceProvider = mDispatchServiceProvider;
  }

  public static MembersInjector<NotifyService> create(
      Provider<DispatchService> mDispatchServiceProvider) {
    return new NotifyService_MembersInjector(mDispatchServiceProvider);
  }

  @Override
  public void injectMembers(NotifyService instance) {
    // The provider is asked again on every call, so the provider's scope decides whether instances
    // are shared.
    injectMDispatchService(instance, mDispatchServiceProvider.get());
  }

  /**
   * Static setter that assigns a given DispatchService directly to the package-visible field.
   */
  public static void injectMDispatchService(
      NotifyService instance, DispatchService mDispatchService) {
    instance.mDispatchService = mDispatchService;
  }
}
