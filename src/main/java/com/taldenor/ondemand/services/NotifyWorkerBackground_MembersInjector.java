/*
 * Copies a DispatchService from a provider into NotifyWorkerBackground's injected field, with one
 * provider lookup per injectMembers call.
 */
package com.taldenor.ondemand.services;

import com.taldenor.ondemand.network.DispatchService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotifyWorkerBackground_MembersInjector implements MembersInjector<NotifyWorkerBackground> {
  private final Provider<DispatchService> mDispatchServiceProvider;

  public NotifyWorkerBackground_MembersInjector(Provider<DispatchService> mDispatchServiceProvider) {
    this.mDispatchServiceProvider = mDispatchServiceProvider;
  }

  public static MembersInjector<NotifyWorkerBackground> create(
      Provider<DispatchService> mDispatchServiceProvider) {
    return new NotifyWorkerBackground_MembersInjector(mDispatchServiceProvider);
  }

  @Override
  public void injectMembers(NotifyWorkerBackground instance) {
    // The provider is asked again on every call; a scoped provider returns the same instance each
    // time.
    injectMDispatchService(instance, mDispatchServiceProvider.get());
  }

  /**
   * Static setter that assigns a given service directly to the package-visible field, which is why
   * this class shares the worker's package.
   */
  public static void injectMDispatchService(
      NotifyWorkerBackground instance, DispatchService mDispatchService) {
    instance.mDispatchService = mDispatchService;
  }
}
