/*
 * Lazily creates one Volley RequestQueue for the whole process and hands it out. getInstance is
 * synchronized, so two first callers cannot build two queues. The context given to any later call
 * is ignored. Callers add requests through addToRequestQueue or through the queue itself.
 */
package com.taldenor.ondemand.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley queue of the app, shared by ApiManager2 and NetworkManager, so losing the
 * connection can cancel every pending request at once.
 */
public class CustomVolleyRequestQueue {

    private static CustomVolleyRequestQueue mInstance;

    private final RequestQueue mRequestQueue;

    private CustomVolleyRequestQueue(Context context) {
        // The application context keeps the queue from holding on to the calling activity.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized CustomVolleyRequestQueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CustomVolleyRequestQueue(context);
        }
        return mInstance;
    }

    /**
     * Exposes the queue itself for operations this class does not wrap, such as cancelling
     * requests.
     */
    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
