/*
 * Drives the multi-step screen that prepares a route before it starts: choose a route, driver and
 * truck info, the dispatch (guide) list, and a confirm step. Each step is shown as a fragment in
 * one container. The current step index, the page indicator and the Previous/Next buttons move
 * together. Next checks a per-step gate that the fragments set through public setters, then swaps
 * in the next fragment, while back pops the fragment back stack. Launched in create-route mode,
 * the flow starts at the guide list and shows only two indicator dots. With the simplified
 * pre-route permission, Next instead starts the route, using a bound location tracking service to
 * fetch a start location before opening the route screen.
 */
package com.taldenor.ondemand.preRouteFlow.Activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.RouteNotCreatedDialogHelper;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.data.entity.GuideEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.data.entity.TruckEntity;
import com.taldenor.ondemand.data.services.RouteService;
import com.taldenor.ondemand.events.AddDispatchEvent;
import com.taldenor.ondemand.events.GroupGuidesMenuItemClick;
import com.taldenor.ondemand.events.ShowTargetViewMenuItemEvent;
import com.taldenor.ondemand.events.UnauthorizedResponseEvent;
import com.taldenor.ondemand.helpers.EventBusRegisterHelper;
import com.taldenor.ondemand.helpers.GroupDispatchOrderHelper;
import com.taldenor.ondemand.helpers.MultipleSessionHelper;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.taldenor.ondemand.helpers.SnackbarHelper;
import com.taldenor.ondemand.helpers.TargetViewHelper;
import com.taldenor.ondemand.interfaces.Chipeable;
import com.taldenor.ondemand.interfaces.IlocationCallback;
import com.taldenor.ondemand.interfaces.OnBackPressHandle;
import com.taldenor.ondemand.location.DriverLocation;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.UserPermission;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.preRouteFlow.Fragments.ConfirmRouteStepFragment;
import com.taldenor.ondemand.preRouteFlow.Fragments.DispatchListStepFragment;
import com.taldenor.ondemand.preRouteFlow.Fragments.DriverInfoStepFragment;
import com.taldenor.ondemand.preRouteFlow.Fragments.GroupDispatchesActivity;
import com.taldenor.ondemand.preRouteFlow.Fragments.SelectRouteStepFragment;
import com.taldenor.ondemand.routeManagement.RouteMainActivity;
import com.taldenor.ondemand.services.LocationTrackingAvailabilityService;
import com.taldenor.ondemand.services.LocationTrackingService;
import com.taldenor.ondemand.sync.SyncService;
import com.google.android.material.snackbar.Snackbar;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class RouteFlowActivity extends AppCompatActivity {

    private static final String TAG = RouteFlowActivity.class.getSimpleName();
    private final int INITIAL_STEP = 0;
    /**
     * Dot count for the normal flow, one per step index 0 to 3.
     */
    private final int MAX_NUMBER_STEP_OF_PREVIEW_ROUTE = 4;
    private static final int SELECT_ROUTE_STEP_INDEX = 0;
    private static final int DRIVER_AND_TRUCK_INFO_STEP_INDEX = 1;
    private static final int GUIDE_LIST_STEP_INDEX = 2;
    private static final int CONFIRM_ROUTE_STEP_INDEX = 3;
    /**
     * Used as the dot count in create-route mode, which covers only the guide list and confirm
     * steps: 2 dots, with the dot index equal to the step minus GUIDE_LIST_STEP_INDEX.
     */
    private static final int MAX_NUMBER_STEP_CREATE_ROUTE = GUIDE_LIST_STEP_INDEX;
    private static final String ROUTE_ENTITY = "route_entity";
    /**
     * Preference flag written true on every path that starts a route.
     */
    private static final String ROUTE_FORCE_SYNC = "ROUTE_FORCE_SYNC";

    /**
     * Intent extra key; the launcher and setExtrasIntentBehavior both use this same constant, so
     * its text only has to match itself.
     */
    private static final String KEY_CREATE_ROUTE = "KEY_CREATE_ROUTEx";
    private static final String KEY_TRUCK = "KEY_TRUCK";
    private static final String KEY_SYNC_PLACE = "KEY_SYNC_PLACE";
    private static final String ROUTE_ID = "route_id";
    private static final String GUIDE_ADDED = "guide_added";
    private static final String CURRENT_STEP = "current_step";

    @Inject
    RouteService mRouteService;

    private PageIndicatorView mPageIndicatorView;
    private FragmentManager mFragmentManager;
    private TextView mNext;
    private TextView mPrevious;
    private Toolbar mToolbar;
    private RouteFlowViewModel mRouteFlowViewModel;
    /**
     * Index of the shown step, 0 to 3; saved and restored across recreation under CURRENT_STEP.
     */
    private int mCurrentStep = 0;
    private SharedPreferences sharedPreferences;
    private GroupDispatchOrderHelper groupDispatchOrderHelper;
    private MultipleSessionHelper multipleSessionHelper;
    /**
     * Set by fragments; in create-route mode with the guide list showing, back asks for
     * confirmation before leaving.
     */
    private boolean newGuidesAdded = false;

    private boolean mCreateRoute;

    /**
     * Per-step gates for Next, set by the step fragments through the public setters below.
     */
    private Boolean mRadioButtonChecked = false;
    private Boolean mEnabledDispatches = false;
    private String mTruckIdentifier = null;
    /**
     * Last filter chosen in the group screen; passed back to it on reopen and persisted through
     * GroupDispatchOrderHelper.
     */
    private Chipeable currentGroupFilterCondition;
    private boolean mReceiverRegistered;
    /**
     * Set only by mServiceConnection; gates unbinding in onStop and decides whether a start
     * location is requested.
     */
    public boolean mBound = false;
    public LocationTrackingService mLocationTrackingService;

    private AlertDialog mAlertDialog;
    /**
     * Once either location callback has run, later callbacks are ignored, so the callbacks launch
     * the route screen at most once per activity instance.
     */
    private boolean locationCallbackAlreadyProcessed;

    /**
     * Created in the instance initializer at the end of the class, so it is non-null before
     * onResume registers it.
     */
    private BroadcastReceiver syncPlaceInBackgroundReceiver;
    static {
        /* Enables loading vector drawables from resources. */
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.tag(TAG).d("OnCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_flow);
        multipleSessionHelper = new MultipleSessionHelper();
        groupDispatchOrderHelper = new GroupDispatchOrderHelper();
        EventBusRegisterHelper.registerOnEventBus(this);
        // Fills mRouteService through the application's injection component.
        TaldenorApplication.getAppComponent().inject(this);

        // Restores the step before setPageIndicatorView reads it for the initial selection; when
        // there are intent extras, setActivityBehavior overwrites it later.
        if (savedInstanceState != null) {
            mCurrentStep = savedInstanceState.getInt(CURRENT_STEP);
        }

        // Order matters: the view model must exist before any fragment is shown, and the indicator
        // and previous button must exist before setActivityBehavior selects a step. mNext is only
        // looked up afterwards, so setActivityBehavior must not touch it.
        setRouteViewModel();
        setPageIndicatorView();
        setSupportActionBarUI();
        setPreviousButton();
        setActivityBehavior(savedInstanceState);
        setNextButton();

        // Stops the background sync service while this flow is open.
        stopService(new Intent(this, SyncService.class));
    }

    /**
     * Called by the guide list step; the flag drives the unsaved-guides dialog in onBackPressed.
     */
    public void setNewGuidesAdded(boolean newGuidesAdded) {
        this.newGuidesAdded = newGuidesAdded;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Only the simplified flow needs the location service; the connection sets mBound and the
        // service reference asynchronously.
        if (UserSession.getUserInstance().getPermission().isSimplifiedPreRoute()) {
            Intent serviceIntent = new Intent(this, LocationTrackingService.class);
            bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the service's callback before unbinding; when mBound is false, for example
        // because the connection never completed, this is skipped.
        if (UserSession.getUserInstance().getPermission().isSimplifiedPreRoute() && mBound) {
            Timber.tag(TAG).d("onStop: unbinding service");
            mLocationTrackingService.destroyCallback();
            unbindService(mServiceConnection);
            mBound = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so events and sync broadcasts reach the activity only while it is
        // in the foreground.
        EventBusRegisterHelper.registerOnEventBus(this);
        registerReceivers();
        Timber.tag(TAG).d("OnResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusRegisterHelper.unregisterOnEventBus(this);
        unregisterReceivers();
        Timber.tag(TAG).d("ONPAUSE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the location dialog if it is still showing, so it does not outlive the activity
        // window.
        if (UserSession.getUserInstance().getPermission().isSimplifiedPreRoute()) {
            cancelAlertDialog();
            mAlertDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The simplified flow has no step navigation, so back just closes the screen.
        if (UserSession.getUserInstance().getPermission().isSimplifiedPreRoute())
            finish();
        else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.route_flow_fragment_main);
            boolean currentFragmentIsGuideList = fragment instanceof DispatchListStepFragment;

            // Leaving the guide list in create-route mode after adding guides first asks for
            // confirmation; returning from the dialog performs the normal step back and clears the
            // flag.
            if(mCreateRoute && newGuidesAdded && currentFragmentIsGuideList){
                showRoutesNotCreatedDialog();
            }else{
                setPreviousNextButtonsForCreateRoute();
            }
        }
    }

    /**
     * Shared by the system back key, the toolbar up arrow and the Previous button, all of which go
     * through onBackPressed.
     */
    public void setPreviousNextButtonsForCreateRoute(){
        if (!mCreateRoute)
            setNormalPreviousButtonBehavior();
        else
            setCreateRoutePreviousButtonBehavior();

        // Refreshes visibility after the indicator selection has changed.
        setPreviousButtonVisibility();
    }

    public void showRoutesNotCreatedDialog(){
        RouteNotCreatedDialogHelper.showRouteNotCreatedDialog(this,
                new RouteNotCreatedDialogHelper.RouteNotCreatedDialogCallBack() {
                    @Override
                    public void onReturn() {
                        setPreviousNextButtonsForCreateRoute();
                        setNewGuidesAdded(false);
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_STEP, mCurrentStep);
    }

    /**
     * Replaces the container's fragment with a fresh one for the given step and always returns
     * true. Steps 1 to 3 are added to the back stack, so a later super.onBackPressed pops back to
     * the previous step's fragment. Step 0 and unknown indices are not added, so back from them
     * finishes the activity. Visibility is read from the indicator, so callers must update the
     * selection first.
     */
    private boolean goToFragmentByStep(int mCurrentStep) {
        setPreviousButtonVisibility();
        switch (mCurrentStep) {
            case SELECT_ROUTE_STEP_INDEX:
                Timber.tag(TAG).d("CASE 0");
                SelectRouteStepFragment fragmentSelectRoute = new SelectRouteStepFragment();
                mFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_right_to_left_anim,
                                R.anim.exit_right_to_left_anim,
                                R.anim.reenter_left_to_right_anim,
                                R.anim.return_left_to_right_anim)
                        .replace(R.id.route_flow_fragment_main, fragmentSelectRoute).commit();
                return true;

            case DRIVER_AND_TRUCK_INFO_STEP_INDEX:
                Timber.tag(TAG).d("CASE 1");
                DriverInfoStepFragment fragmentDriverTruckInfo = new DriverInfoStepFragment();
                mFragmentManager.beginTransaction().addToBackStack(null)
                        .setCustomAnimations(R.anim.enter_right_to_left_anim,
                                R.anim.exit_right_to_left_anim,
                                R.anim.reenter_left_to_right_anim,
                                R.anim.return_left_to_right_anim)
                        .replace(R.id.route_flow_fragment_main, fragmentDriverTruckInfo).commit();
                return true;

            case GUIDE_LIST_STEP_INDEX:
                Timber.tag(TAG).d("CASE 2");
                DispatchListStepFragment fragmentGuideList = new DispatchListStepFragment();
                Bundle args = new Bundle();
                // Tells the guide list whether it runs in create-route mode.
                args.putBoolean("ROUTE_CREATION", mCreateRoute);
                fragmentGuideList.setArguments(args);
                mFragmentManager.beginTransaction().addToBackStack(null)
                        .setCustomAnimations(R.anim.enter_right_to_left_anim,
                                R.anim.exit_right_to_left_anim,
                                R.anim.reenter_left_to_right_anim,
                                R.anim.return_left_to_right_anim)
                        .replace(R.id.route_flow_fragment_main, fragmentGuideList).commit();
                return true;

            case CONFIRM_ROUTE_STEP_INDEX:
                Timber.tag(TAG).d("CASE 3");
                ConfirmRouteStepFragment confirmRouteStepFragment = new ConfirmRouteStepFragment();
                mFragmentManager.beginTransaction().addToBackStack(null)
                        .setCustomAnimations(R.anim.enter_right_to_left_anim,
                                R.anim.exit_right_to_left_anim,
                                R.anim.reenter_left_to_right_anim,
                                R.anim.return_left_to_right_anim)
                        .replace(R.id.route_flow_fragment_main, confirmRouteStepFragment).commit();
                return true;

            // Any out-of-range index falls back to the route selection step.
            default:
                Timber.tag(TAG).d("CASE DEFAULT");
                SelectRouteStepFragment selectRouteStepFragment = new SelectRouteStepFragment();
                mFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_right_to_left_anim,
                                R.anim.exit_right_to_left_anim,
                                R.anim.reenter_left_to_right_anim,
                                R.anim.return_left_to_right_anim)
                        .replace(R.id.route_flow_fragment_main, selectRouteStepFragment).commit();
                return true;
        }
    }

    /**
     * Copies the live dispatch list into the route before parcelling it, so the group screen sees
     * the current order. The last filter is passed along so the screen reopens with it, and the
     * result comes back in onActivityResult.
     */
    private void goToGroupGuideFragment() {
        Intent intent = new Intent(this, GroupDispatchesActivity.class);
        List<DispatchEntity> dispatches = mRouteFlowViewModel.getDispatches().getValue();
        mRouteFlowViewModel.getRoute().setDispatches(dispatches);
        intent.putExtra(ROUTE_ID, mRouteFlowViewModel.getRoute());
        intent.putExtra("filtered_by_condition", currentGroupFilterCondition);
        startActivityForResult(intent, GroupDispatchesActivity.GROUP_DISPATCHES_REQUEST_CODE);
        overridePendingTransition(R.anim.enter_bottom_to_top_anim, R.anim.exit_scale_and_fade_out_anim);
    }

    /**
     * A truck extra marks create-route mode; otherwise any extras are read as a route entity,
     * which is null if the intent lacks it.
     */
    private void setRouteViewModel() {
        mRouteFlowViewModel = ViewModelProviders.of(this).get(RouteFlowViewModel.class);
        if (getIntent().getParcelableExtra(KEY_TRUCK) != null) {
            TruckEntity truckEntity = getIntent().getParcelableExtra(KEY_TRUCK);
            if (truckEntity != null)
                mRouteFlowViewModel.setTruck(truckEntity);
        }
        else if(getIntent().getExtras() != null ) {
            RouteEntity extraRouteEntity = getIntent().getExtras().getParcelable(ROUTE_ENTITY);
            mRouteFlowViewModel.setRoute(extraRouteEntity);
        }
    }

    private void setPageIndicatorView() {
        mPageIndicatorView = (PageIndicatorView) findViewById(R.id.pageIndicatorView);
        // Four dots by default; create-route mode shrinks this to two in setExtrasIntentBehavior.
        mPageIndicatorView.setCount(MAX_NUMBER_STEP_OF_PREVIEW_ROUTE);
        mPageIndicatorView.setSelection(mCurrentStep);
    }

    private void setSupportActionBarUI() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(DriverInfoStepFragment.stepTitle);
        Drawable color = getResources().getDrawable(R.color.colorPrimary);
        getSupportActionBar().setBackgroundDrawable(color);
    }

    /**
     * Any intent extras send the flow to the step they name. Without extras, the first step
     * fragment is added only on a fresh start, because after recreation the fragment manager
     * restores the shown fragment itself.
     */
    private void setActivityBehavior(Bundle savedInstanceState) {
        mFragmentManager = getSupportFragmentManager();
        if (getIntent().getExtras() != null) {
            setExtrasIntentBehavior();
        } else {
            if (savedInstanceState == null) {
                setInitialStateFragment();
            }
        }
    }

    private void setExtrasIntentBehavior() {

        // Step from the intent, default 0. In create-route mode the step is forced to 2, the
        // indicator gets 2 dots with the first selected, and the guide list fragment is shown.
        mCurrentStep = getIntent().getIntExtra("current_step", 0);
        mCreateRoute = getIntent().getBooleanExtra(KEY_CREATE_ROUTE, false);

        if (mCreateRoute) {
            mCurrentStep = GUIDE_LIST_STEP_INDEX;
            mPageIndicatorView.setSelection(0);
            mPageIndicatorView.setCount(MAX_NUMBER_STEP_CREATE_ROUTE);
        }else{
            mPageIndicatorView.setSelection(mCurrentStep);
        }

        goToFragmentByStep(mCurrentStep);
    }

    /**
     * Adds rather than replaces the first fragment, with no back stack entry; the cast assumes
     * anything already in the container is the route selection step.
     */
    private void setInitialStateFragment() {
        SelectRouteStepFragment fragmentForSelectRoute = (SelectRouteStepFragment) mFragmentManager.findFragmentById(R.id.route_flow_fragment_main);
        if (fragmentForSelectRoute == null) {
            SelectRouteStepFragment selectRouteStepFragment = new SelectRouteStepFragment();
            mFragmentManager
                    .beginTransaction()
                    .add(R.id.route_flow_fragment_main, selectRouteStepFragment)
                    .commit();
        }
    }

    @Subscribe
    public void onGroupGuideItemClick(GroupGuidesMenuItemClick event) {
        goToGroupGuideFragment();
    }

    /**
     * Sticky, so a dispatch posted before this activity registers is still delivered on
     * registration; it runs on the main thread because it touches views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void addDispatch(AddDispatchEvent event) {
        // The view model decides whether the dispatch is added; the green snackbar with the guide
        // code is shown only in that case.
        if (mRouteFlowViewModel.addDispatchToRoute(event.getValue())) {
            String message = String.format(getString(R.string.guides_added), event.getValue().getDispatchGuide().getCode());
            Snackbar snackbar = Snackbar.make(findViewById(R.id.action_snack), message, Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            Drawable backgroundDrawable = getResources().getDrawable(R.color.green);
            sbView.setBackground(backgroundDrawable);
            snackbar.show();
        }
        // Removes the sticky event after handling, so the re-registration in onResume does not
        // deliver the same dispatch again.
        AddDispatchEvent stickyEvent = EventBus.getDefault().getStickyEvent(AddDispatchEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }


    /**
     * Red snackbar shown when Next is pressed on the guide list before any dispatch is enabled.
     */
    private void setEmptyGuidesSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.action_snack), R.string.empty_guides, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        Drawable backgroundDrawable = getResources().getDrawable(R.color.red);
        sbView.setBackground(backgroundDrawable);
        snackbar.show();
    }

    /**
     * Shown when Next is pressed on the first step while no route option is checked.
     */
    private void setRouteNotSelectedSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.action_snack), R.string.select_an_option, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        Drawable backgroundDrawable = getResources().getDrawable(R.color.red);
        sbView.setBackground(backgroundDrawable);
        snackbar.show();
    }


    /**
     * Shown when Next is pressed on the driver and truck step while no truck identifier is set.
     */
    private void setEmptyTruckAssignedSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.action_snack), R.string.empty_truck_assigned, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        Drawable backgroundDrawable = getResources().getDrawable(R.color.red);
        sbView.setBackground(backgroundDrawable);
        snackbar.show();
    }


    /**
     * In the simplified flow the visibility is left as the layout defines it; clicks always go
     * through onBackPressed, so the dialog and step rules apply.
     */
    private void setPreviousButton() {
        mPrevious = (TextView) findViewById(R.id.previous_button);
        if (!UserSession.getUserInstance().getPermission().isSimplifiedPreRoute())
            setPreviousButtonVisibility();
        mPrevious.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    /**
     * Hidden on the first dot. In the normal flow that is step 0; in create-route mode it is the
     * guide list step, where back finishes the activity.
     */
    private void setPreviousButtonVisibility() {
        if (mPageIndicatorView.getSelection() == 0)
            mPrevious.setVisibility(View.GONE);
        else
            mPrevious.setVisibility(View.VISIBLE);
    }


    /**
     * A fragment that handles back itself takes precedence. Otherwise step 0 closes the activity
     * with the exit animation, and any later step decrements the index, moves the dot and pops the
     * back stack. Going from 3 to 2 also restores the Next label that was cleared on the confirm
     * step.
     */
    private void setNormalPreviousButtonBehavior() {
        if (onBackPressOfCurrentStep()) return;
        if (mCurrentStep == SELECT_ROUTE_STEP_INDEX) {
            super.onBackPressed();
            overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
        } else {
            mCurrentStep = mCurrentStep - 1;
            mPageIndicatorView.setSelection(mCurrentStep);
            if (mCurrentStep == GUIDE_LIST_STEP_INDEX)
                mNext.setText(getResources().getString(R.string.next));
            super.onBackPressed();
        }
    }

    /**
     * Returns true when the shown fragment implements OnBackPressHandle and consumes the press;
     * otherwise returns false and lets the step logic run.
     */
    private boolean onBackPressOfCurrentStep() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.route_flow_fragment_main);
        if (fragment != null && (fragment instanceof OnBackPressHandle)) {
            return ((OnBackPressHandle) fragment).onBackPressed();
        }
        return false;
    }

    /**
     * At the guide list (2) the index drops to 1, which is before this mode's first step, so the
     * activity finishes. From confirm (3) it drops to 2: the Next label returns, the dot becomes 2
     * - 2 = 0 and the confirm fragment is popped.
     */
    private void setCreateRoutePreviousButtonBehavior() {
        if (onBackPressOfCurrentStep()) return;
        mCurrentStep = mCurrentStep - 1;

        if (mCurrentStep == DRIVER_AND_TRUCK_INFO_STEP_INDEX) {
            finish();
            overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
        } else {
            if (mCurrentStep == GUIDE_LIST_STEP_INDEX)
                mNext.setText(getResources().getString(R.string.next));
            mPageIndicatorView.setSelection(mCurrentStep - GUIDE_LIST_STEP_INDEX);
            super.onBackPressed();
        }
    }

    /**
     * Checks run in order. The simplified flow starts the route right away; otherwise the current
     * step's gate must hold before advancing. On the confirm step (3) no branch advances, so Next
     * does nothing there.
     */
    private void setNextButton() {
        mNext = (TextView) findViewById(R.id.next_button);
        mNext.setOnClickListener(view -> {
            if (UserSession.getUserInstance().getPermission().isSimplifiedPreRoute())
                attemptStartRoute();
            else if (mCurrentStep == GUIDE_LIST_STEP_INDEX && !mEnabledDispatches) {
                setEmptyGuidesSnackbar();
            } else if (mCurrentStep == SELECT_ROUTE_STEP_INDEX && !mRadioButtonChecked) {
                setRouteNotSelectedSnackbar();
            } else if (mCurrentStep == DRIVER_AND_TRUCK_INFO_STEP_INDEX && mTruckIdentifier == null) {
                setEmptyTruckAssignedSnackbar();
            } else if (mCurrentStep < CONFIRM_ROUTE_STEP_INDEX) {
                if (!mCreateRoute) {
                    setNormalNextButtonBehavior();
                } else {
                    setCreateRouteNextButtonBehavior();
                }
            }
        });
    }

    /**
     * From step 1 the index becomes 2, dot 2 is selected and the guide list is shown; on reaching
     * 3 the Next label is cleared.
     */
    private void setNormalNextButtonBehavior() {
        mCurrentStep++;
        mPageIndicatorView.setSelection(mCurrentStep);
        if (mCurrentStep == CONFIRM_ROUTE_STEP_INDEX)
            mNext.setText(null);

        goToFragmentByStep(mCurrentStep);
    }

    /**
     * Same as the normal advance, but the dot is offset by the guide list index, so step 3 selects
     * dot 1 of the two.
     */
    private void setCreateRouteNextButtonBehavior() {
        mCurrentStep++;
        if (mCurrentStep == CONFIRM_ROUTE_STEP_INDEX)
            mNext.setText(null);

        mPageIndicatorView.setSelection(mCurrentStep - GUIDE_LIST_STEP_INDEX);
        goToFragmentByStep(mCurrentStep);
    }

    /**
     * Called by the route selection step; the Next text turns white when an option is checked and
     * gray when it is not.
     */
    public void setRadioButtonChecked(Boolean checked) {
        tintTextNextButton(checked);
        mRadioButtonChecked = checked;
    }

    private void tintTextNextButton(Boolean checked) {
        if (checked) {
            mNext.setTextColor(ContextCompat.getColor(RouteFlowActivity.this, R.color.white));
            return;
        }
        mNext.setTextColor(ContextCompat.getColor(RouteFlowActivity.this, R.color.gray));
    }

    /**
     * Called by the guide list step; gates Next on that step and tints its text the same way.
     */
    public void setEnableNextButton(Boolean enabled) {
        tintTextNextButton(enabled);
        mEnabledDispatches = enabled;
    }

    /**
     * A null value keeps Next blocked on the driver and truck step.
     */
    public void setTruckIdentifier(String truckIdentifier) {
        mTruckIdentifier = truckIdentifier;
    }

    /**
     * Changes only the index; the indicator and the fragment are not updated here.
     */
    public void setCurrentStep(int currentStep) {
        mCurrentStep = currentStep;
    }

    /**
     * No extras, so the flow starts at route selection in normal mode; the new-task flag lets
     * callers that are not activities start it.
     */
    public static void launchRouteFlowActivity(Context context) {
        Intent launchRouteFlowActivityIntent = new Intent(context, RouteFlowActivity.class);
        launchRouteFlowActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchRouteFlowActivityIntent);
    }

    /**
     * Starts create-route mode for the given truck; both extras are read back in setRouteViewModel
     * and setExtrasIntentBehavior.
     */
    public static void launchRouteFlowActivityCreateRouteWithTruck(Activity activity, TruckEntity truckEntity) {
        Intent launchRouteFlowActivityIntent = new Intent(activity, RouteFlowActivity.class);
        launchRouteFlowActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchRouteFlowActivityIntent.putExtra(KEY_TRUCK, truckEntity);
        launchRouteFlowActivityIntent.putExtra(KEY_CREATE_ROUTE, true);
        activity.overridePendingTransition(R.anim.enter_bottom_to_top_anim, R.anim.exit_scale_and_fade_out_anim);
        activity.startActivity(launchRouteFlowActivityIntent);
    }

    /**
     * Opens at the given step, with the route entity set on the view model in setRouteViewModel.
     */
    public static void launchRouteFlowActivityToStep(Context context, int step, RouteEntity routeEntity) {
        Intent launchRouteFlowActivityIntent = new Intent(context, RouteFlowActivity.class);
        launchRouteFlowActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchRouteFlowActivityIntent.putExtra(CURRENT_STEP, step);
        launchRouteFlowActivityIntent.putExtra(ROUTE_ENTITY, routeEntity);
        context.startActivity(launchRouteFlowActivityIntent);
    }

    /**
     * Also sends a route id and a guide code under their own keys; the step is read back by
     * setExtrasIntentBehavior.
     */
    public static void launchRouteFlowActivityGuideAdded(Context context, int step, long routeId, String dispatch) {
        Intent launchRouteFlowActivityIntent = new Intent(context, RouteFlowActivity.class);
        launchRouteFlowActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchRouteFlowActivityIntent.putExtra(CURRENT_STEP, step);
        launchRouteFlowActivityIntent.putExtra(ROUTE_ID, routeId);
        launchRouteFlowActivityIntent.putExtra(GUIDE_ADDED, dispatch);
        context.startActivity(launchRouteFlowActivityIntent);
    }

    /**
     * When the server rejects the session, the login dialog is shown on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnauthorizedResponseFromServer(UnauthorizedResponseEvent event) {
        multipleSessionHelper.showLoginDialog(RouteFlowActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the group screen applies changes; a canceled result keeps the
        // current groups and order.
        if (requestCode == GroupDispatchesActivity.GROUP_DISPATCHES_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                ArrayList<DispatchGroupEntity> dispatchGroup = data.getParcelableArrayListExtra("group_dispatches_key");
                mRouteFlowViewModel.setDispatchGroup(dispatchGroup);
                // Rebuilds the flat dispatch list from the route's groups, so the list follows the
                // group order.
                List<DispatchEntity> reorderDispatches = reorderRouteDispatchesFromGroupDispatches(mRouteFlowViewModel.getRoute());
                mRouteFlowViewModel.setDispatches(reorderDispatches);
                currentGroupFilterCondition = (Chipeable) data.getSerializableExtra("filtered_by_condition");

                // A chosen filter is saved as its chip text; no filter removes the saved order.
                if(currentGroupFilterCondition != null)
                    groupDispatchOrderHelper.saveGroupDispatchOrder(this, currentGroupFilterCondition.getChipText());
                else
                    groupDispatchOrderHelper.removeGroupDispatchOrder(this);
            }
        } else if (requestCode == DriverLocation.REQUEST_CODE_AVAILABILITY) {
            // The availability screen is opened for a result through this activity, so the step
            // shown gets the answer: the confirm step retries the start with it.
            mFragmentManager.findFragmentById(R.id.route_flow_fragment_main).onActivityResult(requestCode, resultCode, data);
        }
    }

    private DispatchEntity addGuide(String guide){
        DispatchEntity dispatch = new DispatchEntity();

        if (dispatch.getDispatchGuide() == null) {
            GuideEntity guideEntity = new GuideEntity();
            guideEntity.setCode(guide);
            dispatch.setDispatchGuide(guideEntity);
        }
        return dispatch;
    }

    /**
     * Flattens the groups in order and keeps each group's internal order: groups [d1, d2] and [d3]
     * give [d1, d2, d3]. No groups give an empty list.
     */
    private List<DispatchEntity> reorderRouteDispatchesFromGroupDispatches(RouteEntity route) {
        List<DispatchEntity> dispatches = new ArrayList<>();
        for (DispatchGroupEntity dispatchGroup : route.getDispatchGroup()) {
            for (DispatchEntity dispatch : dispatchGroup.getDispatches()) {
                dispatches.add(dispatch);
            }
        }
        return dispatches;
    }


    /**
     * Shows the group guides target view anchored on the toolbar, passing the event value through.
     */
    @Subscribe
    public void targetViewToolbarEvent(ShowTargetViewMenuItemEvent event) {
        int value = event.getValue();
        TargetViewHelper.showGroupGuideTargetView(this, mToolbar, value);
    }


    /**
     * Stops early with a snackbar when offline, or when availability is enabled and the driver is
     * unavailable; that snackbar's action opens the availability screen for a result handled in
     * onActivityResult. Otherwise it swaps the availability tracking service for route tracking,
     * marks the route started and moves on to the location step.
     */
    public void attemptStartRoute() {
        if (!TaldenorApplication.isNetworkAvailable(this)) {
            SnackbarHelper.showNoConnectionSnackBar(this, mToolbar);
            return;
        }

        if (UserPermission.getInstance().availabilityEnabled() && !UserSession.getUserInstance().getLoggedUser().isAvailable()) {
            Snackbar
                    .make(mToolbar, R.string.must_be_available_to_init_route, Snackbar.LENGTH_LONG)
                    .setAction(R.string.availability_change, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DriverLocation.launchDriverLocationActivtyStartRoute(RouteFlowActivity.this);
                        }
                    }).show();
            return;
        }

        Timber.tag(TAG).d("Starting Route");

        LocationTrackingAvailabilityService.stopLocationTrackingAvailabilityService(this);
        sharedPreferences = getSharedPreferences(getString(R.string.route_flow_preferences), Activity.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the route screen is launched.
        sharedPreferences.edit().putBoolean(ROUTE_FORCE_SYNC, true).commit();

        LocationTrackingService.initLocationTrackingService(this);
        mRouteFlowViewModel.setRouteAsStarted(mRouteFlowViewModel.getRoute());

        // Reads mBound at this moment: if the service has not connected yet, the route starts
        // without asking for a location.
        getLocationAndStartRoute(mBound);
    }

    /**
     * Both callbacks end the same way: set the force-sync flag, sync the dispatches on the route
     * and launch the route screen for the route's id. They differ only in whether a start location
     * is stored.
     */
    private void getLocationAndStartRoute(boolean bound){
        IlocationCallback callback = new IlocationCallback() {

            @Override
            public void onLocationSuccess(Location location) {
                if(locationCallbackAlreadyProcessed) return;
                Timber.tag(TAG).d("onLocationSuccess: wait, is this code destroying the activity?");
                Timber.tag(TAG).d("StartRoute - Location Success : %s", location);
                mRouteFlowViewModel.setRouteStartLocation(location);
                sharedPreferences = getSharedPreferences(getString(R.string.route_flow_preferences), Activity.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean(ROUTE_FORCE_SYNC, true).commit();
                mRouteFlowViewModel.syncDispatchesOnRoute();
                RouteMainActivity.launchRouteActivity(RouteFlowActivity.this, mRouteFlowViewModel.getRoute().getRouteId());
                locationCallbackAlreadyProcessed = true;
            }

            @Override
            public void onLocationFailure(Location location) {
                // Also reached with null from the dialog's cancel button, so the route then starts
                // without a start location.
                if(locationCallbackAlreadyProcessed) return;
                if (location != null)
                    mRouteFlowViewModel.setRouteStartLocation(location);
                sharedPreferences = getSharedPreferences(getString(R.string.route_flow_preferences), Activity.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean(ROUTE_FORCE_SYNC, true).commit();
                mRouteFlowViewModel.syncDispatchesOnRoute();
                RouteMainActivity.launchRouteActivity(RouteFlowActivity.this, mRouteFlowViewModel.getRoute().getRouteId());
                locationCallbackAlreadyProcessed = true;
            }
        };
        // Created fresh on each call; the cancel button ends the wait by treating it as a location
        // failure.
        mAlertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.getting_location)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    callback.onLocationFailure(null);
                    cancelAlertDialog();
                })
                .create();

        // With the service bound, the dialog stays up while the service looks for a location and
        // reports back through the callback.
        if (bound) {
            showAlertDialog();
            mLocationTrackingService.getCurrentLocation(callback);
        }
        else {
            // When unbound, the same finishing steps as in the callbacks run directly.
            sharedPreferences = getSharedPreferences(getString(R.string.route_flow_preferences), Activity.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean(ROUTE_FORCE_SYNC, true).commit();
            mRouteFlowViewModel.syncDispatchesOnRoute();
            RouteMainActivity.launchRouteActivity(RouteFlowActivity.this, mRouteFlowViewModel.getRoute().getRouteId());
        }
    }

    /**
     * Both dialog helpers null-check the dialog, because it exists only after a start attempt.
     */
    private void showAlertDialog() {
        if (mAlertDialog != null) {
            if(!mAlertDialog.isShowing()) {
                mAlertDialog.show();
            }
        }
    }

    private void cancelAlertDialog() {
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.cancel();
            }
        }
    }

    /*Service Connection*/

    public ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
        IBinder service) {
            // Runs on the main thread after bindService in onStart; the cast to the service's
            // local binder gives direct access to the service object.
            mBound = true;
            LocationTrackingService.LocalBinder binder = (LocationTrackingService.LocalBinder) service;
            mLocationTrackingService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Called when the service connection is lost; the old reference stays, but with mBound
            // false neither onStop nor getLocationAndStartRoute uses it.
            mBound = false;
        }
    };


    /* BroadCast Receivers from Sync Data */

    protected void registerReceivers() {
        // The flag prevents a double registration if onResume runs without a matching onPause.
        if (!mReceiverRegistered) {

            IntentFilter syncPlaceFilter = new IntentFilter();
            syncPlaceFilter.addAction(KEY_SYNC_PLACE);
            // Not exported, so only broadcasts from this app reach the receiver.
            this.registerReceiver(syncPlaceInBackgroundReceiver, syncPlaceFilter, Context.RECEIVER_NOT_EXPORTED);

            mReceiverRegistered = true;
        }
    }

    protected void unregisterReceivers() {
        if (mReceiverRegistered) {
            // An IllegalArgumentException means the receiver was not registered; the flag is
            // cleared either way so the next onResume registers it again.
            try {
                Timber.tag(TAG).d("unregisterReceivers:");

                this.unregisterReceiver(syncPlaceInBackgroundReceiver);
                mReceiverRegistered = false;

            } catch (IllegalArgumentException unregistered) {
                Timber.tag(TAG).e(unregistered);
                mReceiverRegistered = false;
            }

        }
    }

    {
        // Instance initializer, run during construction, so the receiver exists before any
        // lifecycle method.
        syncPlaceInBackgroundReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                // When the broadcast says the place was synced in the background, the logged
                // user's place id (0 if absent) and place name are updated and stored through
                // ObjectHelper.
                boolean syncPlaceInBackground = bundle.getBoolean("KEY_SYNC_PLACE_IN_BACKGROUND");

                 long place_id = intent.getLongExtra("KEY_PLACE_ID", 0);
                 String place_name = intent.getStringExtra("KEY_PLACE_NAME");

                 if(syncPlaceInBackground) {
                     UserModel userModel = UserSession.getUserInstance().getLoggedUser();
                     userModel.setPlaceId(place_id);
                     userModel.setPlaceName(place_name);

                     ObjectHelper.updateUserModel(userModel);
                 }
            }
        };
    }
}
