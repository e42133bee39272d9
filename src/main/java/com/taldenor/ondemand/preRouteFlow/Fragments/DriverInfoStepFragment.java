/*
 * Shows the logged user's picture and name with the route's truck, and lets the driver pick a
 * truck when the route has none or change the one it has. onCreateView injects RouteService,
 * inflates the layout and wires both clicks. onActivityCreated then takes the activity-scoped
 * RouteFlowViewModel and either restores the route from the saved bundle or checks the route's
 * truck. A ChangeVehicleEvent handled while the fragment is resumed stores the new truck, and each
 * path that finds a truck hands its identifier to RouteFlowActivity and enables its Next button.
 */
package com.taldenor.ondemand.preRouteFlow.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.GetTrucksResponse;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.data.entity.TruckResponse;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.dialogs.NewListDialogFragment;
import com.taldenor.ondemand.evaluationFragments.cameraQuestion.GlideApp;
import com.taldenor.ondemand.events.ChangeVehicleEvent;
import com.taldenor.ondemand.helpers.EventBusRegisterHelper;
import com.taldenor.ondemand.helpers.SnackbarHelper;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.preRouteFlow.Activities.ObjectDimensionSetter;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowViewModel;
import com.taldenor.ondemand.preRouteFlow.Activities.VehicleProblemActivity;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Second step of the route flow: shows the logged user and the truck for the route, and lets the
 * driver pick one when the route has none or change the one it has.
 */
public class DriverInfoStepFragment extends Fragment {

    public static String stepTitle;
    private static final String TAG = "DriverInfoStepFragment";
    private static final Integer REPORT_PROBLEM = 0;
    private static final Integer CHANGE_VEHICLE = 1;
    private static final int CURRENT_STEP = 1;
    private static final String ROUTE_ID = "route_id";
    private static final String TRUCK_ROUTE = "truck_route";
    private static final String ROUTE_VIEW_MODEL = "route_view_model";

    /**
     * Filled by DriverInfoStepFragment_MembersInjector when onCreateView calls the app component,
     * so it is null before onCreateView and must stay non-private for that direct assignment.
     */
    @Inject
    RouteService mRouteService;

    /**
     * Null until onActivityCreated, so every method that reads it, including onPause and the event
     * handler, relies on that having run.
     */
    private RouteFlowViewModel mRouteFlowViewModel;
    private Button mChoiceTruck;
    private View mView;
    private ProgressBar mProgressBar;
    private TextView mTruckAssigned;

    public DriverInfoStepFragment() {
    }

    public static DriverInfoStepFragment newInstance() {
        return new DriverInfoStepFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set the title of fragment
        String title = getString(R.string.first_step_title);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);

        // Scoping to the activity gives every fragment of the same activity the same
        // RouteFlowViewModel instance, so the route and truck survive moving between steps.
        mRouteFlowViewModel = ViewModelProviders.of(getActivity()).get(RouteFlowViewModel.class);


        // On recreation the bundle written by onSaveInstanceState replaces the model's route, and
        // the truck label is filled from the model's truck rather than the route's; CURRENT_STEP
        // is passed to the activity only on this path.
        if (savedInstanceState != null) {
            Timber.tag(TAG).d("OnActivityCreated SavedInstanceState");
            RouteEntity route = savedInstanceState.getParcelable(ROUTE_VIEW_MODEL);
            mRouteFlowViewModel.setRoute(route);
            mProgressBar.setVisibility(View.VISIBLE);
            mTruckAssigned.setText(mRouteFlowViewModel.getTruck().getIdentifier());
            ((RouteFlowActivity) getActivity()).setTruckIdentifier(mRouteFlowViewModel.getTruck().getIdentifier());
            ((RouteFlowActivity) getActivity()).setEnableNextButton(true);
            ((RouteFlowActivity) getActivity()).setCurrentStep(CURRENT_STEP);
            mProgressBar.setVisibility(View.GONE);
        } else {
            // Fresh start: the route already in the view model decides whether the truck label or
            // the choose button is shown.
            verifyRouteTruck();
        }


        Timber.tag(TAG).d("OnActivityCreated");
        // Needs a route in the view model on both paths, since getRoute() is dereferenced
        // unconditionally.
        Timber.tag(TAG).d("OnActivityCreated Route Id %d", mRouteFlowViewModel.getRoute().getWebId());
    }

    /**
     * With a truck on the route, the choose button is hidden, the label shows the identifier and
     * Next is enabled; without one only the label is hidden, leaving the button as inflated and
     * Next untouched.
     */
    private void verifyRouteTruck() {
        if (mRouteFlowViewModel.getRoute().getTruck() != null) {
            mChoiceTruck.setVisibility(View.GONE);
            mTruckAssigned.setVisibility(View.VISIBLE);
            mTruckAssigned.setText(mRouteFlowViewModel.getRoute().getTruck().getIdentifier());
            ((RouteFlowActivity) getActivity()).setTruckIdentifier(mRouteFlowViewModel.getRoute().getTruck().getIdentifier());
            ((RouteFlowActivity) getActivity()).setEnableNextButton(true);
        } else {
            mTruckAssigned.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register in onResume, so ChangeVehicleEvent is delivered only while this
        // fragment is resumed.
        EventBusRegisterHelper.unregisterOnEventBus(this);
        Timber.tag(TAG).d("On Pause");
        Timber.tag(TAG).d("Route in View Model %s", mRouteFlowViewModel.getRoute().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusRegisterHelper.registerOnEventBus(this);
        Timber.tag(TAG).d("On Resume");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the route is saved; the restore branch in onActivityCreated reads it back under the
        // same key.
        outState.putParcelable(ROUTE_VIEW_MODEL, mRouteFlowViewModel.getRoute());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TaldenorApplication app = (TaldenorApplication) getActivity().getApplication();
        // Must run before any truck fetch, because getTrucks uses the injected mRouteService.
        TaldenorApplication.getAppComponent().inject(this);

        mView = inflater.inflate(R.layout.driver_info_second_step_fragment, container, false);
        ImageView userProfilePicture = mView.findViewById(R.id.taldenorImage);

        ObjectDimensionSetter.setImageSize(userProfilePicture);

        // Without a picture the image view keeps whatever the layout gives it.
        if (UserSession.getUserInstance().getLoggedUser().getProfilePicture() != null) {
            GlideApp.with(getActivity()).load(UserSession.getUserInstance().getLoggedUser().getProfilePicture())
                    .circleCrop()
                    .into(userProfilePicture);
        }

        mProgressBar = mView.findViewById(R.id.progress_bar);

        TextView userNameLabel = mView.findViewById(R.id.userNameLabel);
        userNameLabel.setText(UserSession.getUserInstance().getLoggedUser().getName());
        mTruckAssigned = mView.findViewById(R.id.truck_assigned);
        mChoiceTruck = mView.findViewById(R.id.choice_truck);
        mChoiceTruck.setOnClickListener((View view) -> {
            getTrucks();
        });
        // The label shows only once the route has a truck; tapping it changes that truck, which
        // comes back through a ChangeVehicleEvent handled by setChangeVehicle.
        mTruckAssigned.setOnClickListener((View view) -> VehicleProblemActivity.launchVehicleProblemActivity(
                getContext(), CHANGE_VEHICLE, mRouteFlowViewModel.getRoute()));
        // The spinner starts hidden and is shown only while a truck request is in flight.
        mProgressBar.setVisibility(View.GONE);

        return mView;
    }

    /**
     * Being sticky, an event posted while this fragment was paused, for example while
     * VehicleProblemActivity was in front, is delivered as soon as onResume registers; MAIN keeps
     * the view updates on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setChangeVehicle(ChangeVehicleEvent event) {
        // A null value changes nothing on screen; the sticky event is still cleared below.
        if (event.getValue() != null) {
            mRouteFlowViewModel.setTruck(event.getValue());
            Timber.tag(TAG).d("New Truck %s", mRouteFlowViewModel.getTruck().toString());
            mChoiceTruck.setVisibility(View.GONE);
            mTruckAssigned.setVisibility(View.VISIBLE);
            mTruckAssigned.setText(mRouteFlowViewModel.getTruck().getIdentifier());
            ((RouteFlowActivity) getActivity()).setTruckIdentifier(mRouteFlowViewModel.getRoute().getTruck().getIdentifier());
            ((RouteFlowActivity) getActivity()).setEnableNextButton(true);
            String successfullyMessage = getResources().getString(R.string.truck_successfully_changed);
            SnackbarHelper.showSuccessfullySnackbar(getContext(), mView, successfullyMessage);

        }
        // Removing the sticky copy stops the same event from being delivered again on the next
        // onResume, which would repeat the update and the snackbar.
        ChangeVehicleEvent stickyEvent = EventBus.getDefault().getStickyEvent(ChangeVehicleEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * Runs asynchronously: the spinner is shown here and hidden in either callback, which Retrofit
     * on Android runs on the main thread.
     */
    private void getTrucks() {
        mProgressBar.setVisibility(View.VISIBLE);
        mRouteService.getTrucks(UserSession.getUserInstance().getLoggedUser().getUniqueHash()).enqueue(
                new Callback<GetTrucksResponse>() {
                    @Override
                    public void onResponse(Call<GetTrucksResponse> call, Response<GetTrucksResponse> response) {
                        // A non-2xx response opens no dialog and shows no message; a successful
                        // one is assumed to carry a body.
                        if (response.isSuccessful()) {
                            TruckResponse truckResponse = response.body().getResponse();
                            // Copied into an ArrayList because that is the type
                            // NewListDialogFragment.newInstance takes.
                            ArrayList<TruckEntity> truckList = new ArrayList<>(truckResponse.getTrucks());
                            setTrucksForNewRoute(truckList);
                        }
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<GetTrucksResponse> call, Throwable t) {
                        // Network or parsing failure only hides the spinner; the choose button
                        // stays available to try again.
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    private void setTrucksForNewRoute(ArrayList<TruckEntity> truckList) {
        NewListDialogFragment fragment = NewListDialogFragment.newInstance(truckList, true);
        fragment.show(getActivity().getSupportFragmentManager(), "driverInfoStep");
    }
}
