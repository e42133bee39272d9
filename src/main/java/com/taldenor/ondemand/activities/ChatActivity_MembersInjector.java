/*
 * Dagger members injector for ChatActivity. injectMembers takes a ChatService from the provider
 * and writes it straight into the activity's mChatService field, so that field cannot be private.
 */
package com.taldenor.ondemand.activities;

import com.taldenor.ondemand.data.services.ChatService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<ChatService> mChatServiceProvider;

  public ChatActivity_MembersInjector(Provider<ChatService> mChatServiceProvider) {
    this.mChatServiceProvider = mChatServiceProvider;
  }

  public static MembersInjector<ChatActivity> create(Provider<ChatService> mChatServiceProvider) {
    return new ChatActivity_MembersInjector(mChatServiceProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    // Calls get() once per injection, so whether activities share one ChatService depends on how
    // the provider is scoped.
    injectMChatService(instance, mChatServiceProvider.get());
  }

  public static void injectMChatService(ChatActivity instance, ChatService mChatService) {
    instance.mChatService = mChatService;
  }
}
