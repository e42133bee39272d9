/*
 * Shows a route's dispatches on a Google map, hosted in a child SupportMapFragment that
 * onCreateView adds under a tag. Control runs onCreate (injection), then onCreateView (card strip
 * and map fragment), then onActivityCreated (view model, then map request), then onMapReady, which
 * draws. drawDispatches groups the dispatches by coordinate string and adds one marker per group,
 * storing the group's list as the marker tag. It then asks RouteService for the polyline, and the
 * asynchronous callback draws that line segment by segment. A marker tap reads the tag back into
 * the card adapter. A card tap goes to the subclass. The fragment redraws on RefreshMapEvent,
 * which it receives only while registered on the event bus, and when a hidden tab is shown again.
 */
package com.taldenor.ondemand.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.adapters.FloatingDispatchAdapter;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.AddressEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.events.RefreshMapEvent;
import com.taldenor.ondemand.helpers.DispatchAddressStrategy;
import com.taldenor.ondemand.helpers.EventBusRegisterHelper;
import com.taldenor.ondemand.helpers.MapUtils;
import com.taldenor.ondemand.models.UserSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * A map of a route's dispatches: one marker per address (dispatches sharing an address share a
 * numbered marker), the route's polyline from the server, and a strip of cards for the dispatches
 * of the tapped marker. Subclasses say where the dispatches come from and what a tap does.
 */
public abstract class MapDispatchesBaseFragment extends Fragment implements OnMapReadyCallback,
        FloatingDispatchAdapter.DispatchClickListener, GoogleMap.OnMarkerClickListener {

    private static final String TAG = "MapDispatchesBaseFragment";

    /**
     * Filled by the injection in onCreate and used only for the polyline request.
     */
    @Inject RouteService mRouteService;

    /**
     * Null until onMapReady and again after onDestroyView. drawDispatches and the polyline
     * callback check it.
     */
    private GoogleMap mMap;
    private RecyclerView mFloatingDispatches;
    private FloatingDispatchAdapter mFloatingDispatchAdapter;

    /**
     * Receives the first dispatch of a marker's group and the group's size, so one icon can stand
     * for several dispatches at one address.
     */
    protected abstract int getMarkerIcon(DispatchEntity dispatchEntity, int groupDispatchSize);

    protected abstract List<DispatchEntity> getAllRouteDispatchesFromViewModel();

    protected abstract void onDispatchClick(DispatchEntity dispatchEntity);

    protected abstract void initViewModel();

    /**
     * The route's web id, for the polyline request.
     */
    protected abstract long getRouteId();

    /**
     * Tag of the map inside this fragment.
     */
    protected abstract String currentMapFragment();

    /**
     * Where the polyline starts; null when unknown.
     */
    protected abstract LatLng getLocation();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any drawing, because drawRoutePolyline uses mRouteService.
        TaldenorApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_dispatches, container, false);
        mFloatingDispatches = view.findViewById(R.id.floating_dispatches_list);
        mFloatingDispatches.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mFloatingDispatchAdapter = new FloatingDispatchAdapter(getContext(), new ArrayList<>(), this);
        mFloatingDispatches.setAdapter(mFloatingDispatchAdapter);
        // When the view is recreated, the child manager may already hold the map under this tag,
        // and adding it again would stack two maps. commitNow makes the fragment findable right
        // away in onActivityCreated.
        if (getChildFragmentManager().findFragmentByTag(currentMapFragment()) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.map_container, SupportMapFragment.newInstance(), currentMapFragment())
                    .commitNow();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before getMapAsync, because onMapReady draws right away and drawDispatches reads
        // the dispatches from the view model.
        initViewModel();
        ((SupportMapFragment) getChildFragmentManager().findFragmentByTag(currentMapFragment())).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMarkerClickListener(this);
        MapUtils.setZoomControlsEnabled(mMap, true);
        MapUtils.setToolbarsButtonEnabled(mMap, false);
        drawDispatches();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab stays unregistered, so it ignores RefreshMapEvent until it is shown again.
        if (!isHidden()) EventBusRegisterHelper.registerOnEventBus(this);
    }

    @Override
    public void onPause() {
        EventBusRegisterHelper.unregisterOnEventBus(this);
        super.onPause();
    }

    /**
     * A tab coming back draws the dispatches again, as they may have been managed meanwhile.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Calls the lifecycle methods directly to switch the event bus registration along with
            // visibility.
            onPause();
        } else {
            onResume();
            // Redraws after onResume has registered, so refresh events that follow are received as
            // well.
            drawDispatches();
        }
    }

    @Subscribe
    public void onRefreshMap(RefreshMapEvent event) {
        drawDispatches();
    }

    /**
     * Dispatches without coordinates are left off the map. Each marker is numbered with the
     * position of its first dispatch in the route and carries its dispatches as the tag.
     */
    protected void drawDispatches() {
        // The map is not ready yet, or the fragment is detached. onMapReady draws later.
        if (mMap == null || getContext() == null) return;
        // Clearing removes the old markers and polyline, so repeated redraws don't stack.
        mMap.clear();
        // The cards show the list of a marker that clear just removed, so the strip is hidden
        // until the next tap.
        mFloatingDispatches.setVisibility(View.GONE);
        // LinkedHashMap keeps insertion order, so markers follow route order and the first entry
        // is the earliest dispatch that has coordinates.
        Map<String, List<DispatchEntity>> byAddress = new LinkedHashMap<>();
        Map<String, Integer> firstPosition = new LinkedHashMap<>();
        List<DispatchEntity> dispatches = getAllRouteDispatchesFromViewModel();
        for (int i = 0; i < dispatches.size(); i++) {
            AddressEntity address = DispatchAddressStrategy.getAddress(dispatches.get(i));
            if (address == null || TextUtils.isEmpty(address.getLatitude()) || TextUtils.isEmpty(address.getLongitude())) {
                continue;
            }
            // Groups on the exact strings, so "4.60" and "4.6" make two markers even though they
            // are the same point.
            String key = address.getLatitude() + "," + address.getLongitude();
            if (!byAddress.containsKey(key)) {
                byAddress.put(key, new ArrayList<>());
                // The number is one-based and counts skipped dispatches too. For A (no
                // coordinates), B at X, C at Y and D at X, X gets "2" with size 2 and Y gets "3".
                firstPosition.put(key, i + 1);
            }
            byAddress.get(key).add(dispatches.get(i));
        }
        LatLng first = null;
        for (Map.Entry<String, List<DispatchEntity>> group : byAddress.entrySet()) {
            // Splits the key back into the two stored strings and parses them as degrees.
            String[] latLng = group.getKey().split(",");
            LatLng position = new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]));
            int size = group.getValue().size();
            // The title is the dispatch guide code of the group's first dispatch.
            Marker marker = mMap.addMarker(new MarkerOptions().position(position)
                    .title(group.getValue().get(0).getDispatchGuide().getCode())
                    .icon(BitmapDescriptorFactory.fromBitmap(MapUtils.createBitmapForMarker(getContext(),
                            getMarkerIcon(group.getValue().get(0), size),
                            String.valueOf(firstPosition.get(group.getKey())), size))));
            // onMarkerClick reads this list back to fill the cards.
            marker.setTag(group.getValue());
            if (first == null) first = position;
        }
        LatLng start = getLocation();
        // The camera targets the subclass's location when known, otherwise the first marker.
        MapUtils.animateCameraToPosition(mMap, start != null ? start : first);
        // Receives the possibly-null start, which drawRoutePolyline checks first.
        drawRoutePolyline(start);
    }

    /**
     * The server answers {"response": {"polyline": [{"latitude", "longitude"}, ...]}}, the way to
     * drive from the given point through the pending dispatches.
     */
    private void drawRoutePolyline(LatLng start) {
        // No request is sent without a start point, with a route id of 0, or without a logged-in
        // user.
        if (start == null || getRouteId() == 0 || UserSession.getUserInstance().getLoggedUser() == null) return;
        mRouteService.getPolylinePoints(UserSession.getUserInstance().getLoggedUser().getUniqueHash(),
                getRouteId(), start.latitude, start.longitude).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The response can arrive after onDestroyView has nulled mMap, so it is dropped
                // then, as are failed or empty replies.
                if (mMap == null || !response.isSuccessful() || response.body() == null
                        || !response.body().has("response")) return;
                JsonArray points = response.body().getAsJsonObject("response").getAsJsonArray("polyline");
                LatLng previous = null;
                // A missing polyline array is treated as empty, so nothing is drawn.
                for (JsonElement element : points != null ? points : new JsonArray()) {
                    JsonObject point = element.getAsJsonObject();
                    LatLng current = new LatLng(point.get("latitude").getAsDouble(), point.get("longitude").getAsDouble());
                    // Each point is joined to the one before it, so n points give n-1 segments and
                    // a single point draws nothing.
                    if (previous != null) {
                        MapUtils.drawLineBetweenTwoCoordinates(mMap,
                                ContextCompat.getColor(requireContext(), R.color.colorAccent), previous, current);
                    }
                    previous = current;
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failure is only logged, and the markers stay without a line.
                Timber.tag(TAG).d(t, "No polyline for route %s", getRouteId());
            }
        });
    }

    /**
     * The tapped marker's dispatches show as cards under the map; the map still centres on it.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        @SuppressWarnings("unchecked")
        List<DispatchEntity> dispatches = (List<DispatchEntity>) marker.getTag();
        // Returning false for a marker with no tag leaves the default handling alone and shows no
        // cards.
        if (dispatches == null) return false;
        mFloatingDispatchAdapter.updateDispatches(dispatches);
        mFloatingDispatches.setVisibility(View.VISIBLE);
        // Returning false keeps the map's default tap behaviour, which centres on the marker and
        // opens its title window.
        return false;
    }

    @Override
    public void onClick(DispatchEntity dispatchEntity) {
        // Passes the adapter's card tap on to the subclass.
        onDispatchClick(dispatchEntity);
    }

    @Override
    public void onDestroyView() {
        // Nulled so that a late polyline response or refresh event skips drawing on a map whose
        // view is gone.
        mMap = null;
        super.onDestroyView();
    }
}
