/*
 * Runs the last confirmation step before a route starts. It fills labels from the route and
 * dispatch list held in the activity-scoped RouteFlowViewModel. The start button checks network
 * and driver availability, then marks the route started. It then asks the activity's
 * LocationTrackingService for a location behind a cancellable dialog, sets a force-sync
 * preference, syncs dispatches and opens RouteMainActivity. Binding state (mServiceConnection,
 * mBound, mLocationTrackingService) lives on RouteFlowActivity: this fragment binds in onStart and
 * unbinds in onStop.
 */
package com.taldenor.ondemand.preRouteFlow.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.helpers.DateManager;
import com.taldenor.ondemand.helpers.SnackbarHelper;
import com.taldenor.ondemand.interfaces.IlocationCallback;
import com.taldenor.ondemand.interfaces.OnBackPressHandle;
import com.taldenor.ondemand.location.DriverLocation;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserPermission;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowViewModel;
import com.taldenor.ondemand.routeManagement.RouteMainActivity;
import com.taldenor.ondemand.services.LocationTrackingAvailabilityService;
import com.taldenor.ondemand.services.LocationTrackingService;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import javax.inject.Inject;

import timber.log.Timber;

public class ConfirmRouteStepFragment extends Fragment implements OnBackPressHandle {

    /**
     * Made unclickable on tap and made clickable again only on the two early-return paths of
     * attemptStartRoute, so a second tap cannot start the same route twice while a start is under
     * way.
     */
    private Button startRoute;

    /**
     * Filled by the application component's inject(this) call in onCreateView.
     */
    @Inject
    RouteService mRouteService;

    private static final String TAG = ConfirmRouteStepFragment.class.getSimpleName();
    private static final String START_TIME = "start_time";
    private static final String ROUTE_ID = "route_id";
    private static final String GUIDES_NUMBER = "guides_number";
    private static final String TRUCK_IDENTIFIER = "truck_identifier";
    private static final String DISPATCH_DATE = "dispatch_date";
    /**
     * Bundle key that onSaveInstanceState writes the route under and onActivityCreated reads it
     * back from after recreation.
     */
    private static final String ROUTE_ENTITY = "route_entity";
    /**
     * Step number reported to RouteFlowActivity when the fragment is rebuilt from saved state.
     */
    private static final int CURRENT_STEP = 4;
    private static final String KEY_HIDE_BACK = "key_hide_back";
    private SharedPreferences sharedPreferences;
    /**
     * Set to true in the route_flow_preferences file before each launch of RouteMainActivity from
     * this fragment.
     */
    private static final String ROUTE_FORCE_SYNC = "ROUTE_FORCE_SYNC";

    private RouteFlowViewModel mRouteFlowViewModel;

    private View mView;
    private TextView mRouteDate, mRouteVehicle, mRouteDispatchesNumber, mRouteStartTime, mUserAvailableStatus;
    /**
     * Read once when the fragment is constructed and used by setUserAvailableStatus, whereas
     * attemptStartRoute reads UserSession again at tap time.
     */
    private UserModelImp mCurrentUserSession = UserSession.getUserInstance();
    private AlertDialog mAlertDialog;
    /**
     * Lets only the first location result (success, failure or the dialog's cancel) launch the
     * route screen; it is set after launching and never cleared in this instance.
     */
    private boolean locationCallbackAlreadyProcessed;

    public static ConfirmRouteStepFragment newInstance() {
        return new ConfirmRouteStepFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String title = getString(R.string.fourth_step_title);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(title);

        // Scoped to the activity, so the route and dispatches chosen in earlier steps are shared
        // with this step.
        mRouteFlowViewModel = ViewModelProviders.of(this.getActivity()).get(RouteFlowViewModel.class);

        // After recreation, the route comes from the bundle; the view model's route and dispatches
        // are refilled from it, and the activity is told it is on step 4 again.
        if (savedInstanceState != null) {
            RouteEntity routeEntity = savedInstanceState.getParcelable(ROUTE_ENTITY);
            routeEntity.setStartedAt(DateManager.getLocalDateWithoutHour());
            mRouteFlowViewModel.setRoute(routeEntity);
            mRouteFlowViewModel.setDispatches(routeEntity.getDispatches());

            ((RouteFlowActivity) getActivity()).setCurrentStep(CURRENT_STEP);

        } else {
            // On first creation the route already sits in the view model; only its start date is
            // stamped.
            mRouteFlowViewModel.getRoute().setStartedAt(DateManager.getLocalDateWithoutHour());
        }

        setTextsView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the route, with its dispatches, so the restore branch in onActivityCreated can
        // rebuild the view model.
        outState.putParcelable(ROUTE_ENTITY, mRouteFlowViewModel.getRoute());
    }

    @Override
    public void onResume() {
        super.onResume();

        setUserAvailableStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bind to LocationTrackingService
        Intent intent = new Intent(getContext(), LocationTrackingService.class);

        // Uses the activity's connection object, so the binding state that onStop and
        // attemptStartRoute read is kept on the activity.
        requireActivity().bindService(intent, ((RouteFlowActivity) requireActivity()).mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The service callback is cleared before unbinding, and mBound is reset afterwards so a
        // later onStop does not unbind twice.
        if (((RouteFlowActivity) requireActivity()).mBound) {
            Timber.tag(TAG).d("onStop: unbinding service");
            ((RouteFlowActivity) requireActivity()).mLocationTrackingService.destroyCallback();
            requireActivity().unbindService(((RouteFlowActivity) requireActivity()).mServiceConnection);
            ((RouteFlowActivity) requireActivity()).mBound = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TaldenorApplication app = (TaldenorApplication) getActivity().getApplication();
        TaldenorApplication.getAppComponent().inject(this);

        mView = inflater.inflate(R.layout.confirm_route_step_fragment, container, false);


        mRouteDate = mView.findViewById(R.id.value_route_date);
        mUserAvailableStatus = mView.findViewById(R.id.user_available_status);
        mRouteVehicle = mView.findViewById(R.id.value_route_vehicle);
        mRouteDispatchesNumber = mView.findViewById(R.id.value_route_dispatches_number);
        mRouteStartTime = mView.findViewById(R.id.value_route_start_time);

        startRoute = mView.findViewById(R.id.start_route_button);

        // Clickability is dropped before the attempt; only the failure paths restore it.
        startRoute.setOnClickListener(view -> {
            startRoute.setClickable(false);
            attemptStartRoute();
        });

        return mView;

    }

    /**
     * OK retries the start; cancel explains that the driver must be available. Other result codes
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            attemptStartRoute();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            showDriverLocationDialog();
        }
    }

    private void setTextsView() {
        // Prefers the dispatch date and falls back to the started-at date stamped in
        // onActivityCreated.
        String date = mRouteFlowViewModel.getRoute().getDispatchDate() != null ? mRouteFlowViewModel.getRoute().getDispatchDate() : mRouteFlowViewModel.getRoute().getStartedAt();
        mRouteDate.setText(date);
        mRouteVehicle.setText(mRouteFlowViewModel.getRoute().getTruck().getIdentifier());
        // Shows the dispatch count; a list of 3 dispatches displays "3".
        String dispachesSize = Integer.toString(mRouteFlowViewModel.getDispatches().getValue().size());
        mRouteDispatchesNumber.setText(dispachesSize);
        // Shows the device's local time at display, not a value stored on the route.
        mRouteStartTime.setText(DateManager.getLocalTime());
    }

    private void setUserAvailableStatus() {
        // The label is only filled when availability is enabled for the user; otherwise it keeps
        // its layout text.
        if (mCurrentUserSession.getPermission().isAvailabilityEnabled()) {

            if (mCurrentUserSession.getLoggedUser().isAvailable()) {
                mUserAvailableStatus.setText(Html.fromHtml(getResources().getString(R.string.isAvailable)));
            } else {
                mUserAvailableStatus.setText(Html.fromHtml(getResources().getString(R.string.isAvailableNot)));
            }
        }
    }

    private void attemptStartRoute() {
        // Offline: a snackbar is shown, the button is re-enabled and nothing is started.
        if (!TaldenorApplication.isNetworkAvailable(getActivity())){
            SnackbarHelper.showNoConnectionSnackBar(getActivity(), mRouteDate);
            startRoute.setClickable(true);
            return;
        }

        // With availability enforced and the driver unavailable, the button is re-enabled and the
        // snackbar action opens the screen for changing availability.
        if (UserPermission.getInstance().availabilityEnabled() && !(UserSession.getUserInstance().getLoggedUser().isAvailable())) {
            startRoute.setClickable(true);
            Snackbar.make(mRouteDate,
                    R.string.must_be_available_to_init_route, Snackbar.LENGTH_SHORT)
                    .setAction(R.string.availability_change, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DriverLocation.launchDriverLocationActivtyStartRoute(getActivity());
                        }
                    }).show();
        } else {
            Timber.tag(TAG).d("Starting Route");
            // Availability tracking is stopped before route tracking starts, and the route is
            // marked started before any location is requested.
            LocationTrackingAvailabilityService.stopLocationTrackingAvailabilityService(getActivity());
            LocationTrackingService.initLocationTrackingService(requireActivity());
            mRouteFlowViewModel.setRouteAsStarted(mRouteFlowViewModel.getRoute());
            // Passes the binding flag as it is at tap time; the flag decides whether a location is
            // requested at all.
            getLocationAndStartRoute(((RouteFlowActivity) getActivity()).mBound);
        }
    }

    private void getLocationAndStartRoute(boolean isServiceBound) {
        IlocationCallback locationCallback = new IlocationCallback() {
            @Override
            public void onLocationSuccess(final Location location) {
                if (locationCallbackAlreadyProcessed) {
                    return;
                }
                sharedPreferences = getActivity().getSharedPreferences(getString(R.string.route_flow_preferences), Context.MODE_PRIVATE);
                // commit writes synchronously, so the flag is stored before RouteMainActivity
                // starts.
                sharedPreferences.edit().putBoolean(ROUTE_FORCE_SYNC, true).commit();
                Timber.tag(TAG).d("onLocationSuccess: wait, is this code destroying the activity?");
                Timber.tag(TAG).d("StartRoute - Location Success : %s", location);
                mRouteFlowViewModel.setRouteStartLocation(location);
                mRouteFlowViewModel.syncDispatchesOnRoute();
                RouteMainActivity.launchRouteActivity(getContext(), mRouteFlowViewModel.getRoute().getRouteId());
                locationCallbackAlreadyProcessed = true;
            }

            @Override
            public void onLocationFailure(Location location) {
                if (locationCallbackAlreadyProcessed) {
                    return;
                }
                // A failure may still carry a location; the cancel button passes null, so the
                // route proceeds without a start location.
                if (location != null) {
                    mRouteFlowViewModel.setRouteStartLocation(location);
                }
                sharedPreferences = getActivity().getSharedPreferences(getString(R.string.route_flow_preferences), Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean(ROUTE_FORCE_SYNC, true).commit();
                mRouteFlowViewModel.syncDispatchesOnRoute();
                RouteMainActivity.launchRouteActivity(getContext(), mRouteFlowViewModel.getRoute().getRouteId());
                locationCallbackAlreadyProcessed = true;
            }
        };

        // The dialog is rebuilt on each attempt; its cancel button drives the failure path, so
        // cancelling still starts the route.
        mAlertDialog = new AlertDialog.Builder(Objects.requireNonNull(getContext()))
                .setTitle(R.string.getting_location)
                .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> {
                    locationCallback.onLocationFailure(null);
                    cancelAlertDialog();
                })
                .create();

        // TODO check flow of mBound
        if (isServiceBound) {
            // When bound, the dialog is shown while the service fetches a location; otherwise no
            // location is requested and the route screen opens at once.
            showAlertDialog();
            ((RouteFlowActivity) requireActivity()).mLocationTrackingService.getCurrentLocation(locationCallback);
        } else {
            sharedPreferences = requireActivity().getSharedPreferences(getString(R.string.route_flow_preferences), Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean(ROUTE_FORCE_SYNC, true).commit();
            mRouteFlowViewModel.syncDispatchesOnRoute();
            RouteMainActivity.launchRouteActivity(getContext(), mRouteFlowViewModel.getRoute().getRouteId());
        }
    }

    /**
     * Null-checked because onDestroyView clears mAlertDialog.
     */
    private void showAlertDialog() {
        if (mAlertDialog != null) {
            if (!mAlertDialog.isShowing()) {
                mAlertDialog.show();
            }
        }
    }

    private void cancelAlertDialog() {
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing())
                mAlertDialog.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed and released with the view, so no dialog window outlives the
        // fragment's view.
        cancelAlertDialog();
        mAlertDialog = null;
    }

    /**
     * The positive button opens the driver location screen; the negative button only closes the
     * dialog.
     */
    private void showDriverLocationDialog() {
        android.app.AlertDialog.Builder builder =
                new android.app.AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.needs_available_to_start_route));
        builder.setPositiveButton(getResources().getString(R.string.availability_change),
                ((dialog, which) -> DriverLocation.launchDriverLocationActivtyStartRoute(getContext())));
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                ((dialog, which) -> dialog.cancel()));
        builder.setTitle(getResources().getString(R.string.attention));
        builder.setIcon(getResources().getDrawable(R.drawable.ic_alert_info_black));
        builder.show();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
