/*
 * Lists the account's enabled places and lets the driver become available at one of them without a
 * location fix. The list adapter is given this fragment. The fragment offers availabilityJob,
 * which queues the availability update in WorkManager, and markAsAvaiable, which updates the
 * session and leaves the screen. The startRoute argument decides how the screen leaves: it either
 * returns RESULT_OK to the route flow or opens home.
 */
package com.taldenor.ondemand.location;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.home.HomeActivity;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.workers.AvailabilityWorker;

/**
 * Shown by DriverLocation instead of the map when the device has no location: the driver picks
 * the place where they are and becomes available there. The availability is sent without
 * coordinates (AvailabilityWorker then sends 0,0).
 */
public class LocationNotFoundFragment extends Fragment {

    private static final String START_ROUTE = "startRoute";
    /**
     * Read from the arguments in onCreateView and false until then, so markAsAvaiable relies on
     * the view having been created.
     */
    private boolean mStartRoute;

    public static LocationNotFoundFragment newInstance(boolean isFromRoute) {
        LocationNotFoundFragment fragment = new LocationNotFoundFragment();
        Bundle arg = new Bundle();
        arg.putBoolean(START_ROUTE, isFromRoute);
        fragment.setArguments(arg);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments count as a plain launch.
        mStartRoute = getArguments() != null && getArguments().getBoolean(START_ROUTE);
        View view = inflater.inflate(R.layout.fragment_location_not_found, container, false);
        RecyclerView places = view.findViewById(R.id.places_list);
        places.setLayoutManager(new LinearLayoutManager(getContext()));
        // The places are read each time the view is created, for the logged-in user's account, so
        // a recreated view shows the current enabled places.
        places.setAdapter(new PlaceAdapter(
                UserModelImp.getEnabledPlaces(UserSession.getUserInstance().getLoggedUser().getAccountId()), this));
        return view;
    }

    /**
     * Queued like the map's request: one unique job, replaced by a newer tap, held until the
     * device is connected.
     */
    public void availabilityJob(boolean available, long placeId) {
        // Only availability and the place id go into the input; no coordinate keys are set.
        Data workerData = new Data.Builder()
                .putBoolean(AvailabilityWorker.KEY_IS_AVAILABLE, available)
                .putLong(AvailabilityWorker.KEY_PLACE_ID, placeId)
                .build();
        // The job runs only when a network is connected, so it waits while the device is offline.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest availabilityRequest = new OneTimeWorkRequest.Builder(AvailabilityWorker.class)
                .addTag(AvailabilityWorker.JOB_AVAILABILITY)
                .setInputData(workerData)
                .setConstraints(constraints)
                .build();
        // Uses the application context so the work is not tied to the fragment's activity. The
        // shared unique name with REPLACE cancels any pending earlier availability request, so
        // only the latest choice is sent.
        WorkManager.getInstance(requireContext().getApplicationContext())
                .enqueueUniqueWork(AvailabilityWorker.JOB_AVAILABILITY, ExistingWorkPolicy.REPLACE, availabilityRequest);
    }

    /**
     * The driver is marked available at once, since the request may wait for a connection; then
     * the screen closes as the map does after a change.
     */
    public void markAsAvaiable() {
        // Set locally before the queued job has run, so the session can show the driver as
        // available before the server knows.
        UserSession.getUserInstance().setUserAvailable(true);
        if (mStartRoute) {
            // Tells the activity that opened this screen with REQUEST_CODE_AVAILABILITY that the
            // driver is now available.
            requireActivity().setResult(Activity.RESULT_OK);
        } else {
            HomeActivity.launchHomeActivity(requireContext());
        }
        // Runs on both paths, so the location screen never stays on the back stack.
        requireActivity().finish();
    }
}
