/*
 * Checks that the session ping reaches the BackendRule server over HTTPS through both clients the
 * app uses. On the Retrofit side, NetworkService is built with only a Gson converter. On the
 * Volley side, a CustomJsonRequest carries the session hash as a header through a queue built in
 * the test. A hash from backend.uniqueHash() must come back authenticated, and any other value
 * must not.
 */
package com.taldenor.ondemand.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.ExecutorDelivery;
import com.taldenor.ondemand.data.entity.PingResponse;

import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.server.BackendRule;

/**
 * The app's ping reaches the backend stand-in over HTTPS through Retrofit (NetworkService) and
 * through Volley (CustomJsonRequest), the two clients the app's network code uses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkServiceTest {

    /**
     * The base URL ends in a slash because Retrofit resolves the service's relative paths against
     * it.
     */
    private static final String API = "https://" + BackendRule.CLUSTER_HOST + "/api/";

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void pingTellsWhetherTheSessionHashIsStillValid() throws Exception {
        NetworkService service = new Retrofit.Builder().baseUrl(API)
                .addConverterFactory(GsonConverterFactory.create()).build().create(NetworkService.class);

        // The session hash the backend issued gives an authenticated reply with a rendered-at
        // time. An unknown hash still gets a body, with authenticated false.
        Response<PingResponse> valid = service.ping(backend.uniqueHash()).execute();
        assertTrue(valid.isSuccessful());
        assertTrue(valid.body().isAuthenticated());
        assertNotNull(valid.body().getRenderedAtSeconds());

        assertFalse(service.ping("not-a-session").execute().body().isAuthenticated());
    }

    @Test
    public void volleyRequestsCarryTheSessionHeader() throws Exception {
        // Delivery on an executor: the test thread is the main looper, which a future would block.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1,
                new ExecutorDelivery(Executors.newSingleThreadExecutor()));
        // Starts one network thread with no cache, so every request goes to the server.
        queue.start();
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        // Method 0 is Volley's GET. The future serves as both the response and error listener, and
        // the map supplies the X-UNIQUE-HASH header.
        queue.add(new CustomJsonRequest(0, API + "v2/ping", null, future, future,
                Collections.singletonMap("X-UNIQUE-HASH", backend.uniqueHash())));

        // Waits at most 20 seconds; a Volley error arrives as an ExecutionException from get.
        JSONObject reply = future.get(20, TimeUnit.SECONDS);
        queue.stop();
        assertEquals(true, reply.getBoolean("authenticated"));
    }
}
