/*
 * Holds a parsed route response: the server id, mapped from JSON "id", and a dispatch list. Values
 * reach it only through deserialisation, since it has getters but no setters or constructor.
 */
package com.taldenor.ondemand.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteResponseV2 {

    @SerializedName("id")
    @Expose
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
