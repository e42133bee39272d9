/*
 * Factory for Dagger that builds a NetworkStatusChecker from a provided NetworkService. get pulls
 * a service from the provider and constructs a new checker on every call, with no caching between
 * calls.
 */
package com.taldenor.ondemand.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkStatusChecker_Factory implements Factory<NetworkStatusChecker> {
  private final Provider<NetworkService> networkServiceProvider;

  public NetworkStatusChecker_Factory(Provider<NetworkService> networkServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public NetworkStatusChecker get() {
    return newInstance(networkServiceProvider.get());
  }

  public static NetworkStatusChecker_Factory create(
      Provider<NetworkService> networkServiceProvider) {
    return new NetworkStatusChecker_Factory(networkServiceProvider);
  }

  public static NetworkStatusChecker newInstance(NetworkService networkService) {
    return new NetworkStatusChecker(networkService);
  }
}
