/*
 * Retrofit interface that fetches the server's last supported app version as an RxJava Single.
 */
package com.taldenor.ondemand.network;

import com.taldenor.ondemand.data.entity.LatestSupportVersionEntity;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface LatestSupportService {

    @GET("v2/last_supported")
    Single<LatestSupportVersionEntity> getLastSupportedVersion();
}
