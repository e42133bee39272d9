/*
 * Gson envelope for a route reply: a status string, the rendered_at string, and the payload as a
 * RoutesResponse.
 */
package com.taldenor.ondemand.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRouteResponse {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Raw string from the JSON under rendered_at. It is never parsed here.
     */
    @SerializedName("rendered_at")
    @Expose
    private String renderedAt;
    /**
     * Null whenever the JSON has no response key, because Gson skips absent fields.
     */
    @SerializedName("response")
    @Expose
    private RoutesResponse response;

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The renderedAt
     */
    public String getRenderedAt() {
        return renderedAt;
    }

    /**
     *
     * @param renderedAt
     * The rendered_at
     */
    public void setRenderedAt(String renderedAt) {
        this.renderedAt = renderedAt;
    }

    /**
     *
     * @return
     * The response
     */
    public RoutesResponse getResponse() {
        return response;
    }

    /**
     *
     * @param response
     * The response
     */
    public void setResponse(RoutesResponse response) {
        this.response = response;
    }

}
