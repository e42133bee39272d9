/*
 * Retrofit interface that pings the server, sending the session credential in the X-UNIQUE-HASH
 * header.
 */
package com.taldenor.ondemand.network;

import com.taldenor.ondemand.data.entity.PingResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface NetworkService {

    @GET("v2/ping")
    Call<PingResponse> ping(@Header("X-UNIQUE-HASH") String deviceHashCredential);
}
