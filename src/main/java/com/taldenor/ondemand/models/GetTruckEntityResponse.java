/*
 * Gson maps the JSON envelope keys status, rendered_at and response onto private fields; there are
 * only getters, so the values come from deserialization alone.
 */
package com.taldenor.ondemand.models;

import com.google.gson.annotations.SerializedName;

public class GetTruckEntityResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("rendered_at")
    private String renderedAt;

    @SerializedName("response")
    private TruckEntityResponse response;

    public String getStatus() {
        return status;
    }

    public String getRenderedAt() {
        return renderedAt;
    }

    public TruckEntityResponse getResponse() {
        return response;
    }
}
