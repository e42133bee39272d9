/*
 * Shows a map centered on the device's last known position and lets the user mark themselves
 * available or unavailable by enqueuing a WorkManager job with the location and, when going
 * available, the nearest account place that has a waypoint. onMapReady fetches the last location,
 * which both moves the camera and gates the buttons. The chosen status waits in
 * availabilityRequestStatus until a sticky ChangeAvailabilityRequest event arrives, which stores
 * it in the user session and finishes the activity, or shows an error. Realm is open from
 * onCreateView to onDestroyView, and event-bus delivery runs from onResume to onPause.
 */
package com.taldenor.ondemand.location;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.dao.PlaceDao;
import com.taldenor.ondemand.data.entity.PlaceEntity;
import com.taldenor.ondemand.dialogs.ProgressDialogFragment;
import com.taldenor.ondemand.events.ChangeAvailabilityRequest;
import com.taldenor.ondemand.events.StartAvailabilityRequest;
import com.taldenor.ondemand.helpers.EventBusRegisterHelper;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.helpers.SnackbarHelper;
import com.taldenor.ondemand.home.HomeActivity;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.routeManagement.RouteMainActivity;
import com.taldenor.ondemand.workers.AvailabilityWorker;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.realm.Realm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MapViewFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String DARK_MODE = "mDarkMode";
    private static final String START_ROUTE = "startRoute";
    private static final String TAG = MapViewFragment.class.getSimpleName();
    public static final String JOB_AVAILABILITY = "JOB_AVAILABILITY";
    /**
     * Stays false when the fragment has no arguments bundle.
     */
    private Boolean mDarkMode = false;
    private boolean mStartRoute;

    private SupportMapFragment supportMapFragment = null;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Set only by a successful last-location task and null until then; while null, availabilityJob
     * shows a toast and enqueues nothing, and nearestPlaceId returns 0.
     */
    protected Location mLastLocation;
    private GoogleMap mGoogleMap;
    private Realm mRealm;
    private TextView title;
    /**
     * Status chosen by the last button press, read later when the ChangeAvailabilityRequest event
     * arrives, so it must be set before the job is enqueued.
     */
    private boolean availabilityRequestStatus;
    private ProgressDialogFragment mLoadingDialog;

    /**
     * Both flags go into the arguments bundle so they survive fragment recreation; onCreate reads
     * them back.
     */
    public static MapViewFragment newInstance(boolean darkMode, boolean isFromRoute) {
        MapViewFragment fragment = new MapViewFragment();
        Bundle arg = new Bundle();
        arg.putBoolean(DARK_MODE, darkMode);
        arg.putBoolean(START_ROUTE, isFromRoute);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDarkMode = getArguments().getBoolean(DARK_MODE);
            mStartRoute = getArguments().getBoolean(START_ROUTE);
        }
        // The child map fragment is added in onCreate, before this fragment's own view exists, so
        // R.id.mapHolder must be resolvable in the host's view hierarchy at commit time.
        supportMapFragment = SupportMapFragment.newInstance();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.mapHolder, supportMapFragment);
        fragmentTransaction.commit();
        // onMapReady follows asynchronously and is the only place that calls getLastLocation.
        supportMapFragment.getMapAsync(this);
        mFusedLocationClient =
                LocationServices.getFusedLocationProviderClient(getActivity());

    }



    /**
     * Gets the most recent location available.
     */
    private void getLastLocation() {

        // onDestroy clears the client, so a call after destruction stops here.
        if(mFusedLocationClient == null){
            Timber.tag(TAG).d("mFusedLocationClient is null");
            return;
        }

        if(mFusedLocationClient.getLastLocation() == null){
            Timber.tag(TAG).d("getLastLocation is null");
            return;
        }

        // get last location available
        mFusedLocationClient.getLastLocation()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(Task<Location> task) {
                        if (task.isSuccessful() && task.getResult() != null) {
                            // Stored even when the map is not ready yet, so the availability
                            // buttons still work without the camera moving.
                            mLastLocation = task.getResult();

                            LatLng defaultLatLong =
                                    new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                            // go to last recorded location
                            if (mGoogleMap != null) {
                                // Once gestures are off, the map stays on the position shown
                                // because the user can no longer pan or zoom it.
                                mGoogleMap.getUiSettings().setAllGesturesEnabled(false);

                                CameraPosition cameraPosition = new CameraPosition.Builder()
                                        .target(defaultLatLong)
                                        .zoom(16)
                                        .build();
                                mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            }
                        } else {
                            // Covers both a failed task and a successful one with no location;
                            // mLastLocation keeps its previous value in both cases.
                            Timber.tag(TAG).d("task not successful");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these turns getLastLocation and its camera update into no-ops if either runs
        // after destruction.
        mFusedLocationClient = null;
        mGoogleMap = null;
        supportMapFragment = null;
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View mapView = inflater.inflate(R.layout.fragment_map, container, false);

        ImageView animateImage = (ImageView) mapView.findViewById(R.id.animatedMarker);

        // The marker view's background must be an AnimationDrawable in the layout, or this cast
        // throws ClassCastException.
        final AnimationDrawable mImageMarkerDrawable = (AnimationDrawable) animateImage.getBackground();
        mImageMarkerDrawable.start();

        title = (TextView) mapView.findViewById(R.id.title);
        RelativeLayout shadeTopLayout = (RelativeLayout) mapView.findViewById(R.id.topShade);
        RelativeLayout shadeBottomLayout = (RelativeLayout) mapView.findViewById(R.id.bottomShade);
        Button availableButton = (Button) mapView.findViewById(R.id.availableButton);
        Button unAvailableButton = (Button) mapView.findViewById(R.id.unavailableButton);

        availableButton.setOnClickListener(v -> {
            // An offline tap only shows a snackbar and leaves availabilityRequestStatus and any
            // pending job untouched.
            if (!TaldenorApplication.isNetworkAvailable(getActivity())) {
                SnackbarHelper.showNoConnectionSnackBar(getContext(), availableButton, R.string.need_connection_to_change_availability);
                return;
            }
            // Set before enqueuing because the result handler reads this field, not anything
            // carried by the event.
            availabilityRequestStatus = true;
            availabilityJob(true, nearestPlaceId());
        });

        unAvailableButton.setOnClickListener(v -> {
            if (!TaldenorApplication.isNetworkAvailable(getActivity())) {
                SnackbarHelper.showNoConnectionSnackBar(getActivity(), availableButton, R.string.need_connection_to_change_availability);
                return;
            }
            availabilityRequestStatus = false;
            // Place id 0 is passed when going unavailable, the same value nearestPlaceId returns
            // when no place is found.
            availabilityJob(false, 0);
        });

        // setting light mode
        if (!mDarkMode) {
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.darkMap));
            title.setShadowLayer(.02f, -2, 2, ContextCompat.getColor(getContext(), R.color.white));
            shadeTopLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gradient_light_map));
            shadeBottomLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gradient_light_map_bottom));
        }
        // Opened here and closed in onDestroyView, so nearestPlace, which builds its PlaceDao on
        // this instance, works only while the view exists.
        mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        return mapView;
    }

    /**
     * Returns 0 when there is no location yet or no matching place; for example, with no logged
     * user the distance map stays empty and the result is 0.
     */
    private long nearestPlaceId() {
        PlaceEntity nearestPlace = nearestPlace(mLastLocation);
        if( nearestPlace != null ) {
            return nearestPlace.getId();
        }
        return 0;
    }

    private void setUserAsAvailable(boolean available) {
        Timber.tag(TAG).d("setUserAsAvailable " + available);
        UserSession.getUserInstance().setUserAvailable(available);
    }


    /**
     * Measures the straight-line distance to each place of the logged user's account that has a
     * waypoint and returns the one with the smallest distance, fetched again by its id.
     */
    private PlaceEntity nearestPlace(Location currentLocation) {
        if (currentLocation == null) {
            return null;
        }
        Location placeLocation;
        Map<Integer, Float> placeDistanceMap = new HashMap<>();
        PlaceDao placeDao = new PlaceDao(mRealm);
        if (UserSession.getUserInstance().getLoggedUser() != null) {
            List<PlaceEntity> places = placeDao.findByAccount(UserSession.getUserInstance().getLoggedUser().getAccountId());
            if(places != null) {
                for (PlaceEntity place : places) {
                    // Places without a waypoint are never candidates, even when they are the
                    // closest.
                    if (placeDao.getWaypoint(place) != null) {
                        placeLocation = new Location("");
                        // Coordinates are stored as strings; a value that does not parse throws
                        // NumberFormatException out of the button handler.
                        placeLocation.setLatitude(Float.parseFloat(place.getLatitude()));
                        placeLocation.setLongitude(Float.parseFloat(place.getLongitude()));
                        // A repeated id overwrites the earlier distance, so each id keeps the
                        // distance of its last place in the list.
                        placeDistanceMap.put(place.getId(), currentLocation.distanceTo(placeLocation));
                    }
                }
            }
        }

        Map.Entry<Integer, Float> closest = null;
        for (Map.Entry<Integer, Float> entry : placeDistanceMap.entrySet()) {
            // The strict comparison keeps the first of equal distances in HashMap iteration order,
            // which is unspecified; for example {5: 120.0, 9: 80.5} ends with closest holding key
            // 9.
            if (closest == null || (closest.getValue() > entry.getValue())) {
                closest = entry;
            }
        }
        if (closest != null && closest.getKey() != null) {
            // The key is the place's getId() value, and findByWebId with that key supplies the
            // entity returned.
            return placeDao.findByWebId(closest.getKey());
        } else {
            return null;
        }
    }

    private void availabilityJob(boolean available, long nearestPlaceId) {
        // Without a location nothing is enqueued; the short toast is the only feedback, and the
        // tap must be repeated once a location exists.
        if (mLastLocation == null) {
            Toast.makeText(getActivity(), R.string.getting_location, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only latitude and longitude are copied, and only those two doubles go into the job's
        // input data.
        Location userLocation = new Location("");
        userLocation.setLatitude(mLastLocation.getLatitude());
        userLocation.setLongitude(mLastLocation.getLongitude());
        Data workerData = new Data.Builder()
                .putBoolean("KEY_IS_AVAILABLE", available)
                .putLong("KEY_PLACE_ID", nearestPlaceId)
                .putDouble("KEY_USER_LOCATION_LAT", userLocation.getLatitude())
                .putDouble("KEY_USER_LOCATION_LONG", userLocation.getLongitude())
                .build();

        // The job waits for a connected network, so a connection lost after the button check
        // delays the work rather than running it offline.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest availabilityRequest = new OneTimeWorkRequest.Builder(AvailabilityWorker.class)
                .setInitialDelay(300, TimeUnit.MILLISECONDS)
                .addTag(JOB_AVAILABILITY)
                .setInputData(workerData)
                .setConstraints(constraints)
                .build();

        // Unique work with REPLACE means a second tap before the first job runs replaces the
        // pending one, so only the latest choice is sent; the application context keeps the
        // request independent of this activity.
        WorkManager.getInstance(getActivity().getApplicationContext())
                .enqueueUniqueWork(JOB_AVAILABILITY, ExistingWorkPolicy.REPLACE, availabilityRequest);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // The camera starts at a fixed coordinate until getLastLocation animates it to the
        // device's position.
        LatLng latLng = new LatLng(-30, -70);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        mGoogleMap.moveCamera(cameraUpdate);
        getLastLocation();
    }

    public void goToStartedRoute() {
        // Calls getId() on the logged user directly, so this must run only with a user logged in;
        // the long route id is narrowed with intValue for the launcher.
        Long routeId = UserModelImp.getLastActiveRouteId(UserSession.getUserInstance().getLoggedUser().getId());
        if (null != routeId) {
            RouteMainActivity.launchRouteActivity(getActivity(), routeId.intValue());
        }
        // The activity finishes whether or not a route was launched.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mRealm is null if the view was never created.
        if (null != mRealm) {
            mRealm.close();
        }
    }

    private void showLoadingDialog(){
        mLoadingDialog = ProgressDialogFragment.newInstance(getString(R.string.waiting));
        // Only the most recent dialog is remembered in mLoadingDialog, so dismissLoadingDialog
        // closes that one.
        mLoadingDialog.show(getFragmentManager(), "availability_dialog");
    }

    private void dismissLoadingDialog(){
        if (null != mLoadingDialog){
            // DialogFragment.dismiss can throw, for example after state is saved; the error is
            // logged and mLoadingDialog keeps its reference.
            try{
                mLoadingDialog.dismiss();
            } catch (Exception e){
                Timber.tag(TAG).e(e, "onSuccess: error dismissing dialog");
            }
        }
    }

    /**
     * Uses the default thread mode, so it runs on the posting thread and shows a new dialog for
     * each event received while registered.
     */
    @Subscribe
    public void startAvailabilityRequestTask(StartAvailabilityRequest request){
        showLoadingDialog();
    }

    /**
     * Sticky, so a result posted while this fragment was paused is delivered as soon as onResume
     * registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changeAvailabilityRequestEvent(ChangeAvailabilityRequest request) {
        dismissLoadingDialog();
        // A non-null value is the only success check; its content is not otherwise read here.
        if(request.getValue() != null) {
            setUserAsAvailable(availabilityRequestStatus);
            // When opened for a route start, the caller gets RESULT_OK for available and
            // RESULT_CANCELED for unavailable instead of a new home screen.
            if (mStartRoute) {
                getActivity().setResult(availabilityRequestStatus ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            } else {
                HomeActivity.launchHomeActivity(getContext());
            }
            getActivity().finish();
        } else {
            SnackbarHelper.showErrorSnackbar(getActivity(), title, R.string.error_changing_availability);
        }
        // Removing the sticky event stops the same result from being delivered again on the next
        // registration.
        ChangeAvailabilityRequest changeAvailabilityRequest = EventBus.getDefault().getStickyEvent(ChangeAvailabilityRequest.class);
        if (changeAvailabilityRequest != null) {
            EventBus.getDefault().removeStickyEvent(changeAvailabilityRequest);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusRegisterHelper.registerOnEventBus(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusRegisterHelper.unregisterOnEventBus(this);
    }
}
