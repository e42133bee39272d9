/*
 * Request body that Gson serializes as an object whose "arrived" key holds the list of arrival
 * records passed to the constructor.
 */
package com.taldenor.ondemand.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArriveToDestinationRequest {

    @SerializedName("arrived")
    private ArrayList<ArriveToDestinationRequestObject> arriveToDestinationRequestObject;

    public ArriveToDestinationRequest(ArrayList<ArriveToDestinationRequestObject> arriveToDestinationRequestObject) {
        this.arriveToDestinationRequestObject = arriveToDestinationRequestObject;
    }
}
