/*
 * Gson target for a reply that holds a numeric id, stored as webId, together with a list of
 * dispatch entities.
 */
package com.taldenor.ondemand.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class DispatchResponse {
    @Expose
    @SerializedName("id")
    private int webId;

    private List<DispatchEntity> dispatches;

    public int getWebId() {
        return webId;
    }

    public List<DispatchEntity> getDispatches() {
        return dispatches;
    }

    @Override
    public String toString() {
        return "RouteRespones:{" +
                "webId=" + webId +
                ", dispatches=" + dispatches +
                '}';
    }
}
