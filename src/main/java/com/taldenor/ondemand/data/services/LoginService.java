/*
 * Retrofit interface for the login steps. The caller supplies each request URL, and neither
 * request sends the X-UNIQUE-HASH header.
 */
package com.taldenor.ondemand.data.services;

import com.taldenor.ondemand.data.entity.GetActivationCodeResponse;
import com.taldenor.ondemand.models.RealmModels.UserModel;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LoginService {

    /**
     * Interface fields are implicitly public static final. A relative URL built on this prefix
     * resolves against the Retrofit base URL.
     */
    String LOGIN_ENDPOINT_PATH = "v3/";

    @GET
    Call<GetActivationCodeResponse> getActivationCode(
            @Url String url,
            @Query("business_code") String businessCode
    );

    /**
     * Sends username and password as form-encoded fields. The Single emits the parsed UserModel,
     * or an error if the request fails or returns a non-2xx status.
     */
    @FormUrlEncoded
    @POST
    Single<UserModel> loginWithCredentials(
            @Url String url,
            @Field("username") String username,
            @Field("password") String password);
}
