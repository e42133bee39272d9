/*
 * Shows one route's dispatches in two tabs, pending ones in a drag-sortable list and finished ones
 * in a plain list, and keeps the stored slot order matching what the user sees. onCreate loads the
 * route named by the intent's route_id extra and builds the tabs, lists, footer and search field.
 * The rest of the lifecycle builds on that: onResume registers receivers and subscribes to route
 * pushes, onPostResume renumbers slots or offers to finish an empty route, onPause writes slots
 * and unregisters, and onStop unsubscribes. Drops reorder the pending adapter in memory and delay
 * renumbering; reassignSlots then persists slots, marks the route unsynced and requests a sync.
 * Dispatches open in DispatchManagementActivity one at a time, as a bulk selection, or all pending
 * at route end, and its result reloads both lists, with a ResumedState object carrying what the
 * returning screen reported into onPostResume.
 */
package com.taldenor.ondemand.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.MenuItemCompat;

import com.taldenor.activelibrary.ActiveAndroid;
import com.taldenor.activelibrary.query.Update;
import com.taldenor.ondemand.R;
import com.taldenor.ondemand.adapters.DispatchAdapter;
import com.taldenor.ondemand.dialogs.ConfirmDialogFragment;
import com.taldenor.ondemand.dispatchManagement.DispatchManagementActivity;
import com.taldenor.ondemand.helpers.ActionBarHelper;
import com.taldenor.ondemand.helpers.DateManager;
import com.taldenor.ondemand.helpers.NotificationHelper;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.taldenor.ondemand.helpers.PreferencesManager;
import com.taldenor.ondemand.home.HomeActivity;
import com.taldenor.ondemand.models.TaldenorModel;
import com.taldenor.ondemand.models.Dispatch;
import com.taldenor.ondemand.models.Route;
import com.taldenor.ondemand.models.SubStatus;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.receivers.NoAuthReceiver;
import com.taldenor.ondemand.services.LocationTrackingService;
import com.taldenor.ondemand.sync.DeprecatedSyncAdapter;
import com.taldenor.ondemand.views.BarcodeEditText;
import com.google.gson.Gson;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

@Deprecated
/*
 * This Activity displays both tabs with undispatched and dispatched guides.
 */
public class RouteActivity extends RouteBaseActivity implements TabHost.OnTabChangeListener {
    private static final String TAG = RouteActivity.class.getSimpleName();
    /**
     * Quiet period in milliseconds after the last drop before slots are renumbered; each new drop
     * restarts it.
     */
    private static final Long dragTimeout = 3000L;
    /**
     * Created with the activity on the main thread, so the posted dragRunnable also runs there and
     * may touch the adapters.
     */
    private Handler handler = new Handler();


    private Route route;
    private TabHost tabHost;
    private TabHost.TabSpec spec1, spec2;
    private DispatchAdapter mUndispatchedAdapter;
    private DispatchAdapter mDispatchedAdapter;
    /**
     * True while bulk selection mode is on; clicks on pending rows then toggle a selection instead
     * of opening the dispatch.
     */
    private boolean massiveDispatch = false;
    /**
     * Number of pending dispatches currently marked massiveSelected, shown in the action bar
     * title.
     */
    private int massiveDispatchCount = 0;
    private NoAuthReceiver mNoAuthReceiver;
    /**
     * Set by a drop and cleared when dragRunnable runs or the activity pauses; while set, sync
     * broadcasts do not reload the lists, so the unsaved order is not replaced.
     */
    private boolean mDragPending = false;

    //The dragRunnable will be called if enough time has passed from the last drag (if dragTimeout time has elapsed)
    private Runnable dragRunnable = () -> {
        // Renumbers without forcing a sync; reassignSlots still requests one if any slot changed.
        reassignSlots();
        mDragPending = false;
    };

    /**
     * Created eagerly because onActivityResult, which runs before onResume, records into it.
     */
    private ResumedState mResumedState = new ResumedState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_route);

        //Find existing route
        route = Route.findById(getIntent().getExtras().getLong("route_id", 0));
        // With no route or no logged user the screen stays empty. The adapters and tabs are never
        // created, so later callbacks that use them (onPostResume, onPause) check for them first.
        if (route == null || mCurrentUserSession.getLoggedUser() == null) {
            return;
        }

        // Receiver for the no-auth broadcast, tied to the logged user's hash; registerReceivers
        // registers it on each resume.
        mNoAuthReceiver = NoAuthReceiver.getDefaultReceiver(this, mCurrentUserSession.getLoggedUser().getUniqueHash());

        //Create tabs
        setTabs();

        //Set listeners for the content
        setListViewFooter();
        // The footer is added by setListViewFooter before setListViews sets the adapter on the
        // same list.
        setListViews();
        setSearchListeners();

        // Device info is sent only when the route already has a web id.
        if (route.hasWebId()) {
            sendingDeviceInfo(route.webId);
        }

        // Publishes the web id of the first pending dispatch now that the adapter holding it
        // exists.
        notifyFirstDispatchChange();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the stored intent so later getIntent calls see the new extras; the loaded route
        // is not changed here.
        if (intent != null) {
            setIntent(intent);
        }
    }

    private void setSearchListeners() {
        BarcodeEditText et = ((BarcodeEditText) findViewById(R.id.dispatchSearch));
        et.setFocusable(true);
        et.setHint(R.string.search);
        et.setFocusableInTouchMode(true);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters only the pending list; the finished list is never filtered.
                mUndispatchedAdapter.getFilter().filter(et.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Returning false leaves the editor action's default handling in place after the keyboard
        // is hidden.
        et.setOnEditorActionListener((textView, i, keyEvent) -> {
            hideSearchKeyboard();
            return false;
        });

        et.setOnFocusChangeListener((view, gainingFocus) -> {
            if (!gainingFocus) {
                hideSearchKeyboard();
            }
        });
    }

    @Override
    public void onPause() {
        unregisterReceivers();
        // Both adapters are null when onCreate returned early, so slot writing is skipped then.
        if (mUndispatchedAdapter != null && mDispatchedAdapter != null) {
            // Writes any pending drag order now instead of waiting for dragRunnable.
            reassignSlots(false);
        }
        mDragPending = false;
        super.onPause();
    }

    protected void setTabs() {
        tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        tabHost.setOnTabChangedListener(this);

        // Tab tags are the localized labels, so updateTabIndicators compares the selected tag
        // against these same strings.
        spec1 = tabHost.newTabSpec(getString(R.string.route_delivery_tab_in_route));
        spec1.setContent(R.id.tab1);
        spec1.setIndicator(getString(R.string.route_delivery_tab_in_route), null);

        spec2 = tabHost.newTabSpec(getString(R.string.route_delivery_tab_finished));
        spec2.setContent(R.id.tab2);
        spec2.setIndicator(getString(R.string.route_delivery_tab_finished), null);

        tabHost.addTab(spec1);
        tabHost.addTab(spec2);

        // Starts with the in-route tag, so the route icon is drawn as the active one.
        updateTabIndicators(getString(R.string.route_delivery_tab_in_route));
    }

    protected void setListViews() {
        DragSortListView undispatchedListView = (DragSortListView) findViewById(R.id.undispatchedListView);
        ListView dispatchedListView = (ListView) findViewById(R.id.dispatchedListView);

        // Each adapter starts from the route's current ordered list; reloadListViews later refills
        // these same adapters in place.
        mUndispatchedAdapter = new DispatchAdapter(this, route.orderedUndispatched());
        mDispatchedAdapter = new DispatchAdapter(this, route.orderedDispatched());

        /*
         * Check if the logged in user has permission enabled to drag dispatches to
         * prioritize them. If disabled, drag will be disabled and the Dispatch List
         * won't be drag sortable.
         */
        if (UserSession.getUserInstance().getPermission() != null &&
                !UserSession.getUserInstance().getPermission().isCanDrag()) {
            // Drag is turned off only when a permission object exists and forbids dragging; with
            // no permission object dragging stays on.
            mUndispatchedAdapter.enableDrag = false;
            undispatchedListView.setDragEnabled(false);
        } else {
            undispatchedListView.setDragEnabled(true);
            // Drops go to onDrop, which reorders in memory and schedules renumbering.
            undispatchedListView.setDropListener(onDrop);
            /*
             * Define the Section DragSort Controller, to restrict the drag in the
             * right section of the list
             */
            SectionController mSectionController =
                    new SectionController(undispatchedListView);
            mSectionController.setBackgroundColor(Color.TRANSPARENT);

            // The same controller draws the floating row and, as touch listener, decides whether a
            // touch starts a drag.
            undispatchedListView.setFloatViewManager(mSectionController);
            undispatchedListView.setOnTouchListener(mSectionController);
        }

        undispatchedListView.setAdapter(mUndispatchedAdapter);
        dispatchedListView.setAdapter(mDispatchedAdapter);

        undispatchedListView.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> {
            Dispatch dispatch;

            Log.d(TAG, "Unispatched dispatch clicked, pos " + position);

            dispatch = mUndispatchedAdapter.getItem(position);

            // In bulk mode a click flips the row's selection and adjusts the counter, e.g.
            // selecting two rows and deselecting one leaves the title at 1.
            if (massiveDispatch) {
                dispatch.massiveSelected = !dispatch.massiveSelected;
                if (dispatch.massiveSelected) {
                    massiveDispatchCount++;
                } else {
                    massiveDispatchCount--;
                }
                updateMassiveDispatchLabel();
                mUndispatchedAdapter.notifyDataSetChanged();
            } else {
                // If the deliver first dispatch only preference is active, only the first dispatch can be managed
                PreferencesManager preferencesManager =
                        new PreferencesManager(getBaseContext(), mCurrentUserSession.getLoggedUser());

                // Only the first dispatch of the full list may be opened when the preference is
                // set, whatever a search filter currently shows.
                boolean firstShipmentBlocked = (preferencesManager.getDeliverFirstDispatchOnly()
                        && dispatch != mUndispatchedAdapter.dispatchesOriginal.iterator().next());

                // A blocked dispatch only shows a toast in startDispatchActivity; nothing opens.
                startDispatchActivity(dispatch, firstShipmentBlocked);
            }
        });

        dispatchedListView.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> {
            Dispatch dispatch;

            Timber.d("Dispatched dispatch clicked, pos " + position);

            dispatch = mDispatchedAdapter.getItem(position);
            // Finished dispatches are opened without the first-dispatch check.
            startDispatchActivity(dispatch);
        });

        dispatchedListView.setOnItemLongClickListener((AdapterView.OnItemLongClickListener) (arg0, arg1, pos, id) -> {
            Log.d(TAG, "Item long click event");
            // The long press toggles bulk mode; returning true consumes it so no click follows.
            massiveDispatchToggle(arg1);

            return true;
        });
    }

    protected void startDispatchActivity(Dispatch dispatch) {
        startDispatchActivity(dispatch, false);
    }

    protected void startDispatchActivity(Dispatch dispatch, boolean firstShipmentBlocked) {
        // Single dispatches are wrapped in a one-element list so all overloads end in the list
        // form.
        List<Dispatch> dispatches = new ArrayList<>(1);
        dispatches.add(dispatch);
        startDispatchActivity(dispatches, firstShipmentBlocked);
    }

    protected void startDispatchActivity(List<Dispatch> dispatches) {
        startDispatchActivity(dispatches, false);
    }

    protected void startDispatchActivity(List<Dispatch> dispatches, boolean firstShipmentBlocked) {
        Intent intent;
        Bundle bundle;
        long[] dispatchIds;
        // Nothing opens when ObjectHelper.isEmpty reports the list empty, e.g. a bulk action with
        // nothing selected.
        if (ObjectHelper.isEmpty(dispatches)) {
            return;
        }

        // The block is checked before any id is read, so a blocked click starts no activity and
        // leaves the time notification alone.
        if(firstShipmentBlocked){
            Toast.makeText(getApplicationContext(),
                    R.string.first_shipment_management,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        //Get the ids from the dispatches
        dispatchIds = TaldenorModel.getIds(dispatches);

        intent = new Intent(getBaseContext(), DispatchManagementActivity.class);

        bundle = new Bundle();
        // The management screen gets every id; KEY_DISPATCH_ID carries a title, the guide number
        // for one dispatch or the bulk label for several.
        bundle.putLongArray("KEY_DISPATCHES_IDS", dispatchIds);

        if (dispatches.size() == 1) {
            bundle.putString("KEY_DISPATCH_ID",
                    dispatches.get(0).guideNumber);
        } else {
            bundle.putString("KEY_DISPATCH_ID",
                    getString(R.string.bullk_shipment));
        }

        intent.putExtras(bundle);

        intent.setFlags(
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // The time notification is cancelled as soon as a dispatch screen is opened.
        cancelTimeNotification();

        // Request code 101 is what onActivityResult matches to reload the lists and sync after
        // this screen returns.
        startActivityForResult(intent, 101);
    }

    protected void setListViewFooter() {
        DragSortListView undispatchedListView = (DragSortListView) findViewById(R.id.undispatchedListView);

        // Set here for every list; setListViews sets it again when dragging is allowed.
        undispatchedListView.setDropListener(onDrop);

        // Inflated with the list as parent for layout params but not attached; addFooterView
        // attaches it below the rows.
        View footer = getLayoutInflater().inflate(R.layout.list_footer, undispatchedListView, false);

        Button button = (Button) footer.findViewById(R.id.route_end_route);
        // The footer button leads to the end-route confirmation.
        button.setOnClickListener((view) -> endRoute(view));

        undispatchedListView.addFooterView(footer);
    }

    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // from and to are adapter positions; moving from 3 to 0 puts the fourth dispatch
            // first, in memory only, until reassignSlots writes slots.
            Dispatch item = mUndispatchedAdapter.getItem(from);
            mUndispatchedAdapter.remove(item);
            mUndispatchedAdapter.insert(item, to);

            //This avoids triggering a sync in every drop
            handler.removeCallbacks(dragRunnable);
            // Every drop restarts the 3000 ms wait, so three quick drops lead to one renumbering
            // three seconds after the last one.
            handler.postDelayed(dragRunnable, dragTimeout);
            mDragPending = true;
        }
    };

    private void updateTabIndicators(String selectedTag) {
        int undispatched;
        int tab1Drawable, tab2Drawable;

        Log.d(TAG, "Updating Tabs, " + selectedTag + " selected");

        //Set the tab images depending on the currently selected tab.
        if (spec2.getTag().contentEquals(selectedTag)) {
            tab1Drawable = R.drawable.ic_directions_shade;
            tab2Drawable = R.drawable.ic_good;
        } else {
            tab1Drawable = R.drawable.ic_directions;
            tab2Drawable = R.drawable.ic_good_shade;
        }

        // Counts are read from the route on every call, e.g. 7 pending shows the in-route label
        // followed by ": 7".
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            ImageView iv = (ImageView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.icon);
            switch (i) {
                case 0:
                    undispatched = route.undispatchedCount();
                    tv.setText(String.format("%s: %d", getString(R.string.route_delivery_tab_in_route), undispatched));
                    iv.setImageResource(tab1Drawable);
                    break;
                case 1:
                    int dispatched = route.dispatchedCount();
                    tv.setText(String.format("%s: %d", getString(R.string.route_delivery_tab_finished), dispatched));
                    iv.setImageResource(tab2Drawable);
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pushes are dropped on every stop; onResume subscribes again.
        enableRoutePushNotifications(false);
    }

    /*
     * This will enable/disable pushes for a route that hasn't been finished.
     */
    public void enableRoutePushNotifications(boolean enable) {
        try {
            // A missing route or web id means no subscribe or unsubscribe happens at all.
            if (route == null || route.webId == null) {
                return;
            }

            if (enable) {
                // mPushSubscribed stops a second subscribe on repeated resumes; unsubscribing runs
                // whatever the flag says.
                if (mResumedState != null && !mResumedState.mPushSubscribed) {
                    NotificationHelper.subscribeInBackground();
                    mResumedState.mPushSubscribed = true;
                    Timber.tag(TAG).d("Enabling Route Push notifications");
                }
            } else {
                NotificationHelper.unsubscribeInBackground();
                Timber.tag(TAG).d("Disabling Route Push notifications");
                if (mResumedState != null) {
                    mResumedState.mPushSubscribed = false;
                }
            }
        } catch (Throwable t) {
            // Errors are printed and swallowed, so the lifecycle callbacks that call this always
            // continue.
            t.printStackTrace();
        }
    }

    public void reassignSlots() {
        reassignSlots(false);
    }

    public void reassignSlotsForced() {
        reassignSlots(true);
    }

    public void reassignSlots(boolean sync) {
        Timber.tag(TAG).d("Reassigning slots is calling");
        // Both iterators walk dispatchesOriginal, the adapters' full lists, so a search filter
        // does not change the numbering.
        Iterator<Dispatch> dispatchedIt = mDispatchedAdapter.dispatchesOriginal.iterator();
        Iterator<Dispatch> undispatchedIt = mUndispatchedAdapter.dispatchesOriginal.iterator();
        int slot = 1;
        boolean changedUncompleted = false;

        // Waits until ActiveAndroid reports no transaction open before any slot is written.
        while (ActiveAndroid.inTransaction()) {
            Timber.tag(TAG).d("is in transaccion");
        }

        try {
            // Finished dispatches are numbered from 1 and pending ones continue after them; with 3
            // finished and 4 pending, finished get 1 to 3 and pending 4 to 7.
            changedUncompleted = updateSlots(dispatchedIt, 1);
            // The result is true when a slot in either list was rewritten.
            changedUncompleted |= updateSlots(
                    undispatchedIt,
                    slot += mDispatchedAdapter.dispatchesOriginal.size());
            if (changedUncompleted) {
                // With auto notifications permitted, the time notification is cancelled because
                // the order changed.
                if (mCurrentUserSession.getPermission() != null && mCurrentUserSession.getPermission().isAutoNotifications()) {
                    cancelTimeNotification();
                }
                // Marks the route unsynced both in memory and in its database row.
                route.synced = 0;
                new Update(Route.class).set(
                        "Synced = ?", 0
                ).where("Id = ?", route.getId()).execute();
            }
        } catch (Throwable e) {
            // Errors are logged and the method goes on, so the notify and sync steps use whatever
            // changedUncompleted had reached.
            Timber.tag(TAG).e(e);
        }

        if (changedUncompleted) {
            Timber.tag(TAG).d("First dispatch changed");
            notifyFirstDispatchChange();
        }

        // Forced callers request a sync even when no slot changed.
        if (sync || changedUncompleted) {
            Timber.tag(TAG).d("Order changed, needs to sync");
            Timber.tag(TAG).d("Performing sync");
            DeprecatedSyncAdapter.requestSync(getApplicationContext(), true);
        }
        Timber.tag(TAG).d("Done reassigning slots");
    }

    /**
     * Updates a list of Dispatches with dynamic slot values
     * taking into account what slot value should be set
     * in case it already has it.
     */
    private boolean updateSlots(Iterator<Dispatch> dispatchIterator, int slot) {
        Dispatch dispatch;
        boolean slotsChanged = false;
        while (dispatchIterator.hasNext()) {
            dispatch = dispatchIterator.next();

            // A null entry is skipped without using a number, so the next dispatch takes that
            // slot.
            if (dispatch == null) {
                continue;
            }

            // Only differing slots are written, one row update per dispatch, so an unchanged order
            // writes nothing and returns false.
            if (dispatch.slot.intValue() != slot) {
                dispatch.slot = slot;
                new Update(Dispatch.class).set(
                        "Slot = ?", dispatch.slot
                ).where("Id = ?", dispatch.getId()).execute();

                slotsChanged = true;
            }
            // The counter advances for every non-null dispatch, written or not.
            slot++;
        }
        return slotsChanged;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarHelper.addUsersSubmenu(this, mCurrentUserSession.getLoggedUser(), menu);

        MenuItem searchItem = menu.add(R.string.search);
        searchItem.setIcon(R.drawable.ic_search).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                BarcodeEditText searchEditText = (BarcodeEditText) findViewById(R.id.dispatchSearch);
                // The search icon toggles: a focused field is cleared and hidden, otherwise the
                // field is shown and focused.
                if (searchEditText.isFocused()) {
                    searchEditText.setText("");
                    searchBarVisible(false);
                } else {
                    searchBarVisible(true);
                }
                return true;
            }
        });
        MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        /*
         * Options submenu
         */
        SubMenu moreSubmenu = menu.addSubMenu(getString(R.string.more));

        // The add/remove entry appears only when the permission allows adding or deleting
        // dispatches.
        if (mCurrentUserSession.getPermission() != null &&
                (mCurrentUserSession.getPermission().isCanAdd() ||
                        mCurrentUserSession.getPermission().isCanDelete())) {
            moreSubmenu.add(getString(R.string.route_delivery_add_remove_dispatches))
                    .setIcon(R.drawable.ic_addguides)
                    .setOnMenuItemClickListener((item) -> {
                        addMoreDispatches(null);
                        return false;
                    });
        }

        moreSubmenu
                .add(getString(R.string.route_delivery_massive_dispatch))
                .setIcon(R.drawable.ic_bulk)
                .setOnMenuItemClickListener((item) -> {
                    massiveDispatchToggle(null);
                    return true;
                });

        moreSubmenu.add(getString(R.string.route_delivery_refresh))
                .setIcon(R.drawable.ic_refresh_black)
                .setOnMenuItemClickListener((item) -> {
                    Log.d(TAG, "Requesting route sync");
                    refreshRoute();
                    return true;
                });

        // Indexes handed to ActionBarHelper.addMenu, which decides what they hide.
        List<Integer> hiddenEntries = new ArrayList<>();
        hiddenEntries.add(4);
        hiddenEntries.add(3);
        hiddenEntries.add(2);

        ActionBarHelper.addMenu(this, menu, hiddenEntries, moreSubmenu);
        return true;
    }

    private void refreshRoute() {
        //Sets the route to need synchronization
        if (route != null) {
            new Update(Route.class)
                    .set("Synced = 0")
                    .where("Id = ?", route.getId()).execute();
        }
        PreferencesManager mPrefs = new PreferencesManager(getApplicationContext(),
                mCurrentUserSession.getLoggedUser());
        // The flag makes the requested sync also download dispatches, and the sync is asked for at
        // once.
        mPrefs.setShouldDownloadDispatches(true);
        DeprecatedSyncAdapter.requestSync(getApplicationContext(), true);
    }

    public void reloadListViews() {
        Timber.tag(TAG).d("Reloading Dispatch List");
        // Both lists are read from the route on the calling thread; only the adapter changes run
        // on the UI thread.
        final List undispatched = route.orderedUndispatched();
        final List dispatched = route.orderedDispatched();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // update undispatched listview
                mUndispatchedAdapter.clear();
                for (Object o : undispatched) {
                    mUndispatchedAdapter.add((Dispatch) o);
                }
                mUndispatchedAdapter.notifyDataSetChanged();

                // update dispatched listview
                mDispatchedAdapter.clear();
                for (Object o : dispatched) {
                    mDispatchedAdapter.add((Dispatch) o);
                }
                mDispatchedAdapter.notifyDataSetChanged();

                // Counts are refreshed with the current tab's tag, so the active icons stay where
                // they were.
                updateTabIndicators(tabHost.getCurrentTabTag());
            }
        });
    }

    public void addMoreDispatches(View v) {
        Intent intent = new Intent(this, NewRouteActivity.class);
        // Request code 1 lands in the default branch of onActivityResult, which reloads the lists
        // and reads something_changed.
        intent.putExtra("route_id", route.getId());
        intent.putExtra("shouldConfirmRoute", false);
        startActivityForResult(intent, 1);
    }

    public void massiveDispatchToggle(View v) {
        massiveDispatch = !massiveDispatch;

        setMassiveDispatchHeaderVisible(massiveDispatch);

        // no longer massive dispatch, so set all massive dispatch selections to false
        if (!massiveDispatch) {
            // Walks the full list, so selections hidden by a search filter are cleared too.
            for (Dispatch dispatch : mUndispatchedAdapter.dispatchesOriginal) {
                dispatch.massiveSelected = false;
                getSupportActionBar().setTitle(R.string.route_delivery_activity_title);
            }
            mUndispatchedAdapter.notifyDataSetChanged();

            // Reset so the next bulk session counts from 0.
            massiveDispatchCount = 0;
        } else {
            // Entering bulk mode shows the current count in the title right away.
            updateMassiveDispatchLabel();
        }
    }

    public void massiveDispatchChangeAll(View v) {
        // Inverts each row in dispatches and recounts from zero; with 5 shown and 2 selected, 3
        // end up selected and the title shows 3.
        massiveDispatchCount = 0;
        for (Dispatch dispatch : mUndispatchedAdapter.dispatches) {
            dispatch.massiveSelected = !dispatch.massiveSelected;
            massiveDispatchCount += dispatch.massiveSelected ? 1 : 0;
        }
        mUndispatchedAdapter.notifyDataSetChanged();
        updateMassiveDispatchLabel();
    }

    public void massiveDispatchDo(View v) {
        List<Dispatch> checked = new ArrayList<>();

        // Collected before the toggle below, which clears every massiveSelected flag.
        for (Dispatch dispatch : mUndispatchedAdapter.dispatches) {
            if (dispatch.massiveSelected) {
                checked.add(dispatch);
            }
        }

        // turn off the massive dispatch ui
        massiveDispatchToggle(v);

        // clear and collapse search callbacks if they change data
        ((BarcodeEditText) findViewById(R.id.dispatchSearch)).setText("");
        searchBarVisible(false);

        // The collected dispatches open together; an empty selection opens nothing.
        startDispatchActivity(checked);
    }

    public void setMassiveDispatchHeaderVisible(boolean isVisible) {
        View headerView = findViewById(R.id.massiveDispatchHeader);
        if (isVisible) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    public void updateMassiveDispatchLabel() {
        // With 3 selected the title reads "3 " followed by the bulk dispatch label.
        getSupportActionBar().setTitle(String.format(
                "%d %s",
                massiveDispatchCount,
                getString(R.string.route_delivery_massive_dispatch)
        )
        );
    }

    public void endRoute(View view) {
        confirmEndRoute();
    }

    private boolean confirmEndRoute() {
        AlertDialog.Builder dialog;
        Context context = this;
        // The pending count fills the message's first argument placeholder through MessageFormat.
        int undispatched = route.undispatchedCount();
        String message;
        message = MessageFormat.format(
                getResources().getText(R.string.route_delivery_confirm_end).toString(),
                undispatched);

        dialog = new AlertDialog.Builder(context);

        dialog.setMessage(message)
                .setPositiveButton(R.string.ok, (dialog1, id) -> {
                })

                .setNegativeButton(R.string.cancel, (dialog12, which) -> {
                    // Do nothing if they don't want to close the route
                });
        dialog.create();
        dialog.show();

        return true;
    }

    @Override
    public void onTabChanged(String tabId) {
        //If we're in a massive dispatch, remove
        if (tabHost.getCurrentTab() == 1 && massiveDispatch) {
            massiveDispatchToggle(null);
        }
        updateTabIndicators(tabId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Receivers registered here are removed in onPause.
        registerReceivers();

        BarcodeEditText searchEditText;
        searchEditText = (BarcodeEditText) findViewById(R.id.dispatchSearch);
        // On each resume the search field is bound to this activity and reconfigured from the
        // user's preferences.
        if (searchEditText != null) {
            searchEditText.setActivity(this);
            //Searching
            searchEditText.setOptionsFromPreferences(new PreferencesManager(getBaseContext(),
                    mCurrentUserSession.getLoggedUser()), true);
        }
        // Subscribes at most once per resume cycle, guarded by mPushSubscribed.
        enableRoutePushNotifications(true);
    }

    private void searchBarVisible(boolean isVisible) {
        BarcodeEditText searchEditText;
        searchEditText = (BarcodeEditText) findViewById(R.id.dispatchSearch);

        if (isVisible) {
            searchEditText.setVisibility(View.VISIBLE);
            // Focus is requested after the field becomes visible so it can receive input.
            searchEditText.requestFocus();
        } else {
            searchEditText.clearFocus();
            searchEditText.setVisibility(View.GONE);
            // The keyboard is hidden after the field is gone so no keyboard stays open for a
            // hidden field.
            hideSearchKeyboard();
        }
    }

    private void hideSearchKeyboard() {
        InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        BarcodeEditText searchEditText = (BarcodeEditText) findViewById(R.id.dispatchSearch);

        // The keyboard is hidden using the search field's window token.
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    /*
     * Ends the current route, or opens the pending dispatches if there are any left.
     */
    public void endRouteChooseSubstatus() {
        // With no pending dispatches the route ends with a null substatus; otherwise all pending
        // dispatches open together in the management screen.
        if (!route.hasUndispatched()) {
            Log.d(TAG, "endRouteChooseSubstatus: ending route 1");
            performEndRoute(null);
            return;
        }

        startDispatchActivity(route.orderedUndispatched());
    }

    /*
     * Ends the current route with a substatus ( or null if the account
     * doesn't have subStatus set up and a route needs to be finished.).
     */
    public void performEndRoute(SubStatus subStatus) {
        Log.d(TAG, "performEndRoute: Ending route");
        //Check if there are unsynced dispatches
        if (route != null && route.hasUnsyncedDispatches()) {
            Toast.makeText(getApplicationContext(), getString(R.string.cannot_close_route_without_dispatches_synchronized), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            if (route != null) {
                // Reloaded first so the fields saved below start from the stored row.
                route.reload();
                // Pending dispatches are closed with the given substatus, which may be null.
                route.endAllPendingDispatches(subStatus);
                route.finished = true;
                route.synced = 0;
                route.finishedAt = DateManager.getUTCstring();

                route.save();
            }
        } catch (Throwable e) {
            Timber.tag(TAG).e(e, "performEndRoute: cannot close route");
        } finally {
            // Runs even when saving failed, so once past the unsynced check the screen always
            // closes and goes home.
            postCloseRouteTasks();
        }
    }

    private void postCloseRouteTasks() {
        // Syncs the closed route, stops tracking, device info, notifications and geofences,
        // detaches order observers, then finishes and opens the home screen.
        DeprecatedSyncAdapter.requestSync(getApplicationContext(), true);
        LocationTrackingService.stopLocationTrackingService(this);
        stopSendingDeviceInfo();
        cancelTimeNotification();
        removeGeofences();
        mDispatchOrderObservable.removeObservers();
        finish();
        HomeActivity.launchHomeActivity(this);
    }

    private void notifyFirstDispatchChange() {
        // Nothing is published for an empty list or when the first dispatch lacks a web id.
        if (mUndispatchedAdapter.getCount() > 0 && mUndispatchedAdapter.getItem(0) != null) {
            Timber.tag(TAG).d("Fist dispatch in list is %s", mUndispatchedAdapter.getItem(0).getId());

            if (mUndispatchedAdapter.getItem(0).webId != null) {
                mDispatchOrderObservable.notifyDispatchObservers(mUndispatchedAdapter.getItem(0).webId);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The search field handles this request's successful result; either way it is recorded
            // as a barcode return, so onPostResume skips renumbering.
            case 49374:
                if (resultCode == RESULT_OK) {
                    ((BarcodeEditText) findViewById(R.id.dispatchSearch)).onActivityResultCallback(requestCode, resultCode, data);
                }
                mResumedState.previousActivity = ResumedState.ACTIVITY_BARCODE;
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    // After the management screen returns OK the lists reload, a sync is requested
                    // and the first dispatch is published again.
                    reloadListViews();
                    DeprecatedSyncAdapter.requestSync(getApplicationContext(), true);
                    notifyFirstDispatchChange();
                    cancelTimeNotification();
                }
                break;
            case 1011:
                // Records the origin and then falls through to the default reload and intent
                // check.
                mResumedState.previousActivity = ResumedState.ACTIVITY_NEW_ROUTE;
                // falling through break is intentional
            default:
                reloadListViews();
                // Reads something_changed, which later decides whether onPostResume forces a sync;
                // null data keeps the previous value.
                mResumedState.processIntent(data);
                break;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (mResumedState == null) {
            mResumedState = new ResumedState();
        }

        // Nothing below runs when onCreate left the screen empty.
        if (tabHost == null || mUndispatchedAdapter == null) {
            return;
        }

        /*
         * Check if the undispatched Tab is shown and there are no more items to dispatch.
         * If this is the case, display a dialog to let the user choose between Finishing the
         * current route or keeping it open.
         */
        if (tabHost.getCurrentTab() == 0 && mUndispatchedAdapter.dispatchesOriginal.size() == 0) {
            ConfirmDialogFragment mDialog =
                    ConfirmDialogFragment.newInstance(
                            getString(R.string.route_no_more_dispatches_title),
                            getString(R.string.route_no_more_dispatches_message),
                            getString(R.string.route_no_more_dispatches_positive),
                            getString(R.string.route_no_more_dispatches_negative));

            mDialog.setPositiveListener((dialog, which) ->
                    Log.d(TAG, "Ending route"));

            mDialog.setNegativeListener((dialog, which) -> {
                Log.d(TAG, "User chose not to end route");
                // Keeping the route open forces a renumber followed by a sync.
                reassignSlotsForced();
            });

            mDialog.show(getSupportFragmentManager(), "no_more_dispatches_dialog");
        } else if (!mResumedState.fromBarcodeActivity()) {
            // After a barcode return nothing is renumbered; otherwise slots are written, with a
            // sync forced if the returning screen reported changes.
            reassignSlots(mResumedState.shouldSync());
        }

        // Reset after each resume so a value from one return is used only once.
        mResumedState.reset();
    }

    /**
     * This method will register the needed receivers and intent filters for this Activity
     */
    protected void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.taldenor.ondemand.route_reload");
        // RECEIVER_NOT_EXPORTED limits both receivers to broadcasts sent from within this app.
        registerReceiver(mSyncReceiver, intentFilter, RECEIVER_NOT_EXPORTED);

        IntentFilter noAuthIntentFilter = new IntentFilter();
        noAuthIntentFilter.addAction("com.taldenor.ondemand.action_no_auth");
        registerReceiver(mNoAuthReceiver, noAuthIntentFilter, RECEIVER_NOT_EXPORTED);
    }

    /**
     * Unregister the receivers and intent filters for this Activity
     */
    protected void unregisterReceivers() {
        try {
            unregisterReceiver(mSyncReceiver);
            unregisterReceiver(mNoAuthReceiver);
        } catch (IllegalArgumentException ex) {
            Timber.tag(TAG).e(ex);
        }
    }

    private BroadcastReceiver mSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "Broadcast received RouteActivity");
            // Reloads only when the broadcast's session_key equals the logged user's hash, so
            // broadcasts for other sessions are ignored.
            if (intent != null && intent.hasExtra("session_key") &&
                    !TextUtils.isEmpty(mCurrentUserSession.getLoggedUser().getUniqueHash())) {
                if (intent.getStringExtra("session_key")
                        .contentEquals(mCurrentUserSession.getLoggedUser().getUniqueHash())) {
                    // Do not reload the list while a drag reorder is pending
                    if (!mDragPending) {
                        reloadListViews();
                    }
                }
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            if (route != null) {
                // The route id and ResumedState JSON are saved so onRestoreInstanceState can
                // rebuild them.
                outState.putLong("route_id", route.getId());
            }
            if (mResumedState != null) {
                outState.putString("resumed_state", mResumedState.toString());
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState == null) {
            return;
        }

        // Fills fields only when they are still null; onCreate has already tried loading the route
        // from the intent by then.
        if (route == null && savedInstanceState.containsKey("route_id")) {
            route = Route.findById(savedInstanceState.getLong("route_id"));
        }

        if (mResumedState == null && savedInstanceState.containsKey("resumed_state")) {
            mResumedState = new ResumedState().fromString(savedInstanceState.getString("resumed_state"));
        }
    }

    /**
     * Drag controller for the pending list: drags start from a row's drag_handle view, removal is
     * off, and the floating row is kept below the row at position_limit.
     */
    private class SectionController extends DragSortController {
        DragSortListView mDslv;
        //The position of the actual clicked item
        private int actual_position = -1;

        //The limit used for preventing move elements to the top or below the limit
        private int position_limit = -1;

        SectionController(DragSortListView dslv) {
            super(dslv, R.id.drag_handle, 0, 0);

            setRemoveEnabled(false);
            mDslv = dslv;
        }

        @Override
        public View onCreateFloatView(int position) {
            View v = super.onCreateFloatView(position);
            // Remembers which row is being dragged for the clamp in onDragFloatView.
            actual_position = position;

            Log.d("DSLV", "Position: " + position_limit);
            return v;
        }

        @Override
        public int startDragPosition(MotionEvent ev) {
            // Only rows after position_limit may start a drag; with the initial limit of -1 any
            // hit row qualifies and a miss stays MISS.
            int res = super.dragHandleHitPosition(ev);

            if (res > position_limit) {
                return res;
            } else {
                return DragSortController.MISS;
            }
        }

        @Override
        public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {

            final int dividerHeight = mDslv.getDividerHeight();
            View child;

            // > Dont allow mobile to drag the elements above the dispatched items
            if ((child = mDslv.getChildAt(position_limit)) != null) {
                if (actual_position > position_limit) {
                    // With a limit row bottom of 200 px and a 2 px divider, the float is kept at y
                    // 202 or lower on screen.
                    int limit_top = child.getBottom() + dividerHeight;
                    if (floatPoint.y < limit_top) {
                        floatPoint.y = limit_top;
                    }
                }
            }
        }

        @Override
        public void onDestroyFloatView(View floatView) {
            //do nothing
        }
    }

    /**
     * Carries what the last returned screen reported from onActivityResult to onPostResume; reset
     * clears all but mPushSubscribed, which tracks the push subscription across resumes.
     */
    @Deprecated
    private class ResumedState {
        /**
         * Codes stored in previousActivity; -1 means no return has been recorded.
         */
        private static final int ACTIVITY_BARCODE = 1;
        private static final int ACTIVITY_DISPATCH = 2;
        private static final int ACTIVITY_NEW_ROUTE = 3;
        boolean mSomethingChanged = false;
        boolean mPushSubscribed = false;

        private int previousActivity = -1;

        boolean shouldSync() {
            // A sync is asked for only when a non-barcode return reported a change.
            return !fromBarcodeActivity() && mSomethingChanged;
        }

        boolean fromBarcodeActivity() {
            return previousActivity == ACTIVITY_BARCODE;
        }

        void reset() {
            previousActivity = -1;
            mSomethingChanged = false;
        }

        void processIntent(Intent data) {
            if (data != null) {
                mSomethingChanged = data.getBooleanExtra("something_changed", false);
            }
        }

        @Override
        public String toString() {
            // Gson writes the fields as JSON for the saved instance state; fromString reads the
            // same form back.
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        ResumedState fromString(String stateString) {
            Gson gson = new Gson();
            ResumedState state = gson.fromJson(stateString, ResumedState.class);
            // Parsed values are copied into this object, which is returned so the caller keeps a
            // live instance.
            previousActivity = state.previousActivity;
            mSomethingChanged = state.mSomethingChanged;
            mPushSubscribed = state.mPushSubscribed;
            return this;
        }
    }
}
