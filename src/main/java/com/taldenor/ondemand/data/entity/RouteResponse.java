/*
 * Gson model of the reply to adding dispatches to a route.
 */
package com.taldenor.ondemand.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to adding dispatches to a route: the created route part sits under "route", with the
 * route's id and its new dispatches.
 */
public class RouteResponse {

    /**
     * Null when the reply has no "route" key.
     */
    @SerializedName("route")
    @Expose
    private DispatchResponse route;

    public DispatchResponse getRoute() {
        return route;
    }
}
