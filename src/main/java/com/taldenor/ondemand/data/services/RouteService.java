/*
 * Retrofit interface for routes, dispatches, store links and polylines. Every method except the
 * blocked-versions check sends the caller's X-UNIQUE-HASH header. Several endpoints are declared
 * twice with the same path and body but different return types: a Call that the caller executes or
 * enqueues, or an RxJava Single or Observable. Route-scoped paths take routeId as a long
 * substituted into {routeId`}`. Most writes send a caller-built JsonObject whose shape this
 * interface does not fix.
 */
package com.taldenor.ondemand.data.services;

import com.taldenor.ondemand.data.entity.ArriveToDestinationRequest;
import com.taldenor.ondemand.data.entity.BlockAppVersion;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.GetRouteResponse;
import com.taldenor.ondemand.data.entity.GetTrucksResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RouteService {

    /**
     * The body is the typed ArriveToDestinationRequest, serialized by the configured converter,
     * and the reply is kept as raw JSON.
     */
    @PUT("v2/routes/{routeId}/arrived")
    Call<JsonObject> arrivedToDestination(
            @Header("X-UNIQUE-HASH") String uniquehash,
            @Path("routeId") long routeId,
            @Body ArriveToDestinationRequest requestBody
    );

    /**
     * DELETE with no body, so the hash header is the only input sent.
     */
    @DELETE("v3/truck_drivers/remove_place")
    Call<JsonObject> unlinkStoreFromDriver(
            @Header("X-UNIQUE-HASH") String uniquehash
    );

    @PUT("v3/truck_drivers/assign_place")
    Call<JsonObject> linkStoreToDriver(
            @Header("X-UNIQUE-HASH") String uniquehash,
            @Body JsonObject requestBody
    );

    /**
     * Sends the same GET as getRoutesJson. This one parses the reply into GetRouteResponse, while
     * the other returns the untyped JsonObject.
     */
    @GET("v2/routes")
    Call<GetRouteResponse> getRoutes(
            @Header("X-UNIQUE-HASH") String UniqueHash
    );

    /**
     * Same path and return type as GeneralDataService.getTrucks.
     */
    @GET("v2/trucks")
    Call<GetTrucksResponse> getTrucks(
            @Header("X-UNIQUE-HASH") String UniqueHash
    );
    @GET("v2/routes")
    Call<JsonObject> getRoutesJson(
            @Header("X-UNIQUE-HASH") String uniquehash
    );

    /**
     * Fetches the first page of a route's dispatches, with per setting the page size. The
     * Observable emits the Response for any HTTP status, so the caller must check isSuccessful().
     */
    @GET("v3/routes/{routeId}/dispatches")
    Observable<Response<List<DispatchEntity>>> getDispatches(
            @Header("X-UNIQUE-HASH") String uniquehash,
            @Path("routeId") long routeId,
            @Query("per") int limit
    );

    /**
     * Overload that takes the full request URL instead of routeId and per. A relative URL resolves
     * against the base URL.
     */
    @GET
    Observable<Response<List<DispatchEntity>>> getDispatches(
            @Header("X-UNIQUE-HASH") String uniquehash,
            @Url String url
    );

    /**
     * Latitude and longitude are sent as the lat and lng query parameters, alongside the routeId
     * in the path.
     */
    @GET("v2/routes/{routeId}/polylines")
    Call<JsonObject> getPolylinePoints(
            @Header("X-UNIQUE-HASH") String uniquehash,
            @Path("routeId") long routeId,
            @Query("lat") double latitude,
            @Query("lng") double longitude
    );

    /**
     * RxJava Single form of syncDispatches, with the same PUT and body. A non-2xx status reaches
     * the subscriber as an error rather than a value.
     */
    @PUT("v2/routes/{routeId}/dispatches")
    Single<JsonObject> rxSyncDispatches(@Header("X-UNIQUE-HASH") String uniquehash,
                                        @Path("routeId") long routeId,
                                        @Body JsonObject body);
    @PUT("v2/routes/{routeId}/dispatches")
    Call<JsonObject> syncDispatches(@Header("X-UNIQUE-HASH") String uniquehash,
                                    @Path("routeId") long routeId,
                                    @Body JsonObject body);

    /**
     * Updates one existing route with a PUT. createRouteSync instead POSTs to v2/routes without an
     * id.
     */
    @PUT("v2/routes/{routeId}")
    Call<JsonObject> routeSync(@Header("X-UNIQUE-HASH") String uniquehash,
                               @Path("routeId") long routeId,
                               @Body JsonObject routeSyncInfo);

    /**
     * Rx counterpart of syncDispatchFromMobileToWeb on the same dispatches_s3 path, but it sends
     * no version or device headers.
     */
    @PUT("v2/routes/{routeId}/dispatches_s3")
    Single<JsonObject> rxSyncDispatchesWithForm(@Header("X-UNIQUE-HASH") String uniquehash,
                                        @Path("routeId") long routeId,
                                        @Body JsonObject dispatch);

    @PUT("v2/routes/{routeId}/dispatches_s3")
    Call<JsonObject> syncDispatchFromMobileToWeb(@Header("X-UNIQUE-HASH") String uniquehash,
                                                 @Path("routeId") long routeId,
                                                 @Body JsonObject dispatch,
                                                 @Header("X-APP-VERSION") String appVersion,
                                                 @Header("X-DEVICE-NAME") String deviceName,
                                                 @Header("X-OS-VERSION") String osVersion
    );

    @POST("v2/routes")
    Call<JsonObject> createRouteSync(@Header("X-UNIQUE-HASH") String uniquehash,
                                     @Body JsonObject routeSyncInfo);
    /**
     * Like syncDispatchFromMobileToWeb, this adds the app version, device name and OS version
     * headers after the body.
     */
    @POST("v2/routes/{routeId}/waypoints")
    Call<JsonObject> waypointsSync(@Header("X-UNIQUE-HASH") String uniquehash,
                                   @Path("routeId") long routeId,
                                   @Body JsonObject waypointsSyncInfo,
                                   @Header("X-APP-VERSION") String appVersion,
                                   @Header("X-DEVICE-NAME") String deviceName,
                                   @Header("X-OS-VERSION") String osVersion
    );

    /**
     * Deletion is a POST to the dispatches/delete path with the dispatch in the body, not an HTTP
     * DELETE. deleteRxDispatch is the Single form of the same request.
     */
    @POST("v2/routes/{routeId}/dispatches/delete")
    Call<JsonObject> deleteDispatch(@Header("X-UNIQUE-HASH") String uniquehash,
                                    @Path("routeId") long routeId,
                                    @Body JsonObject dispatch);

    @POST("v2/routes/{routeId}/dispatches/delete")
    Single<JsonObject> deleteRxDispatch(@Header("X-UNIQUE-HASH") String uniquehash,
                                    @Path("routeId") long routeId,
                                    @Body JsonObject dispatch);

    /**
     * Takes no hash header and no parameters, and the path is relative to the base URL.
     */
    @GET("v2/block_app_version")
    Single<BlockAppVersion> getBlockedAppVersions();
}
