/*
 * Retrofit interface for driver, truck and lookup data, and every request carries the caller's
 * X-UNIQUE-HASH header. The single-response calls return Call objects that the caller must execute
 * or enqueue. The list lookups return RxJava Observables of the raw Response, so the status code
 * and headers stay visible. Places and sub-statuses each come as a pair of overloads: one builds
 * the fixed path with a per page-size query, and the other takes the whole request URL from the
 * caller.
 */
package com.taldenor.ondemand.data.services;

import com.taldenor.ondemand.data.entity.GetTrucksResponse;
import com.taldenor.ondemand.data.entity.PlaceEntity;
import com.taldenor.ondemand.data.entity.SubStatusEntity;
import com.taldenor.ondemand.models.GetTruckEntityResponse;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.ResponseEmergencyContacts;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface GeneralDataService {
    /**
     * Besides the hash, this sends the app version, device name and OS version as headers, and the
     * reply is parsed into UserModel.
     */
    @GET("v3/truck_drivers/me")
    Call<UserModel> getUserData(
            @Header("X-UNIQUE-HASH") String UniqueHash,
            @Header("X-APP-VERSION") String appVersion,
            @Header("X-DEVICE-NAME") String deviceName,
            @Header("X-OS-VERSION") String osVersion);

    @GET("v2/groups/trucks")
    Call<GetTruckEntityResponse> getAssignedTruck(
            @Header("X-UNIQUE-HASH") String UniqueHash);

    /**
     * Call<Void> discards any response body, so only the HTTP status shows whether the post
     * succeeded.
     */
    @POST("v2/truck_driver_availabilities")
    Call<Void> postUserAvailability(
            @Header("X-UNIQUE-HASH") String uniqueHash,
            @Body JsonObject userAvailabilityBodyMessage
    );

    @GET("v2/trucks")
    Call<GetTrucksResponse> getTrucks(
            @Header("X-UNIQUE-HASH") String UniqueHash
    );

    @GET("v3/places")
    Observable<Response<List<PlaceEntity>>> getPlaces(
            @Header("X-UNIQUE-HASH") String UniqueHash,
            @Query("per") int limit
    );
    @GET
    Observable<Response<List<PlaceEntity>>> getPlaces(
            @Header("X-UNIQUE-HASH") String UniqueHash,
            @Url String url
    );
    @GET("v3/dispatch_sub_statuses")
    Observable<Response<List<SubStatusEntity>>> getSubStatuses(
            @Header("X-UNIQUE-HASH") String uniqueHash,
            @Query("per") int limit
    );
    @GET
    Observable<Response<List<SubStatusEntity>>> getSubStatuses(
            @Header("X-UNIQUE-HASH") String uniqueHash,
            @Url String url
    );
    @GET("v3/{emergencyEndPoint}")
    Observable<Response<List<ResponseEmergencyContacts>>> getEmergencyContacts(
            @Header("X-UNIQUE-HASH") String UniqueHash,
            @Path("emergencyEndPoint") String emergencyEndPoint
    );
}
