/*
 * Supplies GeneralDataService by asking the Retrofit provider for an instance on each get() and
 * passing it to the module's static provider, so each call yields a new service proxy.
 */
package com.taldenor.ondemand.di;

import com.taldenor.ondemand.data.services.GeneralDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideDataServiceFactory implements Factory<GeneralDataService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideDataServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GeneralDataService get() {
    return provideDataService(retrofitProvider.get());
  }

  public static AppModule_ProvideDataServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideDataServiceFactory(retrofitProvider);
  }

  /**
   * Supply data service object
   * @return object that provides data service implementation
   */
  public static GeneralDataService provideDataService(Retrofit retrofit) {
    // Throws a NullPointerException if the module returns null, so a null service never reaches an
    // injected field.
    return Preconditions.checkNotNullFromProvides(AppModule.provideDataService(retrofit));
  }
}
