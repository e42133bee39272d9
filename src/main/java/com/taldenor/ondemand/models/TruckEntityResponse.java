/*
 * Gson wrapper that reads the JSON "truck" object into a TruckEntity returned by its getter.
 */
package com.taldenor.ondemand.models;

import com.taldenor.ondemand.data.entity.TruckEntity;
import com.google.gson.annotations.SerializedName;

public class TruckEntityResponse {

    @SerializedName("truck")
    private TruckEntity truckEntity;

    public TruckEntity getTruckEntity() {
        return truckEntity;
    }

}
