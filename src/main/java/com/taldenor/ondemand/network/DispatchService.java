/*
 * Retrofit interface for dispatch, dispatch guide and notification calls, with paths resolved
 * against the Retrofit base URL. Calls that need a session pass it in the X-UNIQUE-HASH header;
 * listDispatches sends none. Methods returning Call are run with execute or enqueue, while
 * createDropDispatch returns an RxJava Single.
 */
package com.taldenor.ondemand.network;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.GuideEntity;
import com.taldenor.ondemand.data.entity.RouteResponse;
import com.taldenor.ondemand.models.DelayedNotificationResponse;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DispatchService {

    /**
     * Posts to the same endpoint as the two drop methods, but also sends app version, device name
     * and OS version headers, and leaves the reply as an unparsed Gson JsonObject.
     */
    @POST("v3/routes/{routeId}/dispatches")
    Call<JsonObject> createDispatch(@Header("X-UNIQUE-HASH") String authToken,
                                    @Header("X-APP-VERSION") String appVersion,
                                    @Header("X-DEVICE-NAME") String deviceName,
                                    @Header("X-OS-VERSION") String osVersion,
                                    @Path("routeId") long routeId,
                                    @Body JsonObject body);

    @POST("v3/routes/{routeId}/dispatches")
    Single<RouteResponse> createDropDispatch(@Header("X-UNIQUE-HASH") String authToken,
                                             @Path("routeId") long routeId,
                                             @Body JsonObject body);

    /**
     * Same request as createDropDispatch, returned as a Call instead of a Single.
     */
    @POST("v3/routes/{routeId}/dispatches")
    Call<RouteResponse> createDropDispatchFromMobile(@Header("X-UNIQUE-HASH") String authToken,
                                                     @Path("routeId") long routeId,
                                                     @Body JsonObject body);

    @GET("v3/routes/{routeId}/dispatches")
    Call<List<DispatchEntity>> listDispatches(@Path("routeId") String routeId);

    /**
     * Looks a guide up by its code, which is sent as the code query parameter.
     */
    @GET("v3/dispatch_guides")
    Call<GuideEntity> getDispatchGuideInfo(@Header("X-UNIQUE-HASH") String authToken,
                                           @Query("code") String guideCode);

    @POST("v2/notifications/")
    Call<DispatchEntity> sendNotification(@Header("X-UNIQUE-HASH") String authToken,
                                          @Body JsonObject body);

    /**
     * Asks the server to trigger a delayed notification described by the JSON body.
     */
    @POST("v2/notifications/trigger_delayed_notification")
    Call<DelayedNotificationResponse> delayedNotification(@Header("X-UNIQUE-HASH") String authToken,
                                                          @Body JsonObject jsonObject);
}
