/*
 * Holds one connection rating, one of the NetworkStatusChecker constants, for delivery to LiveData
 * observers.
 */
package com.taldenor.ondemand.network;

public class NetworkStatusResponse {
    private int connectionStatus;

    public NetworkStatusResponse(int connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public int getConnectionStatus() {
        return connectionStatus;
    }
}
