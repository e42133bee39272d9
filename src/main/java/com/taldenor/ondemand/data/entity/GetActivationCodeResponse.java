package com.taldenor.ondemand.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the activation-code reply. The server field maps to a JSON key of the same name,
 * and the error code maps to "error_code".
 */
public class GetActivationCodeResponse {

    @SerializedName("error_code")
    @Expose
    private int errorCode;
    @Expose
    private String server;
    /**
     * This is a primitive, so it reads false when the key is missing from the JSON.
     */
    @Expose
    private boolean success;

    /**
     * @return The errorCode
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * @param errorCode The error_code
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @return The server
     */
    public String getServer() {
        return server;
    }

    /**
     * @param server The server
     */
    public void setServer(String server) {
        this.server = server;
    }

    /**
     * @return The success
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * @param success The success
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

}
