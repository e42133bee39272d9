/*
 * Gson model of the route list payload.
 */
package com.taldenor.ondemand.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "response" payload of the route list: the routes assigned to the driver; null when the key
 * is absent.
 */
public class RoutesResponse {

    /**
     * Filled from the JSON "routes" array.
     */
    @SerializedName("routes")
    @Expose
    private List<RouteEntity> routes;

    public List<RouteEntity> getRoutes() {
        return routes;
    }
}
