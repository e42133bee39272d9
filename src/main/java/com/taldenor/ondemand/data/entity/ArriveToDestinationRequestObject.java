/*
 * One arrival record for a dispatch, set once through the constructor. Gson writes it under
 * snake_case keys: the dispatch id, arrival time, coordinates as numbers and the distance.
 */
package com.taldenor.ondemand.data.entity;

import com.google.gson.annotations.SerializedName;

public class ArriveToDestinationRequestObject {

    @SerializedName("dispatch_id")
    private long dispatch_id;

    /**
     * Passed through as an already formatted string; no date handling happens here.
     */
    @SerializedName("arrived_time")
    private String arrived_time;

    @SerializedName("arrived_latitude")
    private double arrived_latitude;

    @SerializedName("arrived_longitude")
    private double arrived_longitude;

    @SerializedName("arrived_distance")
    private long arrived_distance;

    public ArriveToDestinationRequestObject(long dispatch_id, String arrived_time, double arrived_latitude, double arrived_longitude, long arrived_distance) {
        this.dispatch_id = dispatch_id;
        this.arrived_time = arrived_time;
        this.arrived_latitude = arrived_latitude;
        this.arrived_longitude = arrived_longitude;
        this.arrived_distance = arrived_distance;
    }
}
