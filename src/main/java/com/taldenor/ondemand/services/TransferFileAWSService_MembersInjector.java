/*
 * Copies a RouteService from a provider into TransferFileAWSService's injected field, asking the
 * provider once per injectMembers call.
 */
package com.taldenor.ondemand.services;

import com.taldenor.ondemand.data.services.RouteService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransferFileAWSService_MembersInjector
    implements MembersInjector<TransferFileAWSService> {
  private final Provider<RouteService> mRouteServiceProvider;

  public TransferFileAWSService_MembersInjector(Provider<RouteService> mRouteServiceProvider) {
    this.mRouteServiceProvider = mRouteServiceProvider;
  }

  public static MembersInjector<TransferFileAWSService> create(
      Provider<RouteService> mRouteServiceProvider) {
    return new TransferFileAWSService_MembersInjector(mRouteServiceProvider);
  }

  @Override
  public void injectMembers(TransferFileAWSService instance) {
    // Each call performs a new provider lookup; the provider's scope decides whether instances are
    // shared.
    injectMRouteService(instance, mRouteServiceProvider.get());
  }

  /**
   * Static setter that assigns a given RouteService directly to the package-visible field.
   */
  public static void injectMRouteService(
      TransferFileAWSService instance, RouteService mRouteService) {
    instance.mRouteService = mRouteService;
  }
}
