/*
 * Loads the dispatches named in the intent extras, then on every resume runs a background check
 * that either blocks the screen or builds a two-tab pager of management and info fragments. A
 * selection whose dispatches fall into different categories is blocked, and so is any
 * multi-dispatch selection when the user lacks massive-management permission; the blocking
 * fragment goes into a separate container. The non-cancelable progress dialog shown in onCreate
 * stays up until that check finishes. A sticky sync event recomputes the ids against the route's
 * unmanaged dispatches and refreshes the live fragments, then clears the managed-dispatch
 * preference keys and the sticky event. The management fragment reports its outcome through the
 * callbacks, which set a result code and finish.
 */
package com.taldenor.ondemand.dispatchManagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.TaldenorActivity;
import com.taldenor.ondemand.data.dao.DispatchDao;
import com.taldenor.ondemand.data.dao.RouteDao;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.events.UpdateDispatchSyncDataInfoEvent;
import com.taldenor.ondemand.helpers.EventBusRegisterHelper;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.services.LocationTrackingService;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class DispatchManagementActivity extends TaldenorActivity implements DispatchManagementFragment.OnManagedDispatch {
  private static final String TAG = DispatchManagementActivity.class.getSimpleName();
  public static final String KEY_DISPATCH_ID = "KEY_DISPATCH_ID";
  public static final String KEY_DROP_DISPATCH = "KEY_DROP_DISPATCH";
  public static final String KEY_GUIDE_GROUP_ID = "KEY_GUIDE_GROUP_ID";
  public static final String KEY_DISPATCHES_IDS = "KEY_DISPATCHES_IDS";
  public static final String KEY_ROUTE_ID = "KEY_ROUTE_ID";
  private static final String DISPATCH_MANAGEMENT_FRAGMENT_SHARED_PREF = "DISPATCH_MANAGEMENT_FRAGMENT_SHARED_PREF";
  public static final int RESULT_CODE_CREATE_DROP_DISPATCH = 567;
  public static final int RESULT_CODE_DELETE_DROP_DISPATCH = 568;
  private static final String FRAGMENT_DONE = "FRAGMENT_DONE";
  private static final String FRAGMENT_ON_ROUTE = "FRAGMENT_ON_ROUTE";
  private static final int DISPATCHED_FRAGMENT = 3;
  private static final String KEY_DISPATCH_MANAGED_ID = "KEY_DISPATCH_MANAGED_ID";
  private static final String KEY_WEB_DISPATCH_MANAGED_ID = "KEY_WEB_DISPATCH_MANAGED_ID";
  private static final String KEY_DISPATCH_MANAGED = "KEY_DISPATCH_MANAGED";
  /**
   * Kept so onPostExecute can tell a fresh start from a recreation; on recreation the fragment
   * manager restores its fragments, so the first blocking branch does not add another one.
   */
  private Bundle savedInstanceState;
  private SharedPreferences mDispatchManagedPrefs;
  /**
   * Starts as the intent's selection; updateDispatchIds later replaces it with local ids of
   * still-unmanaged matches, so it can shrink, even to length 0.
   */
  private long[] mDispatchesIds;
  /**
   * Falls back to -1 when the intent carries no route id.
   */
  private long mRouteId;
  public static final int REQUEST_CODE = 3;
  private static final String KEY_FRAGMENT_TAG = "KEY_FRAGMENT_TAG";
  private static final String KEY_BULK_PICK_UP_IN_PROGRESS = "KEY_BULK_PICK_UP_IN_PROGRESS";
  private DispatchManagementFragment dispatchManagementFragment;
  private DispatchInfoFragment dispatchInfoFragment;
  public static final String ON_INFO_FRAGMENT = "ON_INFO_FRAGMENT";
  private long guideGroupId;

  private ViewPager viewPager;
  private TabLayout tabLayout;
  /**
   * Must match the position getItem uses for the info fragment (case 1).
   */
  private final int INFO_FRAGMENT = 1;
  ProgressDialog progressDialog;
  /**
   * Snapshot loaded once in onCreate; updateDispatchIds matches against it by web id, so it keeps
   * identifying the original selection after local ids change.
   */
  private final List<DispatchEntity> currentDispatchItems = new ArrayList<>();
  /**
   * Counts mode-3 pickup dispatches seen by addDispatchTypeToTreeSet; it lives as long as the
   * activity, so the count carries over between the checks run on each resume.
   */
  private int mPickUpCounter = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    Timber.tag(TAG).d("On Create");
    super.onCreate(savedInstanceState);
    EventBusRegisterHelper.registerOnEventBus(this);
    setContentView(R.layout.activity_dispatch_managment);
    mDispatchManagedPrefs = getSharedPreferences(DISPATCH_MANAGEMENT_FRAGMENT_SHARED_PREF, MODE_PRIVATE);
    // The intent must carry extras, or every getExtras() call here fails; the ids array is the
    // starting selection.
    mDispatchesIds = getIntent().getExtras().getLongArray(KEY_DISPATCHES_IDS);
    mRouteId = getIntent().getExtras().getLong(KEY_ROUTE_ID, -1);
    guideGroupId = getIntent().getExtras().getLong(KEY_GUIDE_GROUP_ID);
    String guidesToHeader = getIntent().getExtras().getString(KEY_DISPATCH_ID);
    // Must run after mDispatchesIds is read, since it loads the dispatches by those ids.
    getUpdatedDispatchIds();
    Toolbar mToolbar = findViewById(R.id.toolbar);
    setSupportActionBar(mToolbar);
    if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    this.savedInstanceState = savedInstanceState;
    ((TextView) mToolbar.findViewById(R.id.toolbar_title)).setText(guidesToHeader);
    viewPager = findViewById(R.id.viewPager);
    tabLayout = findViewById(R.id.tabLayout);
    // Dismissed by CheckDisaptchesAsyncTask.onPostExecute, or by onDestroy if the activity ends
    // first.
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.waiting));
    progressDialog.setCancelable(false);
    progressDialog.show();
  }

  /**
   * Appends rather than replaces, so it is meant to run once; it is called only from onCreate.
   */
  private void getUpdatedDispatchIds(){
     List<DispatchEntity> dispatches = DispatchDao.getDispatchesByIds(mDispatchesIds);
     currentDispatchItems.addAll(dispatches);
  }

  /**
   * Runs on the background thread. Null or single-id input returns false without a database read.
   * Otherwise each loaded dispatch adds one category key to a set, and the result is true when the
   * set has more than one key. For example, two plain pickups give {HAS_IS_PICK_UP} and false,
   * while a pickup plus a trunk dispatch give two keys and true.
   */
  private boolean checkIfDispatchListHasDifferentTypes(long[] mDispatchesId) {
    boolean isNotEqualValue = false;
    if (mDispatchesId == null) {
      Timber.tag(TAG).d("checkIfDispatchListHasDifferentTypes: dispatchesId array is null");
      return isNotEqualValue;
    }
    if (mDispatchesId.length == 1) {
      Timber.tag(TAG).d("checkIfDispatchListHasDifferentTypes: Just one dispatch selected");
      return isNotEqualValue;
    }
    List<DispatchEntity> dispatches = DispatchDao.getDispatchesByIds(mDispatchesId);
    TreeSet<String> treeSet = new TreeSet<>();
    for (DispatchEntity dispatch : dispatches) {
      addDispatchTypeToTreeSet(treeSet, dispatch);
    }
    Timber.tag(TAG).d("checkIfDispatchListHasDifferentTypes: %s", treeSet.size());
    return treeSet.size() > 1;
  }

  /**
   * Each dispatch lands in exactly one key, tested in this order, so a dispatch that is both
   * pickup and trunk counts as a pickup. The bulk-pickup flag is written with a synchronous
   * commit, which is acceptable here because this runs off the main thread.
   */
  private void addDispatchTypeToTreeSet(TreeSet<String> treeSet, DispatchEntity dispatch) {
    // Guide mode 3 with pickup: pickup and drop dispatch
    if (dispatch.getDispatchGuide().getMode() == 3 && dispatch.isPickup()) {
      treeSet.add("HAS_IS_PICK_UP_AND_DROP");
      mPickUpCounter++;
      // The flag is written only when the count reaches exactly 2; further mode-3 pickups do not
      // write it again.
      if (mPickUpCounter == 2 && mDispatchManagedPrefs != null) {
        mDispatchManagedPrefs.edit().putBoolean(KEY_BULK_PICK_UP_IN_PROGRESS, true).commit();
      }
    } else if (dispatch.isPickup()) {
      treeSet.add("HAS_IS_PICK_UP");
    } else if (dispatch.isTrunk()) {
      treeSet.add("HAS_HAS_IS_TRUNK");
    } else {
      treeSet.add("HAS_LAST_MILE");
    }
  }

  @Override protected void onStart() {
    super.onStart();
    Intent intent = new Intent(this, LocationTrackingService.class);
    intent.setPackage(getPackageName());
    // BIND_AUTO_CREATE creates the service if needed; onStop undoes this binding.
    bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    Timber.d("onStart: binding to service %s", mBound);
  }

  @Override protected void onResume() {
    super.onResume();
    // Re-registers because onPause unregisters; sticky events posted while paused are delivered on
    // registration.
    EventBusRegisterHelper.registerOnEventBus(this);
    // Runs on every resume, so the pager adapter and its fragments are rebuilt each time the check
    // passes.
    new CheckDisaptchesAsyncTask().execute();
  }

  @Override
  protected void onPause() {
    super.onPause();
    EventBusRegisterHelper.unregisterOnEventBus(this);
  }

  @Override protected void onStop() {
    super.onStop();
    Timber.tag(TAG).d("onStop");
    // The flag is cleared after unbinding so a later onStop does not unbind twice, which Android
    // rejects with an IllegalArgumentException.
    if (mBound) {
      mLocationTrackingService.destroyCallback();
      unbindService(mServiceConnection);
      mBound = false;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Dismisses a dialog still showing when the activity is destroyed, so its window is not
    // leaked.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  public void setCurrentFragment(Fragment fragment, int resource) {
    // replace swaps out any fragment already in the container instead of stacking a new one on
    // top.
    getSupportFragmentManager().beginTransaction().replace(resource, fragment).commit();
  }

  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    MenuItem notifyCustomer = menu.findItem(R.id.action_notify);
    // Hides notify for a single dispatch; mDispatchesIds must be non-null here.
    if (mDispatchesIds.length == 1) {
      notifyCustomer.setVisible(false);
    }
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    item.getItemId();
    return false;
  }

  /**
   * Each of these three callbacks ends the screen; callers tell them apart by RESULT_OK, 567 or
   * 568, and the last two also carry the drop dispatch under KEY_DROP_DISPATCH.
   */
  @Override public void onManagementSucceeded() {
    setResult(RESULT_OK);
    finish();
  }

  @Override public void onManagementSucceededCreateDropDispatch(DispatchEntity dropDispatch) {
    Intent returnIntent = new Intent();
    returnIntent.putExtra(KEY_DROP_DISPATCH, dropDispatch);
    setResult(RESULT_CODE_CREATE_DROP_DISPATCH, returnIntent);
    finish();
  }

  @Override public void onManagementSucceededDeleteDropDispatch(DispatchEntity removeDropDispatch) {
    Intent returnIntent = new Intent();
    returnIntent.putExtra(KEY_DROP_DISPATCH, removeDropDispatch);
    setResult(RESULT_CODE_DELETE_DROP_DISPATCH, returnIntent);
    finish();
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  /**
   * Shows the forbidden container and hides both the pager and the tabs, leaving only the blocking
   * message visible.
   */
  private void hideLayoutForBulkManagementErrorState(ViewPager viewPager, TabLayout tabLayout) {
    FrameLayout frameLayout = findViewById(R.id.forbidden_container);
    frameLayout.setVisibility(View.VISIBLE);
    viewPager.setVisibility(View.GONE);
    tabLayout.setVisibility(View.GONE);
  }

  /**
   * Sticky, so an event posted before registration is still delivered, on the main thread.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void updateAddressLocationWhenNotificationTriggered(
      UpdateDispatchSyncDataInfoEvent event) {
    Timber.tag("DispatchedManagementActivity")
        .d("change title to : %s", event.getValue());
    // The ids are recomputed first, so both fragments refresh only with dispatches that are still
    // unmanaged.
    updateDispatchIds();
    // If recomputation leaves no ids, neither fragment is refreshed, but the keys and the sticky
    // event are still cleared.
    if (mDispatchesIds != null && mDispatchesIds.length > 0) {
      if(event.getValue() && dispatchManagementFragment != null){
        // Only the management fragment depends on the event's flag. The info fragment refreshes
        // whenever it exists.
        dispatchManagementFragment.refreshAndSyncData(mDispatchesIds);

      }
      if (dispatchInfoFragment != null) {
        dispatchInfoFragment.refreshAndSyncData(mDispatchesIds);
      }
    }

    // Removing the sticky event stops it from being redelivered at the next registration in
    // onResume.
    removeKeys();
    UpdateDispatchSyncDataInfoEvent updateDispatchSyncDataInfoEvent =
        EventBus.getDefault().getStickyEvent(UpdateDispatchSyncDataInfoEvent.class);
    if (updateDispatchSyncDataInfoEvent != null) {
      EventBus.getDefault().removeStickyEvent(updateDispatchSyncDataInfoEvent);
    }
  }

  private void checkDispatches(){
  }

  /**
   * For each original dispatch, every unmanaged route dispatch with the same web id contributes
   * its local id, in the order of currentDispatchItems. For example, originals with web ids 10 and
   * 11, against an unmanaged route dispatch with web id 11 and local id 7, give [7].
   */
  private void updateDispatchIds() {
    List<DispatchEntity> dispatches = RouteDao.getDispatchesUnmanagedForRoute(mRouteId);
    List<Long> currentIds = new ArrayList<>();
    for (DispatchEntity newDispatch : currentDispatchItems) {
      for (DispatchEntity dispatch : dispatches) {
        if (newDispatch.getWebId() == dispatch.getWebId()) {
          currentIds.add(dispatch.getDispatchId());
        }
      }
    }
    // Copies into a primitive array, since the fragments and the type check take long[].
    long[] l = new long[currentIds.size()];
    for (int i = 0; i < currentIds.size(); i++) {
      l[i] = currentIds.get(i);
    }
    mDispatchesIds = l;
  }

  /**
   * Resets the managed flag and both managed ids with three separate synchronous commits on the
   * calling thread.
   */
  private void removeKeys() {
    if (mDispatchManagedPrefs != null) {
      mDispatchManagedPrefs.edit()
         .putBoolean(KEY_DISPATCH_MANAGED,false)
         .commit();
      mDispatchManagedPrefs.edit()
          .putLong(KEY_DISPATCH_MANAGED_ID,0)
          .commit();
      mDispatchManagedPrefs.edit()
          .putLong(KEY_WEB_DISPATCH_MANAGED_ID,0)
          .commit();
    }
  }

  /**
   * The type check runs off the main thread; onPostExecute then picks the UI on the main thread.
   */
  class CheckDisaptchesAsyncTask extends AsyncTask<Void, Void, Boolean> {

    @Override protected Boolean doInBackground(Void... voids) {
      return checkIfDispatchListHasDifferentTypes(mDispatchesIds);
    }

    @Override protected void onPostExecute(Boolean isNotEqual) {
      super.onPostExecute(isNotEqual);
      // Mixed categories always block; the second branch blocks a uniform multi-selection without
      // permission; otherwise the pager is built.
      if (isNotEqual) {
        progressDialog.dismiss();
        FrameLayout frameLayout = findViewById(R.id.forbidden_container);
        frameLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        if (savedInstanceState == null) {
          setCurrentFragment(BulkIncompatibleFragment.newInstance(getString(R.string.error_massive_management),
                  getString(R.string.massive_management_permission_request)), R.id.forbidden_container);
        }
      } else if (mDispatchesIds.length > 1 && !UserSession.getUserInstance().
          getPermission()
          .isMassiveManagement()) {
          // Reached when the categories match but more than one dispatch is selected and the user
          // lacks massive-management permission.
          hideLayoutForBulkManagementErrorState(viewPager, tabLayout);
          setCurrentFragment(BulkIncompatibleFragment.newInstance(getString(R.string.error_massive_management),
                  getString(R.string.massive_management_permission_request)), R.id.forbidden_container);
      } else {
        // Both fragments are built from the current ids, including any recomputed by an earlier
        // sync event.
        dispatchManagementFragment =
                DispatchManagementFragment.newInstance(mDispatchesIds, mRouteId, guideGroupId);
           dispatchInfoFragment = DispatchInfoFragment.newInstance(mDispatchesIds);
          viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override public Fragment getItem(int position) {
              Fragment fragment = null;

              switch (position){
                case 0:
                  fragment = dispatchManagementFragment;
                  break;
                case 1:
                  fragment = dispatchInfoFragment;
                    break;
                default:
                  fragment = new Fragment();
              }
              return fragment;
            }

            // On recreation FragmentPagerAdapter can reuse a fragment the manager already holds
            // instead of calling getItem, so the fields are updated to the instance actually
            // shown; otherwise sync refreshes would reach detached fragments.
            @Override public Object instantiateItem(ViewGroup container, int position) {
              Fragment fragment = (Fragment) super.instantiateItem(container, position);
              if (position == 0) {
                dispatchManagementFragment = (DispatchManagementFragment) fragment;
              } else if (position == 1) {
                dispatchInfoFragment = (DispatchInfoFragment) fragment;
              }
              return fragment;
            }

            // Positions other than 0 and 1 get a null title.
            @Override
            public CharSequence getPageTitle(int position) {
              String title = null;

              switch (position) {
                case 0:
                  title = getString(R.string.management_title);
                  break;

                case 1:
                  title = getString(R.string.information_title);
                  break;
              }

              return title;
            }

            @Override public int getCount() {
              return 2;
            }
          });

        // The ON_INFO_FRAGMENT extra opens the info tab first.
        if (getIntent().getExtras().getBoolean(ON_INFO_FRAGMENT)) {
          viewPager.setCurrentItem(INFO_FRAGMENT);
        }
        // Called after the adapter is set, so the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
      }
      // Reached on every branch, so the dialog closes whatever the check decided.
      progressDialog.dismiss();
    }
  }
}
