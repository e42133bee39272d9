/*
 * Wraps the JSON body whose "trucks" array Gson maps to TruckEntity objects; the list stays null
 * when that key is missing.
 */
package com.taldenor.ondemand.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TruckResponse {
    @Expose
    @SerializedName("trucks")
    private List<TruckEntity> trucks = null;

    public List<TruckEntity> getTrucks() {
        return trucks;
    }

    public void setTrucks(List<TruckEntity> trucks) {
        this.trucks = trucks;
    }
}
