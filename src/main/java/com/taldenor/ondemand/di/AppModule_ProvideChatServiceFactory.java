/*
 * Dagger factory for ChatService that delegates to the static AppModule.provideChatService.
 */
package com.taldenor.ondemand.di;

import com.taldenor.ondemand.data.services.ChatService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Every get() pulls Retrofit from the provider and creates a new ChatService around it.
 */
public final class AppModule_ProvideChatServiceFactory implements Factory<ChatService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideChatServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatService get() {
    // The Retrofit provider is resolved on every call.
    return provideChatService(retrofitProvider.get());
  }

  public static AppModule_ProvideChatServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideChatServiceFactory(retrofitProvider);
  }

  public static ChatService provideChatService(Retrofit retrofit) {
    // Throws if the module method returns null, instead of injecting a null service.
    return Preconditions.checkNotNullFromProvides(AppModule.provideChatService(retrofit));
  }
}
