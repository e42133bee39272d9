/*
 * Shows the logged-in user's routes in a single list and stores the chosen one in the
 * RouteFlowViewModel, which is shared with the host RouteFlowActivity. onCreateView builds the
 * list and requests the routes at once. The refresh menu item requests them again through
 * refreshRoute. Both requests reset the spinner, switch between the list and the empty-state view
 * by adapter item count, and release the RetrofitCallsHelper in-process flag when they end.
 * Picking a route stores it in the view model and, when the user's permission enables simplified
 * pre-route, loads its dispatches; these can start the route directly when exactly one route
 * exists.
 */
package com.taldenor.ondemand.preRouteFlow.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.GetRouteResponse;
import com.taldenor.ondemand.data.entity.GuideEntity;
import com.taldenor.ondemand.data.entity.ItemEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.helpers.RetrofitCallsHelper;
import com.taldenor.ondemand.helpers.SnackbarHelper;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.paginators.DispatchEntityPaginator;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowViewModel;
import com.taldenor.ondemand.preRouteFlow.Adapters.SelectRouteAdapter;
import com.taldenor.ondemand.preRouteFlow.Interfaces.DisableButtonClickListener;
import com.taldenor.ondemand.routeManagement.views.EmptyStateCustomView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SelectRouteStepFragment extends Fragment {

    /**
     * Bundle key under which the selected RouteEntity is saved as a Parcelable and read back in
     * onActivityCreated.
     */
    private static final String ROUTE_VIEW_MODEL = "route_view_model";
    /**
     * Bundle key for the selected route's routeId, read in onCreateView so that route is checked
     * again once the list loads.
     */
    private static final String ROUTE_ID = "route_id";
    private static final String TAG = SelectRouteStepFragment.class.getSimpleName();
    /**
     * Obtained with ViewModelProviders.of(getActivity()), so it is shared with the host activity;
     * it is set in onActivityCreated, and onResume and the callbacks depend on that having run.
     */
    private RouteFlowViewModel mRouteFlowViewModel;
    /**
     * Marks that no route id was saved; in comparisons with long ids it unboxes to -1 and widens
     * to -1L.
     */
    private static final Integer ROUTE_ID_NOT_SAVED = -1;

    /**
     * Set during onCreate through injection, before either route request uses it.
     */
    @Inject
    RouteService mRouteService;

    private SelectRouteAdapter mAdapter;

    private ProgressBar mProgressBar;

    private RecyclerView recyclerView;

    private View mView;

    private ImageView routesImageBackground;

    private EmptyStateCustomView emptyStateCustomView;

    /**
     * Holds only the most recent dispatch subscription, which onDestroy disposes.
     */
    private Disposable mDispatchDisposable;

    public static SelectRouteStepFragment newInstance() {
        return new SelectRouteStepFragment();
    }

    /**
     * Number of routes in the last non-empty successful response; requestSyncDispatches starts the
     * route automatically only when this is 1.
     */
    private int mRoutesCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onCreateView, where the first route request is made.
        TaldenorApplication.getAppComponent().inject(this);
        // Needed for onCreateOptionsMenu to be called, which adds the refresh item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String title = getString(R.string.second_step_title);
        // Assumes the host is an AppCompatActivity with a support action bar; a null bar would
        // throw on setTitle.
        final ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        bar.setTitle(title);
        mRouteFlowViewModel = ViewModelProviders.of(getActivity()).get(RouteFlowViewModel.class);
        // After recreation the saved route goes back into the view model, and onResume then marks
        // it as checked in the adapter.
        if (savedInstanceState != null) {
            RouteEntity routeEntity = savedInstanceState.getParcelable(ROUTE_VIEW_MODEL);
            mRouteFlowViewModel.setRoute(routeEntity);
        }
        Timber.tag(TAG).d("RouteViewModel %s", mRouteFlowViewModel.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.tag(TAG).d("On Pause");
    }

    @Override
    public void onDestroy() {
        // Stays null unless requestSyncDispatches has subscribed, which only happens for a
        // selection in simplified mode.
        if (mDispatchDisposable != null) {
            mDispatchDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the adapter's checked row from the view model, for example when the user
        // returns to this step after picking a route.
        if (mRouteFlowViewModel.getRoute() != null) {
            mAdapter.setLastRouteChecked(mRouteFlowViewModel.getRoute());
            Timber.tag(TAG).d(Long.toString(mAdapter.getLastRouteChecked().getWebId()));
            Timber.tag(TAG).d("RouteViewModel %s", mRouteFlowViewModel.getRoute().toString());
        }
        Timber.tag(TAG).d("On Resume");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // With no selection nothing is saved, so onCreateView falls back to ROUTE_ID_NOT_SAVED and
        // no row is checked again.
        if (mRouteFlowViewModel.getRoute() != null) {
            outState.putParcelable(ROUTE_VIEW_MODEL, mRouteFlowViewModel.getRoute());
            outState.putLong(ROUTE_ID, mRouteFlowViewModel.getRoute().getRouteId());
            Timber.tag(TAG).d("SaveInstanceState %d", mRouteFlowViewModel.getRoute().getRouteId());
        }
    }

    /**
     * Called by the adapter with a checked state and a route. The activity's radio-button state
     * always follows isDisabled. The view model changes only for a non-null route whose web id
     * differs from getLastRouteWebId, so reporting the same route again does not reload its
     * dispatches.
     */
    private DisableButtonClickListener<RouteEntity> mDisableButtonClickListener =
            (isDisabled, model) -> {
                ((RouteFlowActivity)getActivity()).setRadioButtonChecked(isDisabled);
                if(model != null
                        && mRouteFlowViewModel.getLastRouteWebId() != model.getWebId()) {
                    mRouteFlowViewModel.setRoute(model);
                    // Dispatches are fetched at selection time only when the user's permission
                    // enables simplified pre-route.
                    if(UserSession.getUserInstance().getPermission().isSimplifiedPreRoute()) {
                        requestSyncDispatches(model.getWebId());
                    }
                    Timber.tag(TAG).d("selected %s", isDisabled);
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        mView = inflater
                .inflate(R.layout.select_route_first_step, container, false);

        // Created before getRoutes runs, so the response callbacks and onResume always find an
        // adapter to fill.
        mAdapter = new SelectRouteAdapter(mDisableButtonClickListener, getContext());
        recyclerView = mView.findViewById(R.id.recycler_view);
        routesImageBackground = mView.findViewById(R.id.routes_image);
        emptyStateCustomView = mView.findViewById(R.id.empty_state_view_id);
        emptyStateCustomView.setAnyRouteInPreRouteEmptyState();
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        mProgressBar = mView.findViewById(R.id.progress_bar);

        // On recreation the saved routeId is passed on so that route is checked once the list
        // arrives; getLong returns -1 when the key is absent.
        if (savedInstanceState != null) {
            getRoutes(inflater, savedInstanceState.getLong(ROUTE_ID, ROUTE_ID_NOT_SAVED));
        } else {
            getRoutes(inflater, ROUTE_ID_NOT_SAVED);
        }
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the refresh_route item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.refresh_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A refresh runs only with network access and when no other tracked call is in progress; a
        // busy flag makes the tap do nothing, while no network shows a snackbar.
        if (item.getItemId() == R.id.refresh_route) {
            if (TaldenorApplication.isNetworkAvailable(getContext())) {
                if (!RetrofitCallsHelper.getCallInProcess(getContext())) {
                    // Set before the request; both callbacks of refreshRoute release it.
                    RetrofitCallsHelper.setCallInProcess();
                    mProgressBar.setVisibility(View.VISIBLE);
                    refreshRoute();
                }
            } else {
                SnackbarHelper.showNoConnectionSnackBar(getContext(), mView);
            }
        }
        // Returns the superclass result, including for the refresh item.
        return super.onOptionsItemSelected(item);
    }

    void refreshRoute() {
        // Fetches the route list again and replaces the adapter contents, but never re-checks a
        // saved route the way getRoutes does.
        mRouteService.getRoutes(UserSession.getUserInstance().getLoggedUser().getUniqueHash())
                .enqueue(new Callback<GetRouteResponse>() {
                    @Override
                    public void onResponse(Call<GetRouteResponse> call, Response<GetRouteResponse> response) {
                        if (response.isSuccessful()) {
                            GetRouteResponse getRouteResponse = response.body();
                            Timber.tag(TAG).d(mRouteFlowViewModel.toString());
                            // A null body, a null inner response or zero routes all count as
                            // empty: a snackbar is shown and the adapter keeps its previous
                            // routes.
                            if (getRouteResponse == null
                                    || getRouteResponse.getResponse() == null
                                    || getRouteResponse.getResponse().getRoutes().size() == 0) {

                                showEmptyRoutesSnackDialog();
                            } else {
                                List<RouteEntity> routes =
                                        getRouteResponse.getResponse().getRoutes();
                                // Recorded so a later dispatch load can tell whether only one
                                // route exists.
                                mRoutesCount = routes.size();

                                mAdapter.setRefreshRoutes(routes);

                                // Hides the refresh icon in this fragment's layout once new routes
                                // have arrived.
                                ImageView mActionView = mView.findViewById(R.id.action_refresh);
                                mActionView.setVisibility(View.GONE);
                                Toast.makeText(getContext(), R.string.refresh_route, Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Runs for every HTTP status, so the spinner, empty state and in-process
                        // flag are reset whether or not the call succeeded.
                        mProgressBar.setVisibility(View.GONE);
                        refreshEmptyStateVisibility();
                        RetrofitCallsHelper.releaseCallInProcess();
                    }

                    @Override
                    public void onFailure(Call<GetRouteResponse> call, Throwable t) {
                        // On failure the adapter is left as it is and the flag is released so
                        // another refresh can start.
                        mProgressBar.setVisibility(View.GONE);
                        refreshEmptyStateVisibility();
                        RetrofitCallsHelper.releaseCallInProcess();
                    }
                });
    }

    /**
     * Decides by the adapter's item count, not mRoutesCount, so after an empty or failed refresh
     * any routes already loaded stay visible.
     */
    private void refreshEmptyStateVisibility() {
        if(mAdapter.getItemCount() > 0) {
            emptyStateCustomView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            routesImageBackground.setVisibility(View.VISIBLE);
        } else {
            emptyStateCustomView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            routesImageBackground.setVisibility(View.GONE);
        }
    }

    void mockRoute() {
        List<RouteEntity> routes = mockBigRoute();
        setAdapterRoutes(routes, ROUTE_ID_NOT_SAVED);
        refreshEmptyStateVisibility();
    }

    /**
     * Sets the in-process flag unconditionally, unlike the refresh path, and releases it in both
     * callbacks. routeId is -1 when no route should be checked again.
     */
    void getRoutes(LayoutInflater inflater, final long routeId) {
        RetrofitCallsHelper.setCallInProcess();
        mRouteService.getRoutes(UserSession.getUserInstance().getLoggedUser().getUniqueHash())
                .enqueue(new Callback<GetRouteResponse>() {
                    @Override
                    public void onResponse(Call<GetRouteResponse> call, Response<GetRouteResponse> response) {

                        if (response.isSuccessful()) {
                            GetRouteResponse getRouteResponse = response.body();
                            if (getRouteResponse == null
                                    || getRouteResponse.getResponse() == null
                                    || getRouteResponse.getResponse().getRoutes().size() == 0) {

                                showEmptyRoutesSnackDialog();
                            } else {
                                List<RouteEntity> routes =
                                        getRouteResponse.getResponse().getRoutes();
                                mRoutesCount = routes.size();
                                // Passes the restored id on; for example, a saved routeId of 321
                                // asks the adapter to check the route with that id after the list
                                // is set.
                                setAdapterRoutes(routes, routeId);
                            }
                        }
                        // As in refreshRoute, the spinner, empty state and flag are reset for
                        // every outcome.
                        mProgressBar.setVisibility(View.GONE);
                        refreshEmptyStateVisibility();
                        RetrofitCallsHelper.releaseCallInProcess();
                    }

                    @Override
                    public void onFailure(Call<GetRouteResponse> call, Throwable t) {
                        mProgressBar.setVisibility(View.GONE);
                        refreshEmptyStateVisibility();
                        RetrofitCallsHelper.releaseCallInProcess();
                    }
                });
    }

    private List<RouteEntity> mockBigRoute() {
        RealmList<DispatchEntity> dispatches = new RealmList<>();
        for (int i = 0; i < 1000; i++) {
            DispatchEntity dispatch = new DispatchEntity();
            dispatch.setId(i);
            dispatch.setWebId(i);
            GuideEntity guide = new GuideEntity();
            guide.setCode(String.valueOf(i));
            RealmList<ItemEntity> items = new RealmList<>();
            for (int j = 0; j < 10; j++) {
                ItemEntity item = new ItemEntity();
                item.setId(j);
                item.setName(String.valueOf("item: " + j));
                items.add(item);
            }
            guide.setItems(items);
            dispatch.setDispatchGuide(guide);
            dispatches.add(dispatch);
        }

        RouteEntity entity = new RouteEntity();
        entity.setWebId(123);
        entity.setRouteId(321L);
        entity.setDispatches(dispatches);
        List<RouteEntity> routeEntityList = new ArrayList<>();
        routeEntityList.add(entity);

        return routeEntityList;
    }

    private void showEmptyRoutesSnackDialog() {
        SnackbarHelper.showErrorSnackbar(getActivity(),
                routesImageBackground, R.string.empty_routes);
    }

    /**
     * Sets the list before setLastRouteById so the id is applied to the new routes. The route the
     * adapter then reports as checked goes into the view model, and the activity's radio button is
     * set as if the user had chosen it.
     */
    private void setAdapterRoutes(List<RouteEntity> routes, long routeId) {
        mAdapter.setRoutes(routes);
        if (routeId != ROUTE_ID_NOT_SAVED) {
            mAdapter.setLastRouteById(routeId);
            mRouteFlowViewModel.setRoute(mAdapter.getLastRouteChecked());
            ((RouteFlowActivity) getActivity()).setRadioButtonChecked(true);
        }
    }


    /**
     * Loads the chosen route's dispatches on an IO thread and delivers them on the main thread,
     * where the view model and activity are used.
     */
    private void requestSyncDispatches(int routeWebId) {
        DispatchEntityPaginator dispatchPaginator =
                new DispatchEntityPaginator(routeWebId);

        dispatchPaginator.getItems()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Response<List<DispatchEntity>>>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    // Kept so onDestroy can stop delivery after the fragment is destroyed.
                    mDispatchDisposable = disposable;
                }

                @Override
                public void onNext(Response<List<DispatchEntity>> response) {
                    if (response.isSuccessful()) {
                        // An empty list leaves the view model's dispatches unchanged; with exactly
                        // one route loaded, the activity is asked to start that route straight
                        // away.
                        if (response.body().size() > 0) {
                            mRouteFlowViewModel.setDispatches(response.body());
                            if (mRoutesCount == 1) {
                                ((RouteFlowActivity)getActivity()).attemptStartRoute();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Both end events release the shared in-process flag, whether the load failed
                    // or completed.
                    RetrofitCallsHelper.releaseCallInProcess();
                }

                @Override
                public void onComplete() {
                    RetrofitCallsHelper.releaseCallInProcess();
                }
            });
    }
}
