/*
 * Supplies ActivationCodeActivity with its LoginService. The constructor and create only store the
 * provider, and nothing is fetched until injectMembers runs. Each injectMembers call takes one
 * instance from the provider and writes it into the activity's package-visible field.
 */
package com.taldenor.ondemand.activities;

import com.taldenor.ondemand.data.services.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivationCodeActivity_MembersInjector
    implements MembersInjector<ActivationCodeActivity> {
  private final Provider<LoginService> mLoginServiceProvider;

  public ActivationCodeActivity_MembersInjector(Provider<LoginService> mLoginServiceProvider) {
    this.mLoginServiceProvider = mLoginServiceProvider;
  }

  public static MembersInjector<ActivationCodeActivity> create(
      Provider<LoginService> mLoginServiceProvider) {
    return new ActivationCodeActivity_MembersInjector(mLoginServiceProvider);
  }

  @Override
  public void injectMembers(ActivationCodeActivity instance) {
    // Called from the activity's onCreate through the app component, before the service is used.
    injectMLoginService(instance, mLoginServiceProvider.get());
  }

  public static void injectMLoginService(
      ActivationCodeActivity instance, LoginService mLoginService) {
    instance.mLoginService = mLoginService;
  }
}
