/*
 * Lets the logged-in driver pick another truck for a route and sends the change to the server. The
 * route comes in through the fragment arguments. When the view is built, the fragment fetches the
 * available trucks and fills a spinner whose index 0 is a placeholder. Choosing any later entry
 * enables the send button. Sending looks up the chosen truck by its identifier, sets it on the
 * route and syncs the route. A successful reply posts a sticky `ChangeVehicleEvent` and closes the
 * activity. `mRouteService` must be injected in `onCreate` before `onCreateView` uses it.
 */
package com.taldenor.ondemand.preRouteFlow.Fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.GetTrucksResponse;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.events.ChangeVehicleEvent;
import com.taldenor.ondemand.helpers.SnackbarHelper;
import com.taldenor.ondemand.models.UserSession;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ChangeVehicleFragment extends Fragment {

    /**
     * The bundle key under which `newInstance` stores the route and `onCreateView` reads it back.
     */
    private static final String ROUTE_ENTITY = "route_entity";

    private Spinner mSpinner;

    private Button mSendButton;

    /**
     * The spinner position last chosen; 0 is the placeholder entry, not a truck.
     */
    private int mSelectedItem = 0;

    /**
     * Stays null until a trucks request succeeds; the identifier lookup scans this list.
     */
    private List<TruckEntity> mTrucks;

    private ArrayAdapter<String> mAdapter;

    private RouteEntity mRoute;

    @Inject
    RouteService mRouteService;


    /**
     * The route travels as a Parcelable inside the arguments, so it is rebuilt from the bundle
     * when the view is created.
     */
    public static ChangeVehicleFragment newInstance(RouteEntity routeEntity) {

        Bundle args = new Bundle();
        args.putParcelable(ROUTE_ENTITY,routeEntity);
        ChangeVehicleFragment fragment = new ChangeVehicleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ChangeVehicleFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        TaldenorApplication app = (TaldenorApplication)getActivity().getApplication();
        // Fills `mRouteService`; the trucks request in `onCreateView` depends on this having run.
        TaldenorApplication.getAppComponent().inject(this);
        // Without this call, `onCreateOptionsMenu` would not be called and the menu would not be
        // inflated.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.vehicle_problems_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_vehicle, container, false);

        mRoute = getArguments().getParcelable(ROUTE_ENTITY);

        TextView userNameLabel = view.findViewById(R.id.userNameLabel);
        userNameLabel.setText(UserSession.getUserInstance().getLoggedUser().getName());

        ProgressBar progressBar = view.findViewById(R.id.progress_bar);

        mSendButton = view.findViewById(R.id.send_button);
        // The spinner listener enables this button only for positions above 0, which are set after
        // the trucks list and adapter exist.
        mSendButton.setOnClickListener(v -> {
            int index = mSelectedItem;
            // The adapter item holds the truck's identifier text; for example, position 2 gives
            // the second truck's identifier, because position 0 is the placeholder.
            String item = mAdapter.getItem(index);
            TruckEntity truckEntity = getTruckEntityByIdentifier(item);
            // The route stays with the logged driver: his id goes as the driver, as the sync
            // adapter sends it.
            int deviceId = (int) UserSession.getUserInstance().getLoggedUser().getId();
            // The truck is set before `syncAsJson` runs, so both the logged JSON and the sent JSON
            // carry the new truck.
            mRoute.setTruck(truckEntity);
            Timber.tag("ChangeVehicleFragment").d("route : %s",mRoute.toString());
            Timber.tag("ChangeVehicleFragment").d("route json : %s",mRoute.syncAsJson(deviceId).toString());

            // Sends the user's unique hash, the route's web id and the route JSON, and waits for
            // the reply asynchronously.
            Call<JsonObject> call = mRouteService.routeSync(UserSession.getUserInstance().getLoggedUser().getUniqueHash(),mRoute.getWebId(),mRoute.syncAsJson(deviceId));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        Timber.tag("ChangeVehicleFragment").d("respose : %s", response.body());
                        // A sticky post stays stored, so a subscriber that registers after this
                        // activity finishes still gets the new truck.
                        EventBus.getDefault().postSticky(new ChangeVehicleEvent(mRoute.getTruck()));
                        // The reply can arrive after the fragment has left its activity, when
                        // `getActivity` returns null.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                }
            });



        });

        getTrucksAvailables(view,progressBar);

        return view;
    }


    /**
     * Requests the trucks for the user's hash. On success it builds the spinner's name list, then
     * the adapter, then the spinner wiring, in that order, because the spinner needs the adapter.
     */
    private void getTrucksAvailables(View v, ProgressBar progressBar) {
        final String uniqueHash = UserSession.getUserInstance().getLoggedUser().getUniqueHash();

        Call<GetTrucksResponse> call = mRouteService.getTrucks(uniqueHash);
        call.enqueue(new Callback<GetTrucksResponse>() {
            @Override
            public void onResponse(Call<GetTrucksResponse> call, Response<GetTrucksResponse> response) {
                // A detached fragment has no context for the adapter or the snackbar, so the reply
                // is dropped here.
                if (getContext() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    mTrucks = response.body().getResponse().getTrucks();
                    List<String> trucksName= new ArrayList<>();
                    // The placeholder shifts every truck down by one, so spinner position i shows
                    // `mTrucks` entry i - 1.
                    trucksName.add("Selecciona un Vehículo");
                    for (TruckEntity truck : mTrucks) {
                        trucksName.add(truck.getIdentifier());
                    }
                    setTrucksAdapter(trucksName);
                    setAdapterSpinner(v);
                }
                // The progress bar goes on any HTTP reply; a call that fails outright hides it too
                // and says the connection is missing.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<GetTrucksResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                SnackbarHelper.showNoConnectionSnackBar(getContext(), v);
            }
        });

    }

    /**
     * `getDropDownView` passes null instead of `convertView`, so each row is built fresh and its
     * background is set each time. The current choice is colored, unless it is the placeholder.
     */
    private void setTrucksAdapter(List<String> trucksName) {
        mAdapter = (new ArrayAdapter<String>(getContext(), R.layout.vehicle_list_spinner, trucksName) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, null, parent);

                if (position == mSelectedItem && position != 0) {
                    view.setBackgroundColor(getResources().getColor(R.color.selected_vehicle));
                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.transparent));

                }
                return view;
            }
        });
    }

    private void setAdapterSpinner(View v) {
        mSpinner = v.findViewById(R.id.spinner);
        mSpinner.setAdapter(mAdapter);


        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position is stored first, so the send handler and the drop-down coloring
                // both read the new choice.
                mSelectedItem = position;
                // Positions above 0 are real trucks and enable sending; position 0 puts back the
                // disabled style and state.
                if (position > 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.rounded_enable_yellow);
                    mSendButton.setBackground(drawable);
                    mSendButton.setEnabled(true);

                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.rounded_disabled);
                    mSendButton.setBackground(drawable);
                    mSendButton.setEnabled(false);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    /**
     * Compares identifiers across the whole list, so with duplicates the last match wins. If
     * nothing matches, the new empty `TruckEntity` made above is returned.
     */
    private TruckEntity getTruckEntityByIdentifier(String identifier) {
        TruckEntity truck = new TruckEntity();
        for(TruckEntity item:mTrucks){
            if(item.getIdentifier().contentEquals(identifier)){
                truck = item;
            }
        }
        return truck;
    }
}
