/*
 * Shows the dispatches of the route being built in a multi-step route flow, and lets the user add
 * guides, search them, reorder them by dragging and delete them with an undo. The dispatch list
 * lives in the activity-scoped RouteFlowViewModel; a LiveData observer pushes every change into
 * DispatchAdapter, and adding, syncing and deleting all write to the view model rather than to the
 * adapter alone. Server loads go through DispatchEntityPaginator on RxJava, guarded by the
 * RetrofitCallsHelper in-process flag and a progress dialog, and the flag is released on
 * completion, error or view destruction. onActivityCreated must run before onResume and
 * onCreateOptionsMenu, because both read the view model it obtains there. The fragment listens on
 * EventBus only between onResume and onPause.
 */
package com.taldenor.ondemand.preRouteFlow.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.AddDispatchEventInterface;
import com.taldenor.ondemand.activities.AddGuidesActivity;
import com.taldenor.ondemand.activities.DetailGuideActivity;
import com.taldenor.ondemand.activities.GroupActivity;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.GuideEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.dialogs.ProgressDialogFragment;
import com.taldenor.ondemand.events.GroupGuidesMenuItemClick;
import com.taldenor.ondemand.events.RefreshDispatchSizeOnFilterEvent;
import com.taldenor.ondemand.events.ShowTargetViewMenuItemEvent;
import com.taldenor.ondemand.events.StartDragViewHolderEvent;
import com.taldenor.ondemand.helpers.EventBusRegisterHelper;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.taldenor.ondemand.helpers.RetrofitCallsHelper;
import com.taldenor.ondemand.helpers.SnackbarHelper;
import com.taldenor.ondemand.interfaces.OnBackPressHandle;
import com.taldenor.ondemand.interfaces.OnStartDragListener;
import com.taldenor.ondemand.models.GroupCategory;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.paginators.DispatchEntityPaginator;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowActivity;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowViewModel;
import com.taldenor.ondemand.preRouteFlow.Adapters.DispatchAdapter;
import com.taldenor.ondemand.preRouteFlow.Adapters.DispatchRecyclerView;
import com.taldenor.ondemand.preRouteFlow.Interfaces.ItemTouchHelperCallback;
import com.taldenor.ondemand.preRouteFlow.Interfaces.OptionClickListener;
import com.taldenor.ondemand.routeManagement.OnStopDragListener;
import com.taldenor.ondemand.routeManagement.views.EmptyStateCustomView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Works as the drag start and drag stop listener for the list rows, and as the back-press handler
 * the hosting activity asks before handling back itself.
 */
public class DispatchListStepFragment extends Fragment implements
        OnStartDragListener, OnStopDragListener, OnBackPressHandle {

    private static final String TAG = "DispatchListStepFragment";
    /**
     * Argument key read in onCreate; when true, the row menu offers delete and the group-category
     * dialog opens when the activity is created.
     */
    public static final String ROUTE_CREATION = "ROUTE_CREATION";
    private static final String ROUTE_WEB_ID = "route_web_id";
    /**
     * Keys for the adapter's two grouping flags, written in onSaveInstanceState.
     */
    private static final String IN_GROUP = "in_group";
    private static final String VIEW_IN_GROUP = "view_in_group";
    private static final String ROUTE_ENTITY = "route_id";
    /**
     * Bundle key under which the whole route parcelable is saved and then restored in
     * onActivityCreated.
     */
    private static final String ROUTE_VIEW_MODEL = "route_view_model";
    private String mCustomFieldTitle;
    private static final boolean BACK_TO_GROUP = true;
    private static final int CUSTOM_FIELD_ITEM_ID = 0;

    private View mView;
    private Menu mMenu;
    private SearchView searchView;
    private EditText mSearchEditText;
    private DispatchRecyclerView mRecyclerView;
    private FloatingActionButton mFloatingActionButton;
    private DispatchAdapter mAdapter;
    private ProgressDialogFragment progressDialog;
    /**
     * Web id of the route, copied from the view model in onActivityCreated and handed to each
     * paginator. A web id of 0 hides the sync option and skips the automatic fetch.
     */
    private Integer mRouteId;
    private ItemTouchHelper mItemTouchHelper;
    private EmptyStateCustomView mEmptyStateCustomView;
    /**
     * Refreshed only in onCreateView and onResume, so the sync option acts on the connectivity
     * seen at the last resume, not on the current state.
     */
    private boolean mFlagInternetConnection;
    private boolean mCreateRoute;
    private RouteFlowViewModel mRouteFlowViewModel;
    private static final int CURRENT_STEP = 3;
    /**
     * Null until the user picks a category in the dialog. When it holds a web id, the add button
     * opens the group sheet screen instead of the add-guides screen.
     */
    private GroupCategory categorySelected;
    private MenuItem menuSearchItem;
    /**
     * Subscription of the fetch in flight. Both observers set it in onSubscribe and clear it on
     * completion or error, and onDestroyView disposes it.
     */
    private Disposable mSyncDisposable;

    /**
     * Filled by the app component's inject call in onActivityCreated, so it is null before that
     * point.
     */
    @Inject
    RouteService mRouteService;

    public static DispatchListStepFragment newInstance() {
        return new DispatchListStepFragment();
    }

    /**
     * The adapter calls this with the tapped row's dispatch, its options button and its adapter
     * position, which opens the row popup.
     */
    private OptionClickListener<DispatchEntity> mDispatchClickListener =
            this::setGuideOptions;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.tag(TAG).d("OnCreate");
        // Without arguments mCreateRoute keeps its default of false, so delete stays hidden and no
        // category dialog is shown.
        if (getArguments() != null) {
            mCreateRoute = getArguments().getBoolean(ROUTE_CREATION, false);
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        // setHasOptionsMenu makes the host call onCreateOptionsMenu, which is where the search
        // view and mMenu get their values.
        mView = inflater.inflate(R.layout.guide_list_step_fragment, container, false);
        setHasOptionsMenu(true);
        // One progress dialog instance per view, reused by both fetch paths through
        // showProgressDialog.
        progressDialog = ProgressDialogFragment.newInstance(getString(R.string.start_route_download_dispatches_message));
        mEmptyStateCustomView = mView.findViewById(R.id.dispatch_empty_view);
        mEmptyStateCustomView.setGuideEmptyState();
        mRecyclerView = mView.findViewById(R.id.third_step_recycler_view);
        mRecyclerView.setEmptyStateCustomView(mEmptyStateCustomView);
        mFloatingActionButton = mView.findViewById(R.id.add_guides_button);
        mFloatingActionButton.setOnClickListener(v -> {
            navigateToAddGuidesActivity();
        });
        // The adapter has no view model yet; onActivityCreated attaches it after obtaining the
        // view model.
        mAdapter = new DispatchAdapter(mDispatchClickListener, null);
        mFlagInternetConnection = TaldenorApplication.isNetworkAvailable(getContext());
        buildRecyclerView();
        Timber.tag(TAG).d("OnCreateView");
        return mView;
    }

    /**
     * Returns silently when the user lacks add permission. Otherwise it opens the group sheet
     * screen for a category with a web id, or else the add-guides screen with a listener that adds
     * each new dispatch to the view model, so the list observer shows it.
     */
    private void navigateToAddGuidesActivity() {
        if (!UserSession.getUserInstance().getPermission().isCanAdd()) {
            return;
        }
        if (userHasSelectedSheetRouteFlow(categorySelected)) {
            goToSheetRouteActivity();
        } else {
            Context context = getContext();
            RouteEntity routeEntity = mRouteFlowViewModel.getRoute();
            AddDispatchEventInterface listener = new AddDispatchEventInterface() {
                @Override
                public void addDispatchEvent( final DispatchEntity dispatchEntity) {
                    mRouteFlowViewModel.addDispatchToRoute(dispatchEntity);
                }
            };
            AddGuidesActivity.launchAddGuidesActivity(context, routeEntity, listener);
        }
        // Runs after either launch: applies the slide-in animation, marks the activity as having
        // new guides, and collapses any open search.
        requireActivity().overridePendingTransition(R.anim.enter_bottom_to_top_anim, R.anim.exit_scale_and_fade_out_anim);
        ((RouteFlowActivity)requireActivity()).setNewGuidesAdded(true);
        searchView.setIconified(true);
    }

    /**
     * The sheet flow needs both a chosen category and a web id on it; a null category or null web
     * id means the plain add-guides screen.
     */
    private boolean userHasSelectedSheetRouteFlow(final GroupCategory category) {
        return category != null && category.webId != null ;
    }

    /**
     * Sets the toolbar title, injects dependencies and binds to the activity-scoped view model,
     * shared with the other steps of the flow.
     */
    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String title = getString(R.string.third_step_title);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        TaldenorApplication application = (TaldenorApplication) getActivity().getApplication();
        TaldenorApplication.getAppComponent().inject(this);
        mRouteFlowViewModel = ViewModelProviders.of(getActivity()).get(RouteFlowViewModel.class);
        // After recreation, the route saved in onSaveInstanceState is put back into the view model
        // together with its dispatches, so the list matches the saved route.
        if (savedInstanceState != null) {
            RouteEntity routeEntity = savedInstanceState.getParcelable(ROUTE_VIEW_MODEL);
            mRouteFlowViewModel.setRoute(routeEntity);
            mRouteFlowViewModel.setDispatches(routeEntity.getDispatches());
            mRouteId = mRouteFlowViewModel.getRoute().getWebId();
        } else {
            mRouteId = mRouteFlowViewModel.getRoute().getWebId();
            // For a route with web id 0, a user without add permission also loses the add button
            // here, before onResume sets its visibility again.
            if (mRouteFlowViewModel.getRoute().getWebId() == 0) {
                if (!UserSession.getUserInstance().getPermission().isCanAdd()) {
                    mFloatingActionButton.setVisibility(View.GONE);
                }
            }
        }
        // Each new list resets the adapter, scrolls back to the top and rechecks the menu items,
        // because the grouping and search items depend on what the list holds.
        Observer<List<DispatchEntity>> observer = dispatchEntities -> {
            mAdapter.setDispatches(dispatchEntities);
            scrollToFirstPositionOfRecycler();
            refreshMenuItemsVisibility();
            Timber.tag(TAG).d("Observe dispatch changes");
        };
        // Observed with the fragment as lifecycle owner, so updates arrive only while it is
        // started and stop when it is destroyed.
        mRouteFlowViewModel.getDispatches().observe(this, observer);
        mAdapter.setRouteViewModel(mRouteFlowViewModel);
        // The category dialog opens only in route creation and only while no category has been
        // chosen.
        if (mCreateRoute && categorySelected == null) {
            checkGroupCategories();
        }
    }

    /**
     * The scroll is posted 200 ms later on a Handler bound to the calling main-thread looper, so
     * it runs after the current adapter update instead of inside it.
     */
    private void scrollToFirstPositionOfRecycler() {
        new Handler().postDelayed(() -> {
            mRecyclerView.scrollToPosition(0);
        }, 200);
    }

    /**
     * Does nothing until the menu exists. The grouping item shows when the adapter reports
     * addresses or custom fields, and a visible one posts its id for whoever shows the target
     * hint. Search shows only with at least one row.
     */
    private void refreshMenuItemsVisibility() {
        if (mMenu != null) {
            MenuItem customFieldItem = mMenu.findItem(R.id.group_guides);
            boolean groupingButtonVisibility = mAdapter.haveAddress() || mAdapter.haveCustomFields();
            customFieldItem.setVisible(groupingButtonVisibility);
            if (customFieldItem.isVisible()) {
                EventBus.getDefault().post(new ShowTargetViewMenuItemEvent(customFieldItem.getItemId()));
            }
            boolean searchItemVisibility = mAdapter.getItemCount() > 0;
            menuSearchItem.setVisible(searchItemVisibility);
        }
    }

    /**
     * No logged user, or an empty or null category list, means no dialog, and the user stays on
     * the list. Otherwise a dispatches entry is inserted at index 0, so two stored categories give
     * a three-row dialog.
     */
    protected void checkGroupCategories() {
        Timber.tag(TAG).d("checkGroupCategories");

        if (UserSession.getUserInstance().getLoggedUser() == null) return;

        List<GroupCategory> list = UserModelImp.getGroupCategories(UserSession.getUserInstance().getLoggedUser().getAccountId());

        //no group categories available
        if (ObjectHelper.isEmpty(list))
            return;

        //dispatches item always on top
        list.add(0, GroupCategory.getDispatchesCategory(getActivity()));

        Timber.tag(TAG).d("Found " + list.size() + " categories, showing dialog");

        openGroupCategoriesDialog(list);
    }

    /**
     * The dialog can't be cancelled, so the user must pick a row. The clicked index maps straight
     * into the list, including the entry added at index 0.
     */
    protected void openGroupCategoriesDialog(final List<GroupCategory> categories) {

        ArrayAdapter<GroupCategory> adapter = new ArrayAdapter<>(
                getActivity(), R.layout.layout_group_select, categories);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.select_category);
        builder.setCancelable(false);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which) {
                dialog.dismiss();
                onCategorySelected(categories.get(which));
            }
        });
        builder.create().show();
    }

    /**
     * Records the choice first, because both branches read categorySelected.
     */
    protected void onCategorySelected(final GroupCategory groupCategory) {
        categorySelected = groupCategory;
        if (!userHasSelectedSheetRouteFlow(categorySelected)) {
            navigateToAddGuidesActivity();
            return;
        }
        goToSheetRouteActivity();
    }

    /**
     * Passes the category web id under "category_id". The guide codes come back through
     * onActivityResult under the same request code.
     */
    private void goToSheetRouteActivity() {
        Intent intent = new Intent(getActivity(), GroupActivity.class);
        intent.putExtra("category_id", categorySelected.webId);
        startActivityForResult(intent, GroupActivity.REQUEST_CODE);
    }

    /**
     * Builds a fresh dispatch whose only content is a new guide holding the given code.
     */
    private DispatchEntity addGuide(String code) {
        DispatchEntity dispatch = new DispatchEntity();
        if (dispatch.getDispatchGuide() == null) {
            GuideEntity guide = new GuideEntity();
            guide.setCode(code);
            dispatch.setDispatchGuide(guide);
        }
        return dispatch;
    }

    /**
     * Clearing mMenu makes later visibility refreshes skip the menu. A disposed subscription gets
     * neither onComplete nor onError, so the in-process flag is released here instead.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMenu = null;
        if (mSyncDisposable != null) {
            mSyncDisposable.dispose();
            mSyncDisposable = null;
            RetrofitCallsHelper.releaseCallInProcess();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.tag(TAG).d("OnStart");
    }

    /**
     * Registers for bus events, sets the add button from the logged user's permissions, and
     * enables Next only when the route already holds dispatches.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBusRegisterHelper.registerOnEventBus(this);
        if (!UserSession.getUserInstance().getLoggedUser().getPermissions().isCanAdd()) {
            mFloatingActionButton.setVisibility(View.GONE);
        } else {
            mFloatingActionButton.setVisibility(View.VISIBLE);
        }
        if (mRouteFlowViewModel.getRouteDispatches() == null ||
                mRouteFlowViewModel.getRouteDispatches().isEmpty()) {
            ((RouteFlowActivity)getActivity()).setEnableNextButton(false);
        } else {
            ((RouteFlowActivity)getActivity()).setEnableNextButton(true);
        }
        mFlagInternetConnection = TaldenorApplication.isNetworkAvailable(getContext());
        // Fetches from the server only when online, when the adapter is empty and when the route
        // has a web id. Offline, it only shows the no-connection snackbar.
        if (mFlagInternetConnection && mAdapter.getDispatches().size() == 0 && mRouteFlowViewModel.getRoute().getWebId() != 0) {
            getDispatches();
        } else if (!mFlagInternetConnection) {
            SnackbarHelper.showNoConnectionSnackBar(getContext(), mView);
        }
        // Copies the view model's current list into the adapter directly, so the list and the Next
        // button are right even before the observer fires again.
        if (mRouteFlowViewModel.getDispatches().getValue() != null) {
            mAdapter.setDispatches(mRouteFlowViewModel.getDispatches().getValue());
            if (mAdapter.getDispatches().size() > 0) {
                ((RouteFlowActivity)getActivity()).setEnableNextButton(true);
            }
            if (mMenu != null && isVisible()) {
                if (mAdapter.getDispatches().size() == 0) {
                    mMenu.findItem(R.id.action_search).setVisible(false);
                } else {
                    mMenu.findItem(R.id.action_search).setVisible(true);
                }
            }
        }
        refreshMenuItemsVisibility();
        Timber.tag(TAG).d("OnResume");
        Timber.tag(TAG).d("OnResume Dispatches %s", mAdapter.getDispatches().toString());
        // Each resume collapses the search view, for example after returning from the add-guides
        // screen.
        if (searchView != null) {
            searchView.setIconified(true);
        }
    }

    /**
     * Recalculates slots only for a non-empty list, then stops receiving bus events until the next
     * resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!mAdapter.getDispatches().isEmpty()) {
            mAdapter.recalculateDispatchesSlot();
        }
        EventBusRegisterHelper.unregisterOnEventBus(this);
        Timber.tag(TAG).d("OnPause");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inflates the toolbar options and wires up the search view and the grouping item. Sync is
     * hidden for a route with web id 0.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.guilde_list_step_fragment_toolbar_options, menu);
        mMenu = menu;
        if (mRouteFlowViewModel.getRoute().getWebId() == 0) {
            mMenu.findItem(R.id.sync_dispatches).setVisible(false);
        }
        menuSearchItem = mMenu.findItem(R.id.action_search);
        MenuItem groupGuides = mMenu.findItem(R.id.group_guides);
        // The grouping click is only posted on the bus, and bus subscribers do the grouping.
        groupGuides.setOnMenuItemClickListener(menuItem -> {
            EventBus.getDefault().post(new GroupGuidesMenuItemClick());
            return true;
        });
        searchView = (SearchView) menuSearchItem.getActionView();
        mSearchEditText = searchView.findViewById(R.id.search_src_text);
        // Unbounded max width lets the expanded search fill the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getResources().getString(R.string.hint_search_query));
        searchView.setOnSearchClickListener(view -> onClickSearchView(searchView, mSearchEditText));
        searchView.setOnCloseListener(() -> onCloseSearchView(searchView, menuSearchItem, mSearchEditText));
        // Each text change either restores the full list when the text is empty, or filters rows
        // by the text, then scrolls back to the top.
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    mAdapter.populateAdapter();
                } else {
                    mAdapter.filterSearchRoute(s.toString());
                }
                scrollToFirstPositionOfRecycler();
            }

            @Override
            public void afterTextChanged( Editable s) {
            }
        });
        refreshMenuItemsVisibility();
        Timber.tag(TAG).d("OnCreateOptionMenu");
    }


    /**
     * Sync starts only when the last recorded connectivity is online and no other call holds the
     * in-process flag. The flag is set before the request, so a second tap does nothing. The item
     * is consumed even when skipped.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sync_dispatches:
                if (mFlagInternetConnection) {
                    if (!RetrofitCallsHelper.getCallInProcess(getContext())) {
                        RetrofitCallsHelper.setCallInProcess();
                        showProgressDialog();
                        requestSyncDispatches();
                    }
                } else {
                    SnackbarHelper.showNoConnectionSnackBar(getContext(), mView);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the dialog when it has no dialog yet or its dialog is hidden, so two fetches starting
     * together don't show it twice.
     */
    private void showProgressDialog() {
        if (progressDialog.getDialog() == null ||
                progressDialog.getDialog() != null && !progressDialog.getDialog().isShowing()) {
            progressDialog.show(getFragmentManager(), TAG);
        }
    }

    /**
     * Saves the whole route, with its dispatches, so onActivityCreated can rebuild the view model
     * after the process is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ROUTE_VIEW_MODEL, mRouteFlowViewModel.getRoute());
        outState.putBoolean(IN_GROUP, mAdapter.getInGroup());
        outState.putBoolean(VIEW_IN_GROUP, mAdapter.getViewInGroup());
    }

    /**
     * A filter count of 0 switches the empty view to the search-failed look. Any other count
     * leaves it unchanged.
     */
    @Subscribe
    public void setEmptyStateCustomView(RefreshDispatchSizeOnFilterEvent event) {
        if (event.getValue() == 0) {
            mEmptyStateCustomView.setSearchFailEmptyState();
        }
    }

    /**
     * Manual sync: pages are requested on the IO scheduler and handled on the main thread. Each
     * non-empty successful response replaces the view model's list. An empty one keeps the current
     * list, shows the empty-message snackbar and disables Next only when nothing is listed.
     * Unsuccessful responses are ignored; completion or error then hides the dialog and releases
     * the flag.
     */
    private void requestSyncDispatches() {
        Observable<Response<List<DispatchEntity>>>
                observable = new DispatchEntityPaginator(mRouteId)
                .getItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new io.reactivex.Observer<Response<List<DispatchEntity>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mSyncDisposable = d;
            }

            @Override
            public void onNext(Response<List<DispatchEntity>> listResponse) {
                if (listResponse.isSuccessful()) {
                    if (listResponse.body().size() > 0) {
                        mRouteFlowViewModel.setDispatches(listResponse.body());
                        mAdapter.setDispatches(mRouteFlowViewModel.getDispatches().getValue());
                        scrollToFirstPositionOfRecycler();
                        if (mAdapter.getDispatches().size() > 0) {
                            ((RouteFlowActivity) getActivity()).setEnableNextButton(true);
                        }
                        Toast.makeText(getContext(), getResources().getString(R.string.request_dispatches_from_web), Toast.LENGTH_SHORT).show();
                    } else {
                        onEmptyResponseSuccessful(true);
                        if (mAdapter.getDispatches().size() == 0) {
                            ((RouteFlowActivity) getActivity()).setEnableNextButton(false);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                mSyncDisposable = null;
                progressDialog.dismiss();
                RetrofitCallsHelper.releaseCallInProcess();
                Toast.makeText(
                        getContext(),
                        getResources().getString(R.string.cant_sync_dispatches_from_web),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                mSyncDisposable = null;
                progressDialog.dismiss();
                RetrofitCallsHelper.releaseCallInProcess();
            }
        });
    }

    /**
     * Automatic first load, run only while the view model's route has no dispatches, so an already
     * filled route is never overwritten. Unlike sync, an empty reply for a route with a web id
     * hides search without a snackbar.
     */
    private void getDispatches() {
        if (mRouteFlowViewModel.getRouteDispatches().size() == 0) {
            showProgressDialog();
            RetrofitCallsHelper.setCallInProcess();

            Observable<Response<List<DispatchEntity>>>
                    observable = new DispatchEntityPaginator(mRouteId)
                    .getItems()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            observable.subscribe(new io.reactivex.Observer<Response<List<DispatchEntity>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mSyncDisposable = d;
                }

                @Override
                public void onNext(Response<List<DispatchEntity>> listResponse) {
                    if (listResponse.isSuccessful()) {
                        if (listResponse.body() != null && (listResponse.body().size() != 0
                                || mRouteFlowViewModel.getRoute().getWebId() == 0 /*allow route creation*/)) {
                            // Only the view model is written here; the adapter gets the list
                            // through the observer set up in onActivityCreated.
                            onResponseSuccessful(listResponse.body());
                            Toast.makeText(getContext(), getResources().getString(R.string.request_dispatches_from_web), Toast.LENGTH_SHORT).show();
                        } else {
                            onEmptyResponseSuccessful(false);
                            if (mAdapter.getDispatches().size() == 0) {
                                ((RouteFlowActivity) getActivity()).setEnableNextButton(false);
                            }
                        }
                        Timber.tag(TAG).d("Set Adapter Guides");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mSyncDisposable = null;
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), getResources().getString(R.string.cant_sync_dispatches_from_web),
                            Toast.LENGTH_SHORT).show();
                    RetrofitCallsHelper.releaseCallInProcess();
                }

                @Override
                public void onComplete() {
                    mSyncDisposable = null;
                    // Dismissing can throw IllegalStateException when the fragment's state is
                    // already saved, so it is caught and logged rather than allowed to crash.
                    try {
                        progressDialog.dismiss();
                    } catch (IllegalStateException ex) {
                        Timber.tag(TAG).d( ex.getMessage() );
                    }
                    RetrofitCallsHelper.releaseCallInProcess();
                }
            });
        }
    }

    /**
     * Hides search when the options menu exists, and shows the error only when asked.
     */
    private void onEmptyResponseSuccessful( boolean showError) {
        // With no menu yet, only the optional snackbar runs.
        MenuItem menuItem = mMenu != null ? mMenu.findItem(R.id.action_search) : null;
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
        if (showError) {
            SnackbarHelper.showErrorSnackbar(getContext(), mView, R.string.empty_dispatch_message);
        }
    }

    /**
     * Next is enabled according to the adapter's row count right after the view model is updated,
     * and is never disabled here.
     */
    private void onResponseSuccessful( List<DispatchEntity> response) {
        mRouteFlowViewModel.setDispatches(response);
        if (mAdapter.getDispatches().size() > 0) {
            ((RouteFlowActivity)getActivity()).setEnableNextButton(true);
        }
    }

    /**
     * Builds a message dialog with the empty-dispatch text and an accept button that only closes
     * it.
     */
    private void emptyGuides() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.empty_routes_dialog, null);
        ((TextView) view.findViewById(R.id.text_message)).setText(R.string.empty_dispatch_message);
        builder.setView(view)
                .setPositiveButton(R.string.accept, (dialog, id) -> {

                });
        builder.show();
    }

    /**
     * The touch helper's callback gets the adapter and this fragment, and attaching it to the list
     * enables drag reordering of rows.
     */
    private void buildRecyclerView() {
        mRecyclerView.setAdapter(mAdapter);
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mAdapter, this);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * While search is open, the home and up arrows are hidden and the field switches to
     * light-background, dark-text styling with the guide-code hint. onCloseSearchView undoes both.
     */
    private void onClickSearchView( SearchView searchView,
                                    EditText mSearchEditText) {

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
        int lightColor = getResources().getColor(R.color.white);
        int darkColor = getResources().getColor(R.color.dark_primary);
        searchView.setBackgroundColor(lightColor);
        mSearchEditText.setTextColor(darkColor);
        mSearchEditText.setHint(getResources().getString(R.string.search_by_guide_code));
        mSearchEditText.setHintTextColor(darkColor);
        ImageView closeIcon = searchView.findViewById(R.id.search_close_btn);
        closeIcon.setImageResource(R.drawable.ic_delete);
    }


    /**
     * Restores the toolbar colours and arrows, and rebuilds the full list only when the query is
     * empty. Returning false lets SearchView do its own collapse.
     */
    private Boolean onCloseSearchView( SearchView searchView, MenuItem searchItem,
                                       EditText mSearchEditText) {
        searchView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        searchItem.setIcon(getResources().getDrawable(R.drawable.ic_search));

        if (mSearchEditText.getText().length() == 0) {
            mAdapter.populateAdapter();
            scrollToFirstPositionOfRecycler();
        }

        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        return false;
    }

    /**
     * Delete is offered only in route creation. View opens the guide detail with the route and the
     * pickup flag. Returning false leaves menu handling to the popup's default.
     */
    private void setGuideOptions(final DispatchEntity dispatch,
                                 ImageButton imageButton, final int position) {

        PopupMenu popupMenu = new PopupMenu(getContext(), imageButton);
        popupMenu.inflate(R.menu.guide_options);
        popupMenu.getMenu().findItem(R.id.delete_guide).setVisible(mCreateRoute);
        //registering popup with OnMenuItemClickListener
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.view_guide:
                    DetailGuideActivity.launchDetailGuideActivity(dispatch.getDispatchGuide(),
                            mRouteFlowViewModel.getRoute(), getContext(), dispatch.isPickup());
                    break;
                case R.id.delete_guide:
                    alertDeleteGuideDialog(dispatch, position);
                    break;
                default:
                    break;
            }
            return false;
        });
        popupMenu.show();
    }

    /**
     * Asks for confirmation with the guide code in the message. Cancel does nothing, and accept
     * runs the delete with undo.
     */
    private void alertDeleteGuideDialog(final DispatchEntity dispatch, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(String.format(getContext().getResources().getString(R.string.security_question_delete_route),
                dispatch.getDispatchGuide().getCode()))
                .setNegativeButton(R.string.close_security_question_delete_route, (dialog, which) -> {
                })
                .setPositiveButton(R.string.accept_security_question_delete_route,
                        (dialog, which) -> onClickDeleteGuide(dispatch, position));
        builder.show();
    }

    private void onClickDeleteGuide(final DispatchEntity dispatch,
                                    final int position) {
        // The row is removed from the adapter at once but the view model still holds the dispatch
        // until the snackbar is dismissed without undo, so undo only has to reinsert it at the same position.
        mAdapter.removeDispatch(position);
        Snackbar snackbar = Snackbar.make(mView, R.string.snackbar_delete_guide_msg, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.undo_delete_guide,
                view -> mAdapter.addDispatch(position, dispatch));
        snackbar.show();
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                Timber.tag(TAG).d("Dismissed Snackbar");
                // The dispatch leaves the route in the view model on any dismissal except undo,
                // such as a timeout, a swipe or a newer snackbar. Tapping undo keeps it in the
                // view model.
                if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                    mRouteFlowViewModel.removeDispatchFromRoute(dispatch);
                }
                super.onDismissed(snackbar, event);
            }
        });
    }

    /**
     * Called when a drag ends. With isSelected, every listed dispatch is renumbered from 1 in its
     * current order, so three rows get slots 1, 2 and 3. Otherwise the adapter recalculates slots
     * only when it is grouped but not showing the group view.
     */
    @Override
    public void onStopDrag( boolean isSelected) {
        if (isSelected) {
            Timber.tag(TAG).d("Recalculating slots");
            int slot = 1;
            for (DispatchEntity dispatch : mAdapter.getDispatches()) {
                dispatch.setSlot(slot);
                slot++;
                Timber.tag(TAG).d("Dispatch Slots %s", dispatch.toString());
            }
        } else if (mAdapter.getInGroup() && !mAdapter.getViewInGroup()) {
            mAdapter.recalculateSlotsInGroup();
        }
    }

    /**
     * Drag requests posted on the bus take the same path as direct listener calls.
     */
    @Subscribe
    public void onTouchEvent( StartDragViewHolderEvent event) {
        startDraging(event.getValue());
    }

    @Override
    public void onStartDrag( RecyclerView.ViewHolder viewHolder) {
        Timber.tag(TAG).d("Event trigger");
        startDraging(viewHolder);
    }

    private void startDraging( RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Maps false to GONE, not INVISIBLE, so a hidden view also gives up its layout space.
     */
    public int getVisibility(boolean value) {
        if (value) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    /**
     * While search is open, back clears the query and collapses search, and returns true so the
     * activity does nothing more. Clearing the text makes the watcher restore the full list. With
     * search closed, false passes back to the activity.
     */
    @Override
    public boolean onBackPressed() {
        if (searchView.isIconified()) {
            return false;
        } else {
            mSearchEditText.setText("");
            searchView.setIconified(true);
            return true;
        }
    }

    /**
     * Handles only the group sheet request with an OK result and a "guide_numbers" extra. Each
     * code becomes a new dispatch, so two codes add two dispatches. The success snackbar shows
     * only when the view model reports them added.
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GroupActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.hasExtra("guide_numbers")) {
                    String[] guideCodes = data.getStringArrayExtra("guide_numbers");
                    List<DispatchEntity> dispatches = new ArrayList<>();
                    for (String code: guideCodes) {
                        dispatches.add(addGuide(code));
                    }
                    if (mRouteFlowViewModel.addDispatchesToRoute(dispatches)) {
                        dispatchesAddedFromSheetRouteSuccessfully();
                    }
                }
            }
        }
    }

    /**
     * Anchored to the add button with a green background to mark the sheet import as succeeded.
     */
    private void dispatchesAddedFromSheetRouteSuccessfully() {
        Snackbar snackBar = Snackbar.make(mFloatingActionButton,
                R.string.sheet_route_dispatches_added_successfully, Snackbar.LENGTH_SHORT);
        snackBar.getView().setBackground(getResources().getDrawable(R.color.green));
        snackBar.show();
    }
}
