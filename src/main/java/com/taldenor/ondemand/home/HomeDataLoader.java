/*
 * Wraps the route service calls and the local Realm reads that the home screen needs. Each network
 * method enqueues one Retrofit call and reports to its Listener exactly once, through onLoaded or
 * onFailed. Each local method opens a Realm from the shared configuration, reads from it, and
 * closes it in finally before returning. The service comes from the constructor and is never
 * replaced, so every request goes through the same instance.
 */
package com.taldenor.ondemand.home;

import com.taldenor.ondemand.data.dao.PlaceDao;
import com.taldenor.ondemand.data.entity.GetTrucksResponse;
import com.taldenor.ondemand.data.entity.PlaceEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The data behind the home screen: trucks for a new route, the assigned routes, and the stores the
 * driver can be linked to. It uses the RouteService that HomeActivity got injected, so it has no
 * injected fields of its own. Answers arrive on the main thread (Retrofit's enqueue).
 */
public class HomeDataLoader {

    private static final String TAG = HomeDataLoader.class.getSimpleName();

    /**
     * onFailed covers both a refused request and a failed connection; the screen shows one message
     * for either.
     */
    public interface Listener<T> {
        void onLoaded(T data);

        void onFailed();
    }

    /**
     * The only state the loader keeps; every network method goes through it.
     */
    private final RouteService mRouteService;

    public HomeDataLoader(RouteService routeService) {
        mRouteService = routeService;
    }

    public void loadTrucks(String uniqueHash, final Listener<ArrayList<TruckEntity>> listener) {
        mRouteService.getTrucks(uniqueHash).enqueue(new Callback<GetTrucksResponse>() {
            @Override
            public void onResponse(Call<GetTrucksResponse> call, Response<GetTrucksResponse> response) {
                GetTrucksResponse body = response.body();
                // A null anywhere along the body chain counts as a failure, not as an empty list.
                // This differs from loadAssignedRoutes, which treats missing routes as zero
                // routes.
                if (response.isSuccessful() && body != null && body.getResponse() != null
                        && body.getResponse().getTrucks() != null) {
                    // The trucks are copied into a new ArrayList, which is the type the listener
                    // expects.
                    listener.onLoaded(new ArrayList<>(body.getResponse().getTrucks()));
                } else {
                    listener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<GetTrucksResponse> call, Throwable t) {
                // Only connection failures are logged with their throwable; a refused response
                // above calls onFailed without logging.
                Timber.tag(TAG).e(t, "Error getting trucks");
                listener.onFailed();
            }
        });
    }

    /**
     * The routes are kept as raw JSON because RouteSelectionActivity takes them as a JSON array
     * string ("KEY_ROUTES"). A body without response.routes counts as no routes.
     */
    public void loadAssignedRoutes(String uniqueHash, final Listener<JsonArray> listener) {
        mRouteService.getRoutesJson(uniqueHash).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                // A refused status or an empty body is a failure. Only a body that is present goes
                // on to the routes check.
                if (!response.isSuccessful() || body == null) {
                    listener.onFailed();
                    return;
                }
                // Starts as an empty array, so a body whose "response" is missing, is not an
                // object, or has no "routes" still reaches onLoaded. For example, {"response":{}}
                // gives zero routes.
                JsonArray routes = new JsonArray();
                if (body.has("response") && body.get("response").isJsonObject()
                        && body.getAsJsonObject("response").has("routes")) {
                    // The array from the body is passed on as it is, without a copy.
                    routes = body.getAsJsonObject("response").getAsJsonArray("routes");
                }
                listener.onLoaded(routes);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Timber.tag(TAG).e(t, "Error getting routes");
                listener.onFailed();
            }
        });
    }

    /**
     * Stores are the account's places saved by the account data sync; this reads them locally.
     */
    public ArrayList<PlaceEntity> loadStores(long accountId) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            // The read happens inside try, so the Realm is closed in finally even when the query
            // throws.
            return new ArrayList<>(new PlaceDao(realm).getPlacesForAccount(accountId));
        } finally {
            realm.close();
        }
    }

    /**
     * The assigned route chosen last that already has its truck and is not started (what
     * RouteSelectionActivity stores before it comes back Home); null when there is none.
     */
    public Long loadChosenRoute(long userWebId) {
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            // Selects this user's routes that are not started and have a non-zero web id, sorted
            // by local routeId ascending, so last() is the route with the highest routeId.
            RealmResults<RouteEntity> routes = realm.where(RouteEntity.class).equalTo("userWebId", userWebId)
                    .equalTo("started", false).notEqualTo("webId", 0).sort("routeId").findAll();
            // Only the last route is checked. If routes 3 and 5 match and only route 3 has a
            // truck, the result is null. The id is read before the Realm closes, so a plain Long
            // is returned.
            return !routes.isEmpty() && routes.last().getTruck() != null ? routes.last().getRouteId() : null;
        } finally {
            realm.close();
        }
    }

    public void assignStore(String uniqueHash, long placeId, final Listener<Void> listener) {
        JsonObject body = new JsonObject();
        // The request body is {"place_id": placeId}.
        body.addProperty("place_id", placeId);
        mRouteService.linkStoreToDriver(uniqueHash, body).enqueue(storeCallback(listener));
    }

    public void removeStore(String uniqueHash, final Listener<Void> listener) {
        // Unlinking sends no place id; the same callback reports the outcome.
        mRouteService.unlinkStoreFromDriver(uniqueHash).enqueue(storeCallback(listener));
    }

    /**
     * Shared by assignStore and removeStore. Success passes null because Void has no value.
     */
    private Callback<JsonObject> storeCallback(final Listener<Void> listener) {
        return new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Only the status code decides the result; the body is not read.
                if (response.isSuccessful()) {
                    listener.onLoaded(null);
                } else {
                    listener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Timber.tag(TAG).e(t, "Error changing the store");
                listener.onFailed();
            }
        };
    }
}
