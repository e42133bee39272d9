/*
 * Volley JSON object request whose headers are the map given at construction, or Volley's base
 * headers when that map is null.
 */
package com.taldenor.ondemand.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class CustomJsonRequest extends JsonObjectRequest {

    /**
     * Kept as a raw map and returned unchecked as the request's headers.
     */
    private Map mRequestHeaders;

    public CustomJsonRequest(int method, String url,
                             JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener, Map requestHeaders) {

        super(method, url, jsonRequest, listener, errorListener);
        mRequestHeaders = requestHeaders;

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (mRequestHeaders == null) {
            return super.getHeaders();
        }
        return mRequestHeaders;
    }
}
