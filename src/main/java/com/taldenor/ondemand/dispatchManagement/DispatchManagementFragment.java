/*
 * Runs the screen where a driver manages one selection of dispatches. It builds a presenter over
 * an in-memory repository for the given dispatch ids and wires tap handlers on the place, status,
 * sub-status, items, form, arrive and confirm sections. It also implements the view callbacks that
 * report text, icons, colors and enabled flags, and forwards the results of dialogs and child
 * screens from onActivityResult to the presenter. For a delivery whose first dispatch has status
 * code 0, when the user's permission enables arrived-on-delivery, the driver must first confirm
 * arrival: the device location is checked against each dispatch address and the arrivals are
 * posted to the route service. Mandatory scanning locks items and may open a dialog that leads to
 * the items screen.
 */
package com.taldenor.ondemand.dispatchManagement;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.AddressEntity;
import com.taldenor.ondemand.data.entity.ArriveToDestinationRequest;
import com.taldenor.ondemand.data.entity.ArriveToDestinationRequestObject;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.data.entity.ItemEntity;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.helpViews.DispatchHelpActivity;
import com.taldenor.ondemand.helpers.DateManager;
import com.taldenor.ondemand.helpers.SnackbarHelper;
import com.taldenor.ondemand.helpers.Util;
import com.taldenor.ondemand.interfaces.IlocationCallback;
import com.taldenor.ondemand.itemsManagment.ItemsManagementActivity;
import com.taldenor.ondemand.models.DispatchRepositories;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.network.DispatchService;
import com.taldenor.ondemand.routeManagement.viewmodels.RouteViewModel;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The host must be a DispatchManagementActivity that also implements OnManagedDispatch, because
 * onAttach and onCreateView cast getActivity() to both types.
 */
public class DispatchManagementFragment extends Fragment implements DispatchManagementContract.View {

    public static final String TAG = "DispatchManagementFragment";

    /**
     * Bundle keys written by onSaveInstanceState and read back in updateViewsForOnCreate.
     * KEY_CODE_ITEMS among them is instead the request code used when opening the items screen.
     */
    private static final String KEY_CURRENT_DISPATCH = "KEY_CURRENT_DISPATCH";
    private static final int KEY_CODE_ITEMS = 102;
    private static final String KEY_DISPATCH_LIST = "KEY_DISPATCH_LIST";
    private static final String KEY_SUB_STATUS_LABELS = "KEY_SUB_STATUS_LABELS";
    private static final String KEY_ENABLE_SUBSTATUS = "KEY_ENABLE_SUBSTATUS";
    private static final String KEY_ENABLE_FORM = "KEY_ENABLE_FORM";
    private static final String KEY_FORM_TEXT = "KEY_FORM_TEXT";

    /**
     * Request codes for the selection dialogs (through setTargetFragment) and for the form screen.
     * onActivityResult branches on them, so they must stay distinct from each other and from
     * KEY_CODE_ITEMS (102).
     */
    private static final int DIALOG_PLACE = 1;
    private static final int DIALOG_STATUS = 2;
    private static final int DIALOG_SUB_STATUS = 3;
    private static final int BUTTON_FORM_STATUS = 4;

    /**
     * Argument keys written by newInstance. The dispatch ids are read in onAttach and also passed
     * on to the items screen; the route and guide group ids are read in
     * updateDispatchRouteForOnActivityCreated.
     */
    public static final String KEY_DISPATCHES_IDS = "KEY_DISPATCHES_IDS";
    public static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
    public static final String KEY_GUIDE_GROUP_ID = "KEY_GUIDE_GROUP_ID";
    /**
     * Extra under which the items screen returns its item list, read in onActivityResult for
     * KEY_CODE_ITEMS.
     */
    public static final String KEY_ITEMS = "KEY_ITEMS";
    public static final String KEY_ITEMS_PARCEL = "KEY_ITEMS_PARCEL";
    public static final String KEY_IS_DISPATCH_NOT_MANAGED = "KEY_IS_DISPATCH_NOT_MANAGED";
    /**
     * Name of the private preferences file opened in onCreate and written by the persist helpers
     * near the end of the class.
     */
    private static final String DISPATCH_MANAGEMENT_FRAGMENT_SHARED_PREF = "DISPATCH_MANAGEMENT_FRAGMENT_SHARED_PREF";
    /**
     * Boolean extra passed to the items screen: true when it is opened from the mandatory-scan
     * dialog.
     */
    public static final String MANDATORY_SCAN_NAVIGATION = "directly_navigate_to_scan_items";

    /**
     * Preference keys for the managed flag and the web id of the first dispatch. The static helper
     * resets them to false and 0.
     */
    private static final String KEY_DISPATCH_MANAGED = "KEY_DISPATCH_MANAGED";
    private static final String KEY_DISPATCH_TO_NOTIFY = "KEY_DISPATCH_TO_NOTIFY";
    private static final String KEY_DISPATCH_MANAGED_ID = "KEY_DISPATCH_MANAGED_ID";

    public static final int REQUEST_CODE_DISPATCH = 101;

    /**
     * Compared with getStatusCode() in setOptionsInfoDialog, and also passed as a dialog position
     * to updateStatus by the scan dialog's negative button. The not-delivered status code and its
     * list position therefore both equal 2 here.
     */
    private static final int STATUS_NOT_DELIVERED = 2;
    /**
     * List position of the not-delivered / not-picked-up entry in the status dialog.
     * onActivityResult empties item quantities when it is chosen, and deleteCreatedDropDispatch
     * compares mStatusPosition with it.
     */
    private static final int TEXT_NOT_DELIVERED_POSITION = 2;
    private static final int TEXT_NOT_PICKUP_POSITION = 2;

    private View mRootView;

    private DispatchManagementContract.UserActionsListener mActionsListener;

    private LinearLayout mStatusSelector;
    private LinearLayout mSubstatusSelector;
    private RelativeLayout mConfirmDispach;
    private RelativeLayout mArriveSection;
    private ConstraintLayout mItemsSection;
    /**
     * Set only through the enable/disable callbacks and restored from saved state. They decide
     * whether tapping the sub-status or form section opens anything; no view is actually disabled.
     */
    private boolean mSubStatusEnabled;
    private boolean mFormEnabled;
    private Context mContext;
    /**
     * The host activity, handed to the presenter on every validateDispatch call.
     */
    private OnManagedDispatch managedDispatch;
    /**
     * Kept so that updateViewsForOnCreate and updateDispatchRouteForOnActivityCreated can restore
     * from it. refreshAndSyncData sets it to null to force a fresh load.
     */
    private Bundle savedInstanceState;
    private RouteViewModel mRouteViewModel;
    private ProgressBar pbDispatchManagement;
    private UserModelImp mUserSession;
    private TextView mStatusTextView;
    private TextView mSubStatusTextView;
    /**
     * Position last passed to updateStatus; it stays 0 until a status is chosen.
     */
    private int mStatusPosition;
    private DispatchGroupEntity mDispatchGroup;
    private SharedPreferences mSharedPreferences;
    private AlertDialog locationDialog;

    /**
     * Comes from the arguments, or from refreshAndSyncData. It keys the in-memory repository and
     * is forwarded to the items screen.
     */
    private long[] mDispatchesIds;
    private Boolean hideDialog = false;

    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Request code for the location permission request, matched in onRequestPermissionsResult.
     */
    private int PERMISSION_ID = 44;
    /**
     * Read from the first dispatch during view setup and set to true after a successful arrive
     * call. While false, gated deliveries reject taps on status, sub-status and items with a
     * snackbar.
     */
    private boolean isUserArrivedAtDestination = false;
    private AlertDialog mAlertDialog;
    private AlertDialog mAlertDialogForScanning;

    /**
     * Filled asynchronously, either from the last known location or from a one-shot update. While
     * it is still null, an arrival check only hides the progress bar.
     */
    private Location mUserCurrentLocation;
    /**
     * Rebuilt on every arrival check and posted by callArriveAPI.
     */
    private ArrayList<ArriveToDestinationRequestObject> mArriveToDestinationRequestObjectList = new ArrayList();

    /**
     * Both services are filled by the injection in onCreate. That injection runs before the
     * presenter is constructed, because mDispatchService is passed to it.
     */
    @Inject
    DispatchService mDispatchService;

    @Inject
    RouteService mRouteService;

    /**
     * Create instances through newInstance so that the arguments read in onAttach are present.
     */
    public DispatchManagementFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the three ids into the arguments Bundle. onAttach reads the dispatch ids from the
     * arguments, so a fragment built without them cannot attach.
     */
    public static DispatchManagementFragment newInstance(long[] dispatchesIds, long routeId, long guideGroupWebId) {

        Bundle args = new Bundle();
        args.putLongArray(KEY_DISPATCHES_IDS, dispatchesIds);
        args.putLong(KEY_ROUTE_ID, routeId);
        args.putLong(KEY_GUIDE_GROUP_ID, guideGroupWebId);

        DispatchManagementFragment fragment = new DispatchManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before onCreate, so the ids and user session are set when the presenter is built there.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.mUserSession = ((DispatchManagementActivity) getActivity()).getCurrentUserSession();

        mDispatchesIds = getArguments().getLongArray(KEY_DISPATCHES_IDS);

        // Reset the current repo, the next call will get a new repo.
        DispatchRepositories.resetDispatchInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected receives the save, notify and help actions.
        setHasOptionsMenu(true);
        TaldenorApplication.getAppComponent().inject(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        mSharedPreferences = getActivity().getSharedPreferences(DISPATCH_MANAGEMENT_FRAGMENT_SHARED_PREF, Context.MODE_PRIVATE);


        // The presenter is bound to the repository for the ids read in onAttach. Since onAttach
        // reset the repositories, this call builds a fresh one for those ids.
        mActionsListener = new DispatchManagementPresenter(this,
                DispatchRepositories.getInMemoryRepoInstance(mDispatchesIds), mDispatchService);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_dispatch_managment,
                container, false);
        // Stored once here and passed to the presenter whenever a dispatch is validated.
        managedDispatch = (OnManagedDispatch) getActivity();

        // Saved so updateViewsForOnCreate can push the restored dispatches into the presenter
        // before setupButtons reads them.
        this.savedInstanceState = savedInstanceState;


        updateViewsForOnCreate();
        return mRootView;

    }


    /**
     * Reloads the screen for new dispatch ids without recreating the fragment. It drops the saved
     * state, rebuilds the presenter over a fresh repository, reruns view setup and reattaches
     * route data. mRouteViewModel is already set by then, so the same view model is reused.
     */
    public void refreshAndSyncData(long[] dispatchId) {
        // Reset the current repo, the next call will get a new repo.
        mDispatchesIds = dispatchId;
        // Nulled so that view setup loads from the repository instead of the last bundle, and the
        // route is not pushed again from saved state.
        this.savedInstanceState = null;

        DispatchRepositories.resetDispatchInstance();

        mActionsListener = new DispatchManagementPresenter(this,
                DispatchRepositories.getInMemoryRepoInstance(mDispatchesIds), mDispatchService);
        updateViewsForOnCreate();

        updateDispatchRouteForOnActivityCreated();


    }

    /**
     * Shared by onCreateView and refreshAndSyncData. With a saved bundle it first restores the
     * presenter's first dispatch, dispatch list and sub-status labels, then the two enabled flags
     * and the form title. Next it starts a location fetch, reads the arrival flag and wires the
     * views.
     */
    private void updateViewsForOnCreate() {

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        if (savedInstanceState != null) {
            Timber.tag(TAG).d("onCreateView: returning with bundle");

            DispatchEntity dispatchEntity = savedInstanceState.getParcelable(KEY_CURRENT_DISPATCH);
            ArrayList<DispatchEntity> dispatchList = savedInstanceState.getParcelableArrayList(KEY_DISPATCH_LIST);
            String[] subStatusLabels = savedInstanceState.getStringArray(KEY_SUB_STATUS_LABELS);

            mActionsListener.setFirstDispatch(dispatchEntity);
            mActionsListener.setDispatches(dispatchList);
            mActionsListener.setSubStatusData(subStatusLabels);

            mSubStatusEnabled = savedInstanceState.getBoolean(KEY_ENABLE_SUBSTATUS, false);
            mFormEnabled = savedInstanceState.getBoolean(KEY_ENABLE_FORM, false);

            setFormText(savedInstanceState.getString(KEY_FORM_TEXT));
        }

        // Asynchronous: mUserCurrentLocation may still be null when the arrive section is first
        // tapped.
        getCurrentLocation();

        if (mActionsListener != null) {
            isUserArrivedAtDestination = mActionsListener.getFirstDispatch().isUserArrivedAtDestination();
        }

        // Must follow the restore and the arrival-flag read. setupButtons reads the first dispatch
        // and isUserArrivedAtDestination to choose between the arrive and confirm sections.
        setupComponents(mRootView);

    }

    /**
     * Creates the route view model keyed by route id only once and reuses it afterwards; the
     * factory is built each time but is only used on the first call. It looks up the guide group
     * for the argument id and gives both to the presenter. The route itself is pushed only when
     * restoring from a saved bundle.
     */
    private void updateDispatchRouteForOnActivityCreated() {

        // Retrieving arguments from the bundle.
        long routeId = getArguments().getLong(KEY_ROUTE_ID);
        long guideGroupId = getArguments().getLong(KEY_GUIDE_GROUP_ID);

        RouteViewModel.Factory factory = new RouteViewModel.Factory(routeId);

        if (mRouteViewModel == null) {
            mRouteViewModel = ViewModelProviders.of(this, factory).get(RouteViewModel.class);
        }

        mDispatchGroup = mRouteViewModel.getGuideGroupForRoute(guideGroupId);

        if (mDispatchGroup != null) {
            Timber.tag(TAG).d("GuideGroup on Activity Created %s : ", mDispatchGroup.toString());
            mActionsListener.setGuideGroup(mDispatchGroup);
        }

        if (savedInstanceState != null) {
            mActionsListener.setRoute(mRouteViewModel.getRoute());
        }

        mActionsListener.setRouteViewModel(mRouteViewModel);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the presenter already exists when the route data is
        // attached.
        updateDispatchRouteForOnActivityCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.tag(TAG).d("OnResume");

    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.tag(TAG).d("OnPause");
    }

    /**
     * Handles save, notify and help, and returns false for any other item so the host can handle
     * it. Save validates only when the host is a DispatchManagementActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_save:
                if (getActivity() instanceof DispatchManagementActivity) {
                    validateDispatch();
                }
                return true;

            case R.id.action_notify:
                mActionsListener.notifyCustomer(UserSession.getUserInstance().getLoggedUser(), mContext);
                return true;

            case R.id.action_help:
                Intent intent = new Intent(getActivity(), DispatchHelpActivity.class);
                startActivityForResult(intent, 0);

                return true;

        }

        return false;
    }

    private void setupComponents(View view) {

        setupButtons(view);
        // Must come after setupButtons, which finds the selector and confirm views that the
        // presenter's color and text callbacks then update.
        setupDispatchManagement();


    }

    private void setupButtons(View view) {

        pbDispatchManagement = view.findViewById(R.id.pbDispatchManagement);

        // ---------------------    Forms Section  ----------------------------

        ConstraintLayout section = view.findViewById(R.id.form_section);

        // The presenter opens the form only while mFormEnabled is set by enableFormButton;
        // otherwise a snackbar explains that the form is not available.
        section.setOnClickListener(view1 -> {

            if (mFormEnabled) {
                mActionsListener.answerForm(getContext(), mUserSession.getLoggedUser());
            } else {
                Snackbar.make(getActivity().findViewById(R.id.activity_dispatch_management), getString(R.string.form_not_available), Snackbar.LENGTH_SHORT).show();
            }

        });


        // ---------------------------  Items Section ----------------------------


        mItemsSection = view.findViewById(R.id.item_section);

        // The items section is made visible, counted and wired only when the presenter reports
        // items.
        if (mActionsListener.hasItems()) {
            dispatchHasItems(view);
        }

        // ---------------------------  Place Section ---------------------------
        mStatusSelector = view.findViewById(R.id.status_selector);
        mSubstatusSelector = view.findViewById(R.id.substatus_selector);

        LinearLayout placeSelector = view.findViewById(R.id.places_selector);

        placeSelector.setOnClickListener(view1 -> placeSelectorListener());

        mStatusSelector.setOnClickListener(view1 -> {

            // Gate used throughout the screen: the first dispatch is a delivery with status code
            // 0, and the user's permission enables arrived-on-delivery. In that case the status
            // dialog opens only after arrival is confirmed. Any other combination opens it at
            // once.
            if (!mActionsListener.getDispatches().get(0).isPickup() && UserSession.getUserInstance().getPermission().isEnableArrivedOnDelivery() && mActionsListener.getDispatches().get(0).getStatusCode() == 0) {
                if (isUserArrivedAtDestination) {
                    statusSelectorListener();
                } else {
                    showNotArrivedAtDestinationSnackBar();
                }
            } else {
                statusSelectorListener();
            }


        });

        mSubstatusSelector.setOnClickListener(view1 -> {

            // Same arrival gate as the status selector, applied before the sub-status dialog.
            if (!mActionsListener.getDispatches().get(0).isPickup() && UserSession.getUserInstance().getPermission().isEnableArrivedOnDelivery() && mActionsListener.getDispatches().get(0).getStatusCode() == 0) {
                if (isUserArrivedAtDestination) {
                    subStatusSelectorListener();
                } else {
                    showNotArrivedAtDestinationSnackBar();
                }
            } else {
                subStatusSelectorListener();
            }

        });

        mConfirmDispach = view.findViewById(R.id.commit_dispatch_section);
        mConfirmDispach.setOnClickListener(view1 -> confirmDispatchBehavior());

        mArriveSection = view.findViewById(R.id.arrive_section);
        mArriveSection.setOnClickListener(view1 -> {
            // Runs the arrival check with the 50 meter geofence enforced.
            checkDriverReachedOrNot(false);
        });

        // Gated deliveries start on the arrive section, or on confirm if arrival is already
        // recorded. Every other case shows confirm after the mandatory-scan check.
        if (!(mActionsListener.getDispatches().get(0).isPickup())
                && UserSession.getUserInstance().getPermission().isEnableArrivedOnDelivery()
                && mActionsListener.getDispatches().get(0).getStatusCode() == 0) {
            showArriveLayout();
        } else {
            showMandatoryScanDialog();
            showConfirmLayout();
        }

    }

    /**
     * Shows the items section with its count. The count is passed both as the plural quantity and
     * as the format argument, so a count of 1 picks the singular form and fills in 1.
     */
    private void dispatchHasItems(View view) {
        mItemsSection.setVisibility(View.VISIBLE);

        TextView itemsCount = view.findViewById(R.id.items_count);

        int count = mActionsListener.getItemCount();

        itemsCount.setText(getResources().getQuantityString(R.plurals.dispatch_item_count, count, count));

        mItemsSection.setOnClickListener(view1 -> {
            // Same arrival gate as the status selector, applied before the items screen is opened.
            if (!mActionsListener.getDispatches().get(0).isPickup() && UserSession.getUserInstance().getPermission().isEnableArrivedOnDelivery() && mActionsListener.getDispatches().get(0).getStatusCode() == 0) {
                if (isUserArrivedAtDestination) {
                    itemSectionListener();
                } else {
                    showNotArrivedAtDestinationSnackBar();
                }

            } else {
                itemSectionListener();
            }


        });
    }

    /**
     * Opens the items screen for the current dispatch ids. Its result comes back to
     * onActivityResult under KEY_CODE_ITEMS, which replaces the presenter's items and recomputes
     * the status.
     */
    private void itemSectionListener(){
        // Start an activity to modify items
        Intent intent = new Intent(mContext, ItemsManagementActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLongArray(KEY_DISPATCHES_IDS, mDispatchesIds);
        intent.putExtras(bundle);

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        startActivityForResult(intent, KEY_CODE_ITEMS);
    }

    private void placeSelectorListener(){
        // In trunk-only mode the receiver is chosen from a dialog built from the user session, and
        // the choice returns under DIALOG_PLACE. Otherwise the presenter sets the place to the
        // client directly, with no dialog.
        if (mActionsListener.isTrunkOnly()) {
            DispatchFragmentDialog dialog = DispatchFragmentDialog.newInstance(getString(R.string.select_receiver), mActionsListener.getPlaceData(mUserSession));

            dialog.setTargetFragment(this, DIALOG_PLACE);
            dialog.show(getFragmentManager(), getString(R.string.select_place));
        } else {
            mActionsListener.setPlaceToClient();
        }
    }

    private void statusSelectorListener() {

        // Lists the presenter's statuses. The chosen label and position return under DIALOG_STATUS
        // and reach updateStatus.
        DispatchFragmentDialog dialog = DispatchFragmentDialog.newInstance(getString(R.string.select_status), mActionsListener.getDispatchStatus(getContext()));
        dialog.setTargetFragment(this, DIALOG_STATUS);
        dialog.show(getFragmentManager(), getString(R.string.select_status));
    }

    private void subStatusSelectorListener() {
        // Opens the sub-status dialog only after the presenter enabled it for the current status;
        // otherwise a snackbar says there is no sub-status.
        if (mSubStatusEnabled) {
            DispatchFragmentDialog subStatusDialog = DispatchFragmentDialog.newInstance(getString(R.string.select_sub_status), mActionsListener.getSubStatusData());
            subStatusDialog.setTargetFragment(this, DIALOG_SUB_STATUS);
            subStatusDialog.show(getFragmentManager(), getString(R.string.select_sub_status));
        } else {
            Snackbar.make(getActivity().findViewById(R.id.activity_dispatch_management), getString(R.string.no_substatus), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives the logged user and session to the presenter. The overridden methods below are this
     * class's side of DispatchManagementContract.View.
     */
    protected void setupDispatchManagement() {

        // Load info into the presenter
        mActionsListener.setEvaluation(UserSession.getUserInstance().getLoggedUser());

        // Load the dispatch info
        mActionsListener.loadDispatchCurrentStatus(mContext, UserSession.getUserInstance());
    }

    @Override
    public void setPlaceStatus(String placeStatus) {
        ((TextView) mRootView.findViewById(R.id.place_txt)).setText(placeStatus);
    }


    /**
     * Caches the status TextView. The leave and delete pickup-and-drop messages later format its
     * current text.
     */
    @Override
    public void setDispatchStatus(String dispatchStatus) {
        mStatusTextView = mRootView.findViewById(R.id.status_text);
        mStatusTextView.setText(dispatchStatus);
    }

    @Override
    public void setNoSubStatusText() {


    }

    /**
     * Only sets the flag checked when the sub-status selector is tapped.
     */
    @Override
    public void enableSubstatusButton() {
        mSubStatusEnabled = true;
    }

    @Override
    public void disableSubstatusButton() {
        mSubStatusEnabled = false;
    }

    /**
     * Only sets the flag checked when the form section is tapped.
     */
    @Override
    public void disableFormButton() {
        mFormEnabled = false;
    }

    @Override
    public void enableFormButton() {
        mFormEnabled = true;
    }

    /**
     * Both arguments are color resource ids resolved through ContextCompat.getColor, not color
     * values. The confirm section reuses the status color.
     */
    @Override
    public void setButtonColors(Integer statusColor, Integer subStatusColor) {
        Timber.tag(TAG).d("Status Color %s", statusColor);
        Timber.tag(TAG).d("Sub Status Color %s", subStatusColor);

        // Sets the background colors.
        mStatusSelector.setBackgroundColor(ContextCompat.getColor(mContext, statusColor));
        mSubstatusSelector.setBackgroundColor(ContextCompat.getColor(mContext, subStatusColor));
        mConfirmDispach.setBackgroundColor(ContextCompat.getColor(mContext, statusColor));
    }

    @Override
    public void showLockedMessage() {
        LinearLayout blockedSection = mRootView.findViewById(R.id.blocked_guide_section);
        blockedSection.setVisibility(View.VISIBLE);
    }

    /**
     * The result returns under BUTTON_FORM_STATUS: OK marks the form done and cancel sets the
     * cancel text.
     */
    @Override
    public void startFormActivity(Intent intent) {
        startActivityForResult(intent, BUTTON_FORM_STATUS);
    }

    /**
     * Caches the sub-status TextView as the status setter does.
     */
    @Override
    public void setDispatchSubStatus(String subStatusText) {
        mSubStatusTextView = mRootView.findViewById(R.id.substatus_text);
        mSubStatusTextView.setText(subStatusText);
    }

    /**
     * Saves what updateViewsForOnCreate restores: the form title, the two enabled flags, the
     * sub-status labels, the first dispatch and the dispatch list. The route id is saved too, but
     * restoration reads the route id from the arguments.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState){
        super.onSaveInstanceState(outState);

        Timber.d("onSaveInstanceState: Saving instance");
        // Saving the current dispatch
        outState.putLong(KEY_ROUTE_ID, mRouteViewModel.getRouteId());
        outState.putString(KEY_FORM_TEXT, getFormText());
        outState.putBoolean(KEY_ENABLE_SUBSTATUS, mSubStatusEnabled);
        outState.putBoolean(KEY_ENABLE_FORM, mFormEnabled);
        outState.putStringArray(KEY_SUB_STATUS_LABELS, mActionsListener.getSubStatusData());
        outState.putParcelable(KEY_CURRENT_DISPATCH, mActionsListener.getFirstDispatch());
        outState.putParcelableArrayList(KEY_DISPATCH_LIST, mActionsListener.getDispatches());


    }

    /**
     * The form title is saved and restored as plain text, since the presenter sets it from
     * resources.
     */
    private String getFormText() {
        TextView formText = mRootView.findViewById(R.id.form_title);

        return formText.getText().toString();
    }

    private void setFormText(String text) {
        TextView formText = mRootView.findViewById(R.id.form_title);
        formText.setText(text);
    }

    /**
     * When confirming will neither create nor delete a drop dispatch, validation runs at once.
     * Otherwise an attention dialog explains the effect and validates only on OK.
     */
    private void confirmDispatchBehavior() {
        if (!createDropDispatch() && !deleteCreatedDropDispatch()) {
            validateDispatch();
        } else {
            showInfoDialogPickUpAndDropDispatch();
        }
    }

    /**
     * @return Whether confirming this pickup will create its drop dispatch.
     */
    private boolean createDropDispatch() {
        // Guide mode 3 with a pickup is the only case where either drop check can hold. The route
        // view model then decides whether a drop can still be created for the first dispatch.
        return mActionsListener.getFirstDispatch().getDispatchGuide().getMode() == 3
                && mActionsListener.getFirstDispatch().isPickup()
                && mRouteViewModel.canCreatePickupAndDropDispatch(mActionsListener.getFirstDispatch());
    }

    /**
     * @return Whether confirming this pickup will delete its already created drop dispatch.
     */
    private boolean deleteCreatedDropDispatch() {
        // True only when the chosen status position is 2 (not picked up) and the route view model
        // reports that no drop can be created, so the one already created is removed.
        return mActionsListener.getFirstDispatch().getDispatchGuide().getMode() == 3
                && mActionsListener.getFirstDispatch().isPickup()
                && mStatusPosition == TEXT_NOT_PICKUP_POSITION
                && !mRouteViewModel.canCreatePickupAndDropDispatch(mActionsListener.getFirstDispatch());
    }

    private void validateDispatch() {
        // Passes the last known location, which is still null if no fix has arrived yet.
        mActionsListener.validateDispatch(getContext(), mUserSession, managedDispatch, mUserCurrentLocation);
    }

    private void showInfoDialogPickUpAndDropDispatch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.attention));
        builder.setIcon(getResources().getDrawable(R.drawable.ic_alert_info_black));
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.cancel());
        // Cancel just closes the dialog; only OK proceeds to validation.
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialogInterface, i) -> validateDispatch());
        setOptionsInfoDialog(builder);
        builder.show();
    }

    /**
     * Chooses the message from the first dispatch's status code. Any code other than 2 gets the
     * create message. Code 2 gets the delete message when no drop can be created, and otherwise
     * the leave message. Example: code 2 and canCreate true skips the first two branches and
     * yields the leave message.
     */
    private void setOptionsInfoDialog(AlertDialog.Builder builder) {
        if (mActionsListener.getFirstDispatch().getStatusCode() != STATUS_NOT_DELIVERED) {
            createDispatchPickupAndDropMessage(builder);
        } else if (mActionsListener.getFirstDispatch().getStatusCode() == STATUS_NOT_DELIVERED
                && !mRouteViewModel.canCreatePickupAndDropDispatch(mActionsListener.getFirstDispatch())) {
            deleteDispatchPickupAndDropMessage(builder);
        } else if (mActionsListener.getFirstDispatch().getStatusCode() == STATUS_NOT_DELIVERED) {
            leaveDispatchPickupAndDropMessage(builder);
        }
    }

    private void createDispatchPickupAndDropMessage(AlertDialog.Builder builder) {
        builder.setMessage(getResources().getString(R.string.pickup_and_drop_message));
    }

    private void leaveDispatchPickupAndDropMessage(AlertDialog.Builder builder) {
        // Inserts the current status label shown in mStatusTextView into the localized message.
        builder.setMessage(String.format(getResources().getString(R.string.leave_pickup_and_drop_message),
                mStatusTextView.getText()));
    }

    private void deleteDispatchPickupAndDropMessage(AlertDialog.Builder builder) {
        builder.setMessage(String.format(getResources().getString(R.string.delete_pickup_and_drop_message),
                mStatusTextView.getText()));
    }

    /**
     * Ignores dialogResId, shows only the message as a snackbar and always returns false.
     */
    @Override
    public boolean showRequiredDialog(int dialogResId, int messageResId) {

        Snackbar.make(getActivity().findViewById(R.id.activity_dispatch_management), getText(messageResId), Snackbar.LENGTH_SHORT).show();
        return false;
    }

    /**
     * The three place-icon setters share the destination_check image, so each one replaces the
     * icon set by the others.
     */
    @Override
    public void setPlaceIconOK() {
        ImageView placeOK = mRootView.findViewById(R.id.destination_check);
        placeOK.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_confirmed));

    }

    @Override
    public void setPlaceDeleteIcon() {
        ImageView placeOK = mRootView.findViewById(R.id.destination_check);
        placeOK.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_clear_selection));
    }

    @Override
    public void setPlaceIconArrow() {
        ImageView placeOK = mRootView.findViewById(R.id.destination_check);
        placeOK.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_down));

    }

    @Override
    public void setItemButton() {

        this.mItemsSection.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableItemButton() {
        this.mItemsSection.setVisibility(View.GONE);
    }

    /**
     * The required marker is shown and hidden by changing its text; hideRequiredText sets an empty
     * string and leaves the view visible.
     */
    @Override
    public void showRequiredText() {
        TextView required = mRootView.findViewById(R.id.substatus_required);
        required.setText(getContext().getText(R.string.required));
    }

    @Override
    public void hideRequiredText() {
        TextView required = mRootView.findViewById(R.id.substatus_required);
        required.setText("");
    }

    /**
     * Builds the wait dialog once and reuses it, so its cancel button reports failure to the
     * listener from the first call. Back presses and outside taps cannot dismiss it; onDestroy
     * dismisses it if it is still showing.
     */
    @Override
    public void showLocationDialog(final IlocationCallback listener) {

        if (locationDialog == null) {
            locationDialog = new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setTitle(R.string.geo_dispatch_wait)
                    .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> listener.onLocationFailure(null)).create();
        }

        if (!locationDialog.isShowing()) {
            locationDialog.show();
        }

    }

    @Override
    public void showNotifySuccessfulMessage(int message) {
        // The success helper receives a resolved string, while the error helper receives the
        // resource id.
        SnackbarHelper.showSuccessfullySnackbar(getContext(), getActivity().findViewById(R.id.activity_dispatch_management), getString(message));
    }

    @Override
    public void showNotifyFailedMessage(int message) {
        SnackbarHelper.showErrorSnackbar(getContext(), getActivity().findViewById(R.id.activity_dispatch_management), message);
    }

    @Override
    public void setEvaluationButtonText(int resId) {
        Timber.tag(TAG).d("setEvaluationButtonText: resource id %s", resId);

        TextView formText = mRootView.findViewById(R.id.form_title);
        formText.setText(resId);
    }

    /**
     * Receives results from the form screen, the items screen and the three selection dialogs,
     * which are targeted at this fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Timber.tag(TAG).d("onActivityResult: request code: " + requestCode + " result code:" + resultCode);

        // Only OK results carry data; a cancel result matters only for the form screen.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == BUTTON_FORM_STATUS) {
                mActionsListener.setFormButtonTextOk();
                return;
            }

            // Missing extras leave the empty list, which is ignored just like a null list. A
            // non-empty list replaces the presenter's items, and the status is recomputed from it.
            if (requestCode == KEY_CODE_ITEMS) {

                List<ItemEntity> items = new ArrayList<>();

                if (intent.getExtras() != null) {
                    items = intent.getExtras().getParcelableArrayList(KEY_ITEMS);
                }

                if (items == null) {
                    return;
                }

                if (!items.isEmpty()) {
                    mActionsListener.setItems(items);
                    mActionsListener.getStatusFromItems(items, getContext(), mUserSession.getLoggedUser());
                }

                return;
            }

            // Dialog results carry the chosen label and its index. The index defaults to -1 when
            // absent.
            String selection = intent.getStringExtra("KEY_SELECTION");
            int pos = intent.getIntExtra("KEY_POSITION", -1);

            switch (requestCode) {
                case DIALOG_PLACE:

                    mActionsListener.updateDispatchPlace(mUserSession, pos);
                    mActionsListener.setPlaceText(selection);

                    break;
                case DIALOG_STATUS:

                    // update dispatch with current status

                    if (pos == 1 || pos == 3) {

                        // Check if there's items mandatory to be scanned if they are not scanned,
                        // Show a dialog to scan them.

                        for (ItemEntity item : mActionsListener.getItems()) {
                            if (item.isLocked()) {
                                showScanItemsDialog();
                                return;
                            }
                        }
                    } else {
                        if (pos == TEXT_NOT_DELIVERED_POSITION) {
                            // Reset quantities for whe the not delivered option is selected.
                            mActionsListener.setListItemQuantitiesEmpty(mActionsListener.getItems());
                        }
                    }

                    updateStatus(selection, pos);

                    break;
                case DIALOG_SUB_STATUS:

                    // After the sub-status changes, the form button is refreshed because its state
                    // follows the selection.
                    mActionsListener.updateDispatchSubStatus(mUserSession.getLoggedUser(), pos);
                    mActionsListener.setSubStatusText(selection);
                    mActionsListener.setFormButton();

                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {

            // A cancelled form resets the form text; cancelled dialogs and items screens change
            // nothing.
            if (requestCode == BUTTON_FORM_STATUS) {
                mActionsListener.setFormButtonTextCancel();
            }

        }
    }

    /**
     * Confirms arrival for every selected dispatch. Without network it shows a snackbar; without a
     * location fix it stops quietly. The first dispatch decides the outcome. Example: the first
     * address is 120 m away and skipGeofence is false, so the loop stops and a dialog offers to
     * proceed. Choosing proceed reruns with true: the first dispatch is sent with 120, later ones
     * with their own distance, or 0 when they lack coordinates.
     */
    private void checkDriverReachedOrNot(boolean skipGeofence) {
        if (!TaldenorApplication.isNetworkAvailable(getActivity())) {
            SnackbarHelper.showNoConnectionSnackBar(getActivity(), mArriveSection);
            return;
        }
        showProgressBar();

        try {

            if (mUserCurrentLocation == null) {
                hideProgressBar();
                return;
            }

            if (mActionsListener.getDispatches() != null) {

                // A fresh list on each call, so entries never pile up across a retry.
                mArriveToDestinationRequestObjectList = new ArrayList<ArriveToDestinationRequestObject>();

                double userLatitude = mUserCurrentLocation.getLatitude();
                double userLongitude = mUserCurrentLocation.getLongitude();

                // Cleared only when the first dispatch fails the check, which also ends the loop.
                boolean shouldCallApi = true;

                for (int i = 0; i < mActionsListener.getDispatches().size(); i++) {
                    boolean isFirstSelectedDispatch = false;
                    if (i == 0) {
                        isFirstSelectedDispatch = true;
                    }

                    AddressEntity address = mActionsListener.getDispatches().get(i).getDispatchGuide().getAddress();
                    if (address != null && address.getLatitude() != null && address.getLongitude() != null) {
                        // Coordinates are stored as strings. Unparsable text throws
                        // NumberFormatException, which the outer catch handles by hiding the
                        // progress bar.
                        double destinationLatitude = Double.valueOf(address.getLatitude());
                        double destinationLongitude = Double.valueOf(address.getLongitude());

                        long distanceInMeters = Util.calculateDistanceInMeter(
                                userLatitude,
                                userLongitude,
                                destinationLatitude,
                                destinationLongitude);

                        // The first dispatch of the selection passes only within 50 meters:
                        // calculateDistanceInMeter returning 50 passes, 51 fails. Later
                        // dispatches with coordinates ride along with the first dispatch's check.
                        if (distanceInMeters < 51 || !isFirstSelectedDispatch) {
                            // Arrived to destination
                            // Add to object list to be sent to API
                            mArriveToDestinationRequestObjectList.add(new ArriveToDestinationRequestObject(
                                    mActionsListener.getDispatches().get(i).getWebId(),
                                    DateManager.getUTCstring(),
                                    userLatitude,
                                    userLongitude,
                                    distanceInMeters)
                            );

                        } else {
                            // Reached for a first dispatch farther than
                            // 50 meters. With skipGeofence the distance is kept as measured rather
                            // than forced to 0.
                            if (skipGeofence) {
                                mArriveToDestinationRequestObjectList.add(new ArriveToDestinationRequestObject(
                                        mActionsListener.getDispatches().get(i).getWebId(),
                                        DateManager.getUTCstring(),
                                        userLatitude,
                                        userLongitude,
                                        distanceInMeters));
                            } else {
                                // Not arrived to destination
                                shouldCallApi = false;
                                showArrivedDialog(getString(R.string.text_arrived_destination_message));
                                break;
                            }
                        }
                    } else {
                        // A first dispatch without coordinates is sent with distance 0 only when
                        // the geofence is skipped. Without the skip, a dialog specific to missing
                        // coordinates is shown.
                        if (skipGeofence && isFirstSelectedDispatch) {
                            mArriveToDestinationRequestObjectList.add(new ArriveToDestinationRequestObject(
                                    mActionsListener.getDispatches().get(i).getWebId(),
                                    DateManager.getUTCstring(),
                                    userLatitude,
                                    userLongitude,
                                    0));

                        } else {
                            if (isFirstSelectedDispatch) {
                                // Not arrived to destination
                                shouldCallApi = false;
                                showArrivedDialog(getString(R.string.text_arrived_destination_message_when_no_geofence));
                                break;
                            } else {
                                mArriveToDestinationRequestObjectList.add(new ArriveToDestinationRequestObject(
                                        mActionsListener.getDispatches().get(i).getWebId(),
                                        DateManager.getUTCstring(),
                                        userLatitude,
                                        userLongitude,
                                        0));
                            }
                        }
                    }
                }

                // The API is called only with at least one entry; otherwise the spinner is hidden,
                // since no request will do it.
                if (mArriveToDestinationRequestObjectList.size() > 0 && shouldCallApi) {
                    callArriveAPI(mArriveToDestinationRequestObjectList);
                } else {
                    hideProgressBar();
                }
            } else {
                hideProgressBar();
            }

        } catch (Exception e) {
            hideProgressBar();
            e.printStackTrace();
        }
    }

    /**
     * Hides the spinner because the check has ended. Proceed dismisses the dialog and reruns the
     * check with the geofence skipped; cancel only closes it. mAlertDialog is assigned before any
     * button can be tapped.
     */
    private void showArrivedDialog(String message) {
        hideProgressBar();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.arrived_dialog_layout, null);
        builder.setView(viewInflated);
        builder.setCancelable(false);
        Button positiveButton = viewInflated.findViewById(R.id.button_positive);
        Button negativeButton = viewInflated.findViewById(R.id.button_negative);
        TextView arrivedMessage = viewInflated.findViewById(R.id.arrive_message);
        arrivedMessage.setText(message);

        positiveButton.setOnClickListener(v -> {
            if (mAlertDialog != null) {

                mAlertDialog.dismiss();
                hideDialog = true;
                checkDriverReachedOrNot(true);
            }
        });

        negativeButton.setOnClickListener(v -> {
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * Posts the collected arrivals with the user's hash and the route web id. Retrofit delivers
     * the callbacks on the Android main thread, so views are updated directly.
     */
    private void callArriveAPI(ArrayList<ArriveToDestinationRequestObject> mArriveToDestinationRequestObjectList) {

        ArriveToDestinationRequest arriveToDestinationRequest = new ArriveToDestinationRequest(mArriveToDestinationRequestObjectList);
        mRouteService.arrivedToDestination(UserSession.getUserInstance().getLoggedUser().getUniqueHash(), mRouteViewModel.getRouteWebId(), arriveToDestinationRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                hideProgressBar();
                if (response.isSuccessful()) {
                    // Only a successful HTTP response records arrival. Other responses and
                    // failures just hide the spinner, leaving the arrive section in place.
                    isUserArrivedAtDestination = true;

                    if (mActionsListener != null) {
                        mActionsListener.getFirstDispatch().setUserArrivedAtDestination(isUserArrivedAtDestination);
                    }
                    // Confirm replaces arrive first, then the mandatory-scan check runs, as it
                    // does at setup for ungated dispatches.
                    showConfirmLayout();
                    showMandatoryScanDialog();
                    Timber.tag(TAG).d("ArriveAPI response : %s", response.body());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideProgressBar();
                Timber.tag(TAG).d("ArriveAPI failure : %s", t.getLocalizedMessage());
            }
        });

    }

    // ------------------------------------------------------ LOCATION STUFF ----------------------------------------
    private void getCurrentLocation() {
        if (checkPermissions()) {
            if (isLocationEnabled()) {
                //getLocation
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                try {
                    mFusedLocationClient.getLastLocation().addOnCompleteListener(
                            new OnCompleteListener<Location>() {
                                @Override
                                public void onComplete(@NonNull Task<Location> task) {
                                    Location location = task.getResult();
                                    if (location == null) {
                                        requestNewLocationData();
                                    } else {
                                        mUserCurrentLocation = location;
                                        mUserCurrentLocation = location;
                                    }
                                }
                            }
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong...", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(getActivity(), "Please turn on your location...", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        } else {
            requestPermissions();
        }
    }

    /**
     * Receives the one-shot update and keeps the latest location in the batch.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            mUserCurrentLocation = mLastLocation;
        }
    };

    /**
     * Called only from getCurrentLocation after its permission checks. Requests one high-accuracy
     * update (setNumUpdates(1)); the intervals are in milliseconds. Looper.myLooper() makes the
     * callback run on the calling thread's looper.
     */
    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {

        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        mFusedLocationClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
        );

    }

    /**
     * Requires both coarse and fine permission, whereas getCurrentLocation's second check aborts
     * only when both are missing.
     */
    private boolean checkPermissions() {
        return (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Asks for both location permissions in one request tagged with PERMISSION_ID.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(
                getActivity(),
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSION_ID
        );
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries only when the first result, the coarse permission, was granted.
        if (requestCode == PERMISSION_ID) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCurrentLocation();
            }
        }
    }
    // ------------------------------------------------------ LOCATION STUFF ----------------------------------------

    private void showConfirmLayout() {
        mConfirmDispach.setVisibility(View.VISIBLE);
        mArriveSection.setVisibility(View.GONE);
    }

    /**
     * Used at setup for gated deliveries: a recorded arrival goes straight to confirm.
     */
    private void showArriveLayout() {
        if (isUserArrivedAtDestination) {
            mArriveSection.setVisibility(View.GONE);
            mConfirmDispach.setVisibility(View.VISIBLE);
        } else {
            mArriveSection.setVisibility(View.VISIBLE);
            mConfirmDispach.setVisibility(View.GONE);
        }
    }

    private void showNotArrivedAtDestinationSnackBar() {
        Snackbar.make(getActivity().findViewById(R.id.activity_dispatch_management),
                getString(R.string.text_must_confirm_your_arrival),
                Snackbar.LENGTH_SHORT).show();
    }

    /**
     * If the mandatory-scan dialog is not yet marked shown, showScanItemsDialog decides.
     * Otherwise, while items are unmanaged: with neither scanning permission, every item unlocks.
     * With either permission, items without a code or with an excepted code unlock, unlocked items
     * already dispatched (quantity above 0) stay unlocked, and the rest lock. Results go to the
     * presenter and the DAO. Once items are managed, nothing changes.
     */
    private void showMandatoryScanDialog() {
        if (!mActionsListener.getFirstDispatch().isMandatoryScanShown()) {
            showScanItemsDialog();
        } else {
            if (!UserSession.getUserInstance().getPermission().isScanningPickup() && !UserSession.getUserInstance().getPermission().isScanningDelivery() && !mActionsListener.getItemsWereManaged()) {
                List<ItemEntity> mItemEntityArrayList = mActionsListener.getItems();
                for (ItemEntity itemEntity : mItemEntityArrayList) {
                    itemEntity.setLocked(false);
                }
                mActionsListener.setItems(mItemEntityArrayList);
                mActionsListener.saveItemsInDAO(mItemEntityArrayList);
            } else {
                if (UserSession.getUserInstance().getPermission().isScanningPickup() || UserSession.getUserInstance().getPermission().isScanningDelivery()) {
                    if (!mActionsListener.getItemsWereManaged()) {
                        List<ItemEntity> mItemEntityArrayList = mActionsListener.getItems();
                        List<String> itemsListToException = UserSession.getUserInstance().getPermission().getItemCodesExceptions();
                        for (ItemEntity itemEntity : mItemEntityArrayList) {
                            // Codes are lower-cased before the lookup, so exception entries match
                            // only when stored in lower case.
                            if (itemEntity.getItemCode() == null || itemEntity.getItemCode().isEmpty() || itemsListToException.contains(itemEntity.getItemCode().toLowerCase())) {
                                itemEntity.setLocked(false);
                            } else {
                                if (itemEntity.getDispatchedQuantity() > 0 && !itemEntity.isLocked()) {
                                    itemEntity.setLocked(false);
                                } else {
                                    itemEntity.setLocked(true);
                                }
                            }
                        }
                        mActionsListener.setItems(mItemEntityArrayList);
                        mActionsListener.saveItemsInDAO(mItemEntityArrayList);
                    }
                }
            }
        }
    }

    /**
     * With pickup scanning for a pickup, or delivery scanning for a delivery,
     * canShowMandatoryScanDialog sets locks and decides whether scanning is mandatory. Otherwise
     * every item unlocks. Items without a code or with an excepted code then unlock, and the list
     * is saved. The dialog is built every time but shown only when scanning is mandatory and some
     * item is still locked; the presenter then marks the scan as mandatory on the first dispatch.
     */
    private void showScanItemsDialog() {
        boolean isScanningMandatory = false;
        boolean areAllItemsZero = true;
        List<String> itemsListToException = UserSession.getUserInstance().getPermission().getItemCodesExceptions();
        List<ItemEntity> mItemEntityArrayList = mActionsListener.getItems();
        if (mActionsListener.getFirstDispatch().isPickup() && UserSession.getUserInstance().getPermission().isScanningPickup()) {
            isScanningMandatory = canShowMandatoryScanDialog(itemsListToException, mItemEntityArrayList);
        } else if (!mActionsListener.getFirstDispatch().isPickup() && UserSession.getUserInstance().getPermission().isScanningDelivery()) {
            isScanningMandatory = canShowMandatoryScanDialog(itemsListToException, mItemEntityArrayList);
        } else {
            for (ItemEntity itemEntity : mItemEntityArrayList) itemEntity.setLocked(false);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        View viewInflated = LayoutInflater.from(requireContext()).inflate(R.layout.alert_dialog_for_scanning_items, null);
        builder.setView(viewInflated);
        builder.setCancelable(false);

        ImageView closeImageView = viewInflated.findViewById(R.id.dialog_close_image_view);
        Button positiveButton = viewInflated.findViewById(R.id.dialog_positive_button);
        Button negativeButton = viewInflated.findViewById(R.id.dialog_negative_button);

        if (mActionsListener.getFirstDispatch().isPickup()) {
            negativeButton.setText(getString(R.string.text_not_picked_up));
        } else {
            negativeButton.setText(getString(R.string.text_not_delivered));
        }

        for (ItemEntity itemEntity : mItemEntityArrayList) {
            if (itemEntity.getItemCode() == null || itemEntity.getItemCode().isEmpty()) {
                itemEntity.setLocked(false);
            } else if (itemsListToException.contains(itemEntity.getItemCode().toLowerCase())) {
                itemEntity.setLocked(false);
            }

            // areAllItemsZero stays true only while no locked item has been seen. Later items
            // still get the unlock pass.
            if (!areAllItemsZero) {
                continue;
            }
            if (itemEntity.isLocked()) {
                areAllItemsZero = false;
            }
        }

        mActionsListener.setItems(mItemEntityArrayList);
        mActionsListener.saveItemsInDAO(mItemEntityArrayList);

        closeImageView.setOnClickListener(v -> {
            if (mAlertDialogForScanning != null) {
                mAlertDialogForScanning.dismiss();
            }
        });

        positiveButton.setOnClickListener(v -> {
            if (mAlertDialogForScanning != null) {
                mAlertDialogForScanning.dismiss();
                // Opens the items screen flagged as a mandatory scan; its result returns under
                // KEY_CODE_ITEMS.
                itemSectionListener(true);
            }
        });

        // Declining to scan sets the not-picked-up or not-delivered status at position 2, with the
        // matching label.
        negativeButton.setOnClickListener(v -> {
            if (mAlertDialogForScanning != null) {
                mAlertDialogForScanning.dismiss();
                if (mActionsListener.getFirstDispatch().isPickup()) {
                    updateStatus(getString(R.string.text_not_picked_up), STATUS_NOT_DELIVERED);
                } else {
                    updateStatus(getString(R.string.text_not_delivered), STATUS_NOT_DELIVERED);
                }
            }
        });

        mAlertDialogForScanning = builder.create();

        if (!areAllItemsZero && isScanningMandatory) {
            mAlertDialogForScanning.show();
            mActionsListener.updateScanMandatory(mActionsListener.getFirstDispatch(), true);
        }
    }

    /**
     * Same as itemSectionListener() but also passes the mandatory-scan flag to the items screen.
     */
    private void itemSectionListener(boolean isMandatoryScan) {
        // Start an activity to modify items
        Intent intent = new Intent(mContext, ItemsManagementActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLongArray(KEY_DISPATCHES_IDS, mDispatchesIds);
        bundle.putBoolean(MANDATORY_SCAN_NAVIGATION, isMandatoryScan);
        intent.putExtras(bundle);

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        startActivityForResult(intent, KEY_CODE_ITEMS);
    }

    /**
     * Records the position for deleteCreatedDropDispatch, then drives the presenter in order. It
     * sets the status and its label and clears the sub-status. Sub-status availability, form
     * button, colors and item amounts are refreshed only after the status has changed.
     */
    private void updateStatus(String selection, int pos){
        mStatusPosition = pos;
        // update dispatch with current status
        mActionsListener.updateDispatchStatus(pos);
        // Set the text of the current status (float button)
        mActionsListener.setStatusText(selection);
        // Clear the text on the optional substatus.
        mActionsListener.clearSubStatus(getContext());
        // Trigger the substatus dialog/button enable/disable.
        mActionsListener.enableSubStatusButton(pos, mUserSession.getLoggedUser());
        mActionsListener.setFormButton();
        mActionsListener.setDispatchColors();
        mActionsListener.updateItemsAmount();
    }

    /**
     * @return Returns if the rules of the items are ok.
     */
    private boolean canShowMandatoryScanDialog(List<String> itemsListToException, List<ItemEntity> mItemEntityArrayList) {
        if (!mActionsListener.getItemsWereManaged()) {
            for (ItemEntity itemEntity : mItemEntityArrayList) {
                if (itemEntity.getItemCode() == null || itemEntity.getItemCode().isEmpty() || itemsListToException.contains(itemEntity.getItemCode().toLowerCase())) {
                    itemEntity.setLocked(false);
                } else {
                    if (itemEntity.getDispatchedQuantity() > 0 && !itemEntity.isLocked()) {
                        itemEntity.setLocked(false);
                    } else {
                        itemEntity.setLocked(true);
                    }
                }
            }
        } else {
            if (!mActionsListener.getFirstDispatch().isMandatoryScanShown()) {
                mActionsListener.getFirstDispatch().setMandatoryScanShown(true);
                return false;
            }
            return true;
        }
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses the wait dialog if it is still showing when the fragment is destroyed.
        if (locationDialog != null && locationDialog.isShowing())
            locationDialog.dismiss();
    }


    /**
     * Sets the managed flag to true and stores the first dispatch's web id.
     */
    private void persistOrderManagedInPrefs() {

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_DISPATCH_MANAGED, true).commit();
        editor.putLong(KEY_DISPATCH_MANAGED_ID, mActionsListener.getFirstDispatch().getWebId()).commit();
    }

    /**
     * Stores only the first dispatch's web id and leaves the managed flag unchanged.
     */
    private void persistManagedOrderIdInPrefs() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(KEY_DISPATCH_MANAGED_ID, mActionsListener.getFirstDispatch().getWebId()).commit();
    }

    /**
     * Resets the managed flag to false and the id to 0; null preferences are ignored.
     */
    public static void persistOrderManagedInPrefsToDefaults(SharedPreferences sharedPreferences) {

        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(KEY_DISPATCH_MANAGED, false).commit();
            editor.putLong(KEY_DISPATCH_MANAGED_ID, 0).commit();
        }

    }

    /**
     * Both progress helpers check for null, so they can run before setupButtons assigns the bar.
     */
    private void showProgressBar() {
        if (pbDispatchManagement != null) {
            pbDispatchManagement.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        if (pbDispatchManagement != null && pbDispatchManagement.getVisibility() == View.VISIBLE) {
            pbDispatchManagement.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host activity, which onCreateView casts to it. It is handed to the
     * presenter in validateDispatch.
     */
    public interface OnManagedDispatch {
        void onManagementSucceededCreateDropDispatch(DispatchEntity dropDispatch);

        void onManagementSucceededDeleteDropDispatch(DispatchEntity dropDispatchToDelete);

        void onManagementSucceeded();



    }

}
