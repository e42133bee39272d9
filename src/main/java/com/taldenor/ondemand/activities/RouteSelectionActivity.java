/*
 * Hosts the route list and takes a chosen route through to a truck assignment. onCreate reads the
 * routes JSON from the "KEY_ROUTES" extra and gives it to RouteSelectionFragment. When a route is
 * picked, buildRouteFromJson loads it into the RouteViewModel, which holds the route state that
 * later steps read and change. A route with dispatches but no truck leads to a download of the
 * logged user's trucks and a list dialog; picking one sets it on the route and opens
 * StartRouteActivity. A separate chain of dialogs asks for a new truck identifier, formats it,
 * asks again when it is empty and checks it with the server.
 */
package com.taldenor.ondemand.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.GetTrucksResponse;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.data.services.GeneralDataService;
import com.taldenor.ondemand.dialogs.ConfirmDialogFragment;
import com.taldenor.ondemand.dialogs.InputDialogFragment;
import com.taldenor.ondemand.dialogs.ListDialogFragment;
import com.taldenor.ondemand.dialogs.ProgressDialogFragment;
import com.taldenor.ondemand.fragments.RouteSelectionFragment;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.taldenor.ondemand.helpers.PreferencesManager;
import com.taldenor.ondemand.home.HomeActivity;
import com.taldenor.ondemand.models.Route;
import com.taldenor.ondemand.models.Truck;
import com.taldenor.ondemand.network.ApiManager2;
import com.taldenor.ondemand.routeManagement.viewmodels.RouteViewModel;
import com.taldenor.ondemand.startRoute.StartRouteActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Activity in charge of starting a route and validating the user truck to be assigned to a route
 */
public class RouteSelectionActivity extends TaldenorActivity {

    public static final String KEY_HIDE_BACK = "KEY_HIDE_BACK";
    /**
     * Used as the Timber tag for every log line here.
     */
    private static final String TAG = RouteSelectionActivity.class.getSimpleName();
    /**
     * Provides access to the api resources
     */
    @Inject
    GeneralDataService mGeneralDataService;

    /**
     * Holds the last dialog that showDialog actually displayed.
     */
    private DialogFragment currentDialogFragment = null;
    /**
     * Created in onCreate; every route method below reads it, so none may run before onCreate.
     */
    private RouteViewModel mRouteViewModel;


    /**
     * Injection runs before anything can use mGeneralDataService, and getExtras() expects the
     * starting intent to carry extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_selection);
        String routeJsonString = getIntent().getExtras().getString("KEY_ROUTES");
        TaldenorApplication taldenorApplication = (TaldenorApplication) getApplication();
        TaldenorApplication.getAppComponent().inject(this);
        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            setCurrentFragment(RouteSelectionFragment.newInstance(routeJsonString), R.id.selection_content_frame);
        }
        // ViewModelProviders returns the same RouteViewModel across configuration changes, so the
        // selected route survives rotation.
        mRouteViewModel = ViewModelProviders.of(this, new RouteViewModel.Factory(0L)).get(RouteViewModel.class);
    }

    /**
     * Change the fragment that is being displayed in the activity
     *
     * @param newFragment the new {@link Fragment} instance
     * @param container   the id of the container in the layout to change
     */
    public void setCurrentFragment(Fragment newFragment, int container) {
        // replace removes whatever fragment the container held, and commit applies the change
        // asynchronously.
        getSupportFragmentManager().beginTransaction().replace(container, newFragment).commit();
    }

    /**
     * Called when a user selects a route from the routes list. User truck validation
     * begins if the route can be created and there are dispatches to collect
     */
    public void buildRouteFromJson(JsonObject jsonObject) {
        Timber.tag(TAG).d("Building Route from json: %s", jsonObject.toString());
        if (jsonObject == null) {
            throw new IllegalArgumentException("route json is empty");
        }
        // Fills the view model from the JSON; the dispatch count and truck checked below come from
        // that route.
        mRouteViewModel.createRouteFromJson(jsonObject);
        // A count of zero or less stops the flow with a long toast saying the selected route has
        // no dispatches, and nothing else happens.
        if (mRouteViewModel.getDispatchCount() <= 0) {
            Toast.makeText(getApplicationContext(), "La ruta seleccionada no tiene despachos", Toast.LENGTH_LONG).show();
        } else {
            // A route that already carries a truck skips truck selection and goes straight to
            // HomeActivity.
            if (mRouteViewModel.getTruck() == null) {
                downloadAvailableTrucks();
            } else {
                HomeActivity.launchHomeActivity(this);
            }
        }
    }

    /**
     * Obtains available trucks for the current user and displays them on a list
     */
    public void downloadAvailableTrucks() {
        Timber.tag(TAG).d("downloadAvailableTrucks");
        // Without a logged user it returns quietly and no dialog appears.
        if (mCurrentUserSession.getLoggedUser() == null) {
            return;
        }

        // The request runs asynchronously, and Retrofit on Android delivers the callbacks on the
        // main thread by default, which lets onResponse show a dialog.
        mGeneralDataService.getTrucks(mCurrentUserSession.getLoggedUser().getUniqueHash()).enqueue(new Callback<GetTrucksResponse>() {
            @Override
            public void onResponse(Call<GetTrucksResponse> call1, Response<GetTrucksResponse> response) {
                // Only a successful HTTP response opens the list; other responses are dropped
                // without feedback.
                if (null != response && response.isSuccessful()) {
                    displayAvailableTrucksForRouteFragment(response.body().getResponse().getTrucks());
                }
            }

            @Override
            public void onFailure(Call<GetTrucksResponse> call1, Throwable t) {
                // A failed request is only logged; the user sees nothing.
                Timber.tag(TAG).e(t, "Error getting trucks");
            }

        });


    }

    public void displayAvailableTrucksForRouteFragment(List<TruckEntity> trucks) {
        // Identifier i belongs to trucks.get(i), so the dialog position maps straight back to the
        // entity; for trucks [A, B], picking position 1 selects B.
        ArrayList<String> identifierArrayList = new ArrayList<>(trucks.size());
        for (int i = 0; i < trucks.size(); i++) {
            identifierArrayList.add(trucks.get(i).getIdentifier());
        }


        /* Get the users preferred truck to select it automatically */
        PreferencesManager mPreferencesManager = new PreferencesManager(this, mCurrentUserSession.getLoggedUser());
        Truck preferredTruck = mPreferencesManager.getPreferredTruck();
        // The stored preferred truck's identifier is passed so the dialog can preselect it, with
        // an empty string when none is stored.
        String preferredValue = (preferredTruck != null) ? preferredTruck.identifier : "";
        final ListDialogFragment listDialogFragment =
                ListDialogFragment.newInstance(getString(R.string.home_trucks_title),
                        identifierArrayList, preferredValue);
        listDialogFragment.canCreateNew = false;
        listDialogFragment.showAutoComplete = true;
        listDialogFragment
                .setItemPositionListener(
                        (dialog, selectedPosition) -> {
                            // The dialog is closed first; the bounds check then ignores positions
                            // outside the list, such as -1.
                            dismissDialog(listDialogFragment);
                            if (null != trucks && selectedPosition >= 0 && selectedPosition < trucks.size()) {
                                TruckEntity selectedTruck = trucks.get(selectedPosition);
                                // The truck is set on the view model's route before
                                // StartRouteActivity is launched with that route's id.
                                mRouteViewModel.setTruckToSelectedRoute(selectedTruck);
                                StartRouteActivity.startActivityWithRouteId(this, mRouteViewModel.getRouteId());
                            }
                        });
        showDialog(listDialogFragment, "home_trucks_dialog");
    }

    /**
     * Checks if a formatted truck identifier is not empty; if it is valid it is
     * validated against the server, otherwise an invalid identifier dialog is shown
     */
    protected void attemptNewTruckIdentifier(final Route route, String identifier) {
        // TextUtils.isEmpty is true for null as well as "", so either formatted result leads to
        // the invalid-identifier dialog.
        String formattedIdentifier = Truck.formatIdentifier(identifier);

        if (!TextUtils.isEmpty(formattedIdentifier)) {
            validateNewTruckIdentifier(route, formattedIdentifier);
        } else {
            // That dialog's confirm button reopens the input dialog, so attempt, invalid and ask
            // can loop until a non-empty identifier is given.
            showInvalidIdentifierDialogFragment(route);
        }
    }

    /**
     * Validates the truck identifier formatted entered in {@link
     * #attemptNewTruckIdentifier(Route, String)}
     */
    public void validateNewTruckIdentifier(final Route route, final String newTruckIdentifier) {
        // A new ApiManager2 is built per call from the logged user's hash, so a logged-in user is
        // expected here.
        final ApiManager2 apiManager2 = new ApiManager2(getApplicationContext(),
                mCurrentUserSession.getLoggedUser().getUniqueHash());
        final ProgressDialogFragment progressDialog = ProgressDialogFragment
                .newInstance(getString(R.string.home_create_truck_title),
                        getString(R.string.home_create_truck_message));
        // The progress dialog is shown before the request and closed first thing in both
        // callbacks.
        showDialog(progressDialog, "home_create_truck_dialog");
        apiManager2.validateNewTruck(newTruckIdentifier, new ApiManager2.ResponseHandler() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                dismissDialog(progressDialog);
                // A reply without a "response" key ends silently once the progress dialog is gone.
                if (!ObjectHelper.hasJsonObjectKey(jsonObject, "response")) {
                    return;
                }
                apiManager2.checkAuth(getBaseContext(), jsonObject);
                JsonObject dataObject =
                        jsonObject.get("response").getAsJsonObject();

                JsonObject truckObject = null;
                // When the data has no "truck" object, checkAuth runs on the reply again and the
                // method returns.
                if (ObjectHelper.hasJsonObjectKey(dataObject, "truck")) {
                    truckObject = dataObject.get("truck").getAsJsonObject();
                } else {
                    apiManager2.checkAuth(getBaseContext(), jsonObject);
                    return;
                }
                ObjectHelper.buildTruckFromJson(truckObject);
            }

            @Override
            public void onFailure(Exception exception, JsonObject jsonObject) {
                // On failure, checkAuth still gets the error body and a short connection-error
                // toast is shown.
                dismissDialog(progressDialog);
                apiManager2.checkAuth(getBaseContext(), jsonObject);
                Toast.makeText(getApplicationContext(), getString(R.string.connection_error),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts a dialog that asks for a new truck identifier, applies {@link Truck#formatIdentifier(String)}
     * to the input identifier if there's one
     */
    public void askForNewTruckIdentifier(final Route route) {
        InputDialogFragment newTruckDialog =
                InputDialogFragment.newInstance(getString(R.string.home_new_truck_title),
                        getString(R.string.home_new_truck_message)
                );
        newTruckDialog.setTextInputListener(new InputDialogFragment.OnTextInputListener() {
            @Override
            public void onTextInput(DialogInterface dialogInterface, String identifier) {
                // The raw text goes on unformatted; attemptNewTruckIdentifier does the formatting
                // and the empty check.
                attemptNewTruckIdentifier(route, identifier);
            }
        });
        showDialog(newTruckDialog, "home_new_truck_dialog");
    }

    /**
     * Shows a dialog telling the identifier is invalid; confirming asks for a new one
     */
    public void showInvalidIdentifierDialogFragment(final Route route) {
        ConfirmDialogFragment confirmDialog;
        confirmDialog = ConfirmDialogFragment.newInstance(getString(R.string.home_invalid_identifier_title),
                getString(R.string.home_invalid_identifier_message));
        // Confirming reopens the input dialog for the same route.
        confirmDialog.setPositiveListener((dialog, which) -> askForNewTruckIdentifier(route));
        showDialog(confirmDialog, "home_invalid_identifier_dialog");
    }

    /**
     * Centralized way of showing a dialog
     */
    public void showDialog(DialogFragment dialogFragmentToShow, String tag) {
        // A paused activity skips the dialog, since showing a DialogFragment after state is saved
        // can throw IllegalStateException; a null dialog is also ignored.
        if (!isPaused() && null != dialogFragmentToShow) {
            dialogFragmentToShow.show(getSupportFragmentManager(), tag);
            // Recorded only when the dialog was actually shown.
            this.currentDialogFragment = dialogFragmentToShow;
        }
    }
}
