/*
 * Builds Retrofit service implementations that use Gson for bodies and a fixed base URL ending in
 * /api/. Each provide method builds a fresh Retrofit, so nothing is cached between calls.
 */
package com.taldenor.ondemand.network;

import com.taldenor.ondemand.data.services.ChatService;
import com.taldenor.ondemand.data.services.LoginService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Injector {

    public static Retrofit provideRetrofit() {
        // Relative paths are appended after the base path, so v2/ping becomes the base URL
        // followed by v2/ping; a path starting with a slash would replace /api/ instead.
        return new Retrofit.Builder()
                .baseUrl("https://app.delivery.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static LoginService provideLoginService() {
        Retrofit retrofit = provideRetrofit();
        return retrofit.create(LoginService.class);
    }

    public static LatestSupportService provideLatestSupportService() {
        Retrofit retrofit = provideRetrofit();
        return retrofit.create(LatestSupportService.class);
    }

    public static DispatchService provideDispatchService() {
        Retrofit retrofit = provideRetrofit();
        return retrofit.create(DispatchService.class);
    }

    public static ChatService provideChatService() {
        Retrofit retrofit = provideRetrofit();
        return retrofit.create(ChatService.class);
    }
}
