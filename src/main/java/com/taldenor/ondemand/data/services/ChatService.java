/*
 * Retrofit interface for the chat endpoint. Both methods target v2/chats: GET reads messages and
 * POST sends a new message as a JSON body. Each call carries the caller's X-UNIQUE-HASH header.
 */
package com.taldenor.ondemand.data.services;

import com.taldenor.ondemand.data.entity.GetChatCreationResponse;
import com.taldenor.ondemand.data.entity.GetChatResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ChatService {

    @GET("v2/chats")
    Call<GetChatResponse> downloadChatMessages(
            @Header("X-UNIQUE-HASH") String UniqueHash
    );

    @POST("v2/chats")
    Call<GetChatCreationResponse> sendChatMessage(
            @Header("X-UNIQUE-HASH") String UniqueHash,
            @Body JsonObject chatMessageBody
    );
}
