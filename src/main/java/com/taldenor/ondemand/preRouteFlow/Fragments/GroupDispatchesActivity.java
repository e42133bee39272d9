/*
 * Shows a route's dispatches and lets the user group them, either by address or by a custom field
 * name picked from a single-select chip row, then hands the resulting groups back to the caller.
 * onCreate builds the adapter and drag support. It then calls onActivityCreated, which loads the
 * route from the intent or from saved state into RouteFlowViewModel. That view model's dispatch
 * and group LiveData feed the adapter through observers. Chips, the options menu and the search
 * box all switch the adapter's grouping and filtering modes. The adapter's view-in-group flag
 * decides what back press, the confirm button and the toolbar do. Drags start either through
 * OnStartDragListener or through an EventBus event, which is only received between onResume and
 * onPause.
 */
package com.taldenor.ondemand.preRouteFlow.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.DetailGuideActivity;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.data.entity.CustomFieldEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.DispatchGroupEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.events.StartDragViewHolderEvent;
import com.taldenor.ondemand.helpers.EventBusRegisterHelper;
import com.taldenor.ondemand.interfaces.Chipeable;
import com.taldenor.ondemand.interfaces.OnStartDragListener;
import com.taldenor.ondemand.models.CustomField;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.preRouteFlow.Activities.RouteFlowViewModel;
import com.taldenor.ondemand.preRouteFlow.Adapters.DispatchAdapter;
import com.taldenor.ondemand.preRouteFlow.Adapters.DispatchRecyclerView;
import com.taldenor.ondemand.preRouteFlow.Interfaces.ItemTouchHelperCallback;
import com.taldenor.ondemand.preRouteFlow.Interfaces.OptionClickListener;
import com.taldenor.ondemand.preRouteFlow.Interfaces.OptionGroupClickListener;
import com.taldenor.ondemand.routeManagement.OnStopDragListener;
import com.taldenor.ondemand.routeManagement.views.ChipContainerRecyclerView;
import com.taldenor.ondemand.routeManagement.views.EmptyStateCustomView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Implements both drag listeners so the touch callback and the adapter can report drag start and
 * drag end back here.
 */
public class GroupDispatchesActivity extends AppCompatActivity implements OnStopDragListener, OnStartDragListener {
    /**
     * Always true; onCreate passes it to the adapter's setInGroup, so the adapter starts in
     * grouping mode.
     */
    private final static boolean BACK_TO_GROUP = true;
    private static final String TAG = GroupDispatchesActivity.class.getSimpleName();
    /**
     * Intent key under which the caller passes a whole RouteEntity parcelable, read in
     * onActivityCreated.
     */
    public static final String ROUTE_ENTITY = "route_id";
    private static final String ROUTE_WEB_ID = "route_web_id";
    /**
     * Bundle key for the route saved in onSaveInstanceState and restored in onActivityCreated.
     */
    private static final String ROUTE_VIEW_MODEL = "route_view_model";
    private static final String IN_GROUP = "in_group";
    private static final String VIEW_IN_GROUP = "view_in_group";
    public static final int GROUP_DISPATCHES_REQUEST_CODE = 100;
    /**
     * Result key for the ArrayList of DispatchGroupEntity returned when grouping is confirmed.
     */
    public static final String ROUTE_GROUP_DISPATCHES_KEY = "group_dispatches_key";
    /**
     * Used in both directions: it is read as the incoming chip filter to restore, and written as
     * the active chip filter in the result.
     */
    public static final String GROUP_IS_FILTERED_BY_CONDITION = "filtered_by_condition";

    private RouteFlowViewModel mRouteFlowViewModel;
    private DispatchAdapter mAdapter;
    private DispatchRecyclerView mRecyclerView;
    /**
     * Adapter row clicks on a single dispatch open that dispatch's popup menu through
     * setGuideOptions.
     */
    private OptionClickListener<DispatchEntity> mDispatchClickListener = this::setGuideOptions;
    /**
     * Adapter clicks on a group enter that group's view through setGroupGuideOptions.
     */
    private OptionGroupClickListener<DispatchGroupEntity> mGroupClickListener = this::setGroupGuideOptions;
    private ChipContainerRecyclerView chipsRecyclerView;

    /**
     * Menu items with id 0 are treated as custom-field grouping items, and their title is used as
     * the field name.
     */
    private static final int CUSTOM_FIELD_ITEM_ID = 0;
    private static final int CURRENT_STEP = 4;
    private View mView;
    private EditText mSearchEditText;
    private String mCustomFieldTitle;
    private FloatingActionButton confirmGroupGuideButton;
    private SearchView searchView;

    //handle move item to group of dispatch
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Null until onCreateOptionsMenu runs; the setUIBy and toolbar helpers dereference it without
     * checking.
     */
    private Menu mMenu;
    private EmptyStateCustomView mEmptyStateCustomView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_dispatch_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mEmptyStateCustomView = findViewById(R.id.dispatch_empty_view);
        mEmptyStateCustomView.setGroupedEmptyState();

        confirmGroupGuideButton = findViewById(R.id.confirm_group_guide_selection_button_id);
        mRecyclerView = findViewById(R.id.group_step_recycler_view);
        initChipRecyclerLogic();
        mRecyclerView.setEmptyStateCustomView(mEmptyStateCustomView);
        // The adapter must exist before buildRecyclerView and onActivityCreated, because both
        // attach to it and configure it.
        mAdapter = new DispatchAdapter(mDispatchClickListener, mGroupClickListener);
        mAdapter.setInGroup(BACK_TO_GROUP);

        buildRecyclerView();
        // Not a lifecycle callback on an activity; it is called by hand here so that view-model
        // setup runs after the adapter is ready.
        onActivityCreated(savedInstanceState);

        confirmGroupGuideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickOnConfirmGroupGuide();
            }
        });
    }


    private void initChipRecyclerLogic() {
        chipsRecyclerView = findViewById(R.id.chip_group_id);
        // Single selection means groupBySelectedChipList only ever needs the first chip in the
        // list.
        chipsRecyclerView.setMultipleChipSelection(false);
        chipsRecyclerView.setListener(new ChipContainerRecyclerView.ChangeChipDataListener() {
            @Override
            public void selectedChips(List<Chipeable> chipeableList) {
                GroupDispatchesActivity.this.groupBySelectedChipList(chipeableList);
            }
        });
    }

    /**
     * Depends on searchView and mSearchEditText, which are only assigned in onCreateOptionsMenu.
     */
    private void groupBySelectedChipList(List<Chipeable> chipeableList) {

        // An empty list means the chip was deselected, so the search is cleared and collapsed and
        // the grouping is undone.
        if (chipeableList.isEmpty()) {
            mSearchEditText.setText("");
            searchView.setIconified(true);
            undoGroupItemClick();
        } else {
            // Chips are told apart by text. A chip whose text equals the localized address string
            // groups by address, and any other chip text is treated as a custom field name.
            if (chipeableList.get(0).getChipText().equals(getString(R.string.address))) {
                setUIByAddress(false);
            } else {
                setUIByCustomFields(chipeableList.get(0).getChipText(), false);
            }
        }
    }

    private void clickOnConfirmGroupGuide() {
        Intent returnIntent = new Intent();
        ArrayList<DispatchGroupEntity> entityArrayList =
                new ArrayList<DispatchGroupEntity>((Collection<DispatchGroupEntity>) mRouteFlowViewModel.getDispatchGroups().getValue());
        returnIntent.putParcelableArrayListExtra(ROUTE_GROUP_DISPATCHES_KEY, entityArrayList);
        // A caller that passes this filter back in under the same key has the chip reselected by
        // checkIfAlreadyHasGroupDispatchOrder.
        returnIntent.putExtra(GROUP_IS_FILTERED_BY_CONDITION, chipsRecyclerView.getCurrentChipFilter());
        setResult(RESULT_OK, returnIntent);
        finish();
        // Called right after finish so the closing transition uses these animations instead of the
        // default.
        overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
    }


    public void onActivityCreated(Bundle savedInstanceState) {

        String title = getString(R.string.group_step_title);
        getSupportActionBar().setTitle(title);

        TaldenorApplication.getAppComponent().inject(this);
        mRouteFlowViewModel = ViewModelProviders.of(this).get(RouteFlowViewModel.class);
        // The intent route is set first so that getRouteDispatches on the next line reads from it.
        mRouteFlowViewModel.setRoute((RouteEntity) this.getIntent().getParcelableExtra(ROUTE_ENTITY));

        mRouteFlowViewModel.setDispatches(mRouteFlowViewModel.getRouteDispatches());

        // After recreation, the saved route replaces the intent route, and its own dispatch and
        // group lists restore the view model.
        if (savedInstanceState != null) {
            RouteEntity routeEntity = savedInstanceState.getParcelable(ROUTE_VIEW_MODEL);
            mRouteFlowViewModel.setRoute(routeEntity);
            mRouteFlowViewModel.setDispatches(routeEntity.getDispatches());
            mRouteFlowViewModel.setDispatchGroup(routeEntity.getDispatchGroup());
        } else {
            if (mRouteFlowViewModel.getRoute().getWebId() == 0) {
                UserSession.getUserInstance().getPermission().isCanAdd();
            }
        }

        // Every dispatch change reloads the adapter and re-evaluates the confirm button.
        Observer<List<DispatchEntity>> dispatchObserver = dispatches -> {
            mAdapter.setDispatches(dispatches);
            refreshConfirmButtonVisibility();
            Timber.tag(TAG).d("Observe dispatch changes");
        };

        Observer<List<DispatchGroupEntity>> groupObserver = dispatchGroups -> {
            mAdapter.setGuideGroup(dispatchGroups);
            refreshConfirmButtonVisibility();
        };

        // The activity is the lifecycle owner, so the observers stop when it is destroyed.
        mRouteFlowViewModel.getDispatches().observe(this, dispatchObserver);
        mRouteFlowViewModel.getDispatchGroups().observe(this, groupObserver);

        mAdapter.setRouteViewModel(mRouteFlowViewModel);
        // Must run after setDispatches, because getCustomFields iterates the dispatch LiveData
        // value.
        loadChipRecyclerFilters();
        refreshConfirmButtonVisibility();

    }

    /**
     * The button is visible only when the adapter has rows and is not showing a single group's
     * contents. For example, with 0 rows, or while inside a group, it is GONE.
     */
    private void refreshConfirmButtonVisibility() {
        if (mAdapter.getItemCount() > 0 && !mAdapter.getViewInGroup()) {
            confirmGroupGuideButton.setVisibility(View.VISIBLE);
        } else {
            confirmGroupGuideButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_guilde_step_fragment_toolbar_options, menu);
        mMenu = menu;
        // The sync action from the shared menu resource is always hidden on this screen.
        menu.findItem(R.id.sync_dispatches).setVisible(false);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        mSearchEditText = searchView.findViewById(R.id.search_src_text);
        // Without an unlimited max width, the expanded SearchView would not fill the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getResources().getString(R.string.hint_search_query));
        searchView.setOnSearchClickListener(view1 -> onClickSearchView(searchView, mSearchEditText));
        searchView.setOnCloseListener(() -> onCloseSearchView(searchView, searchItem, mSearchEditText));
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence inputText, int arg1, int arg2, int arg3) {
                // Clearing the text restores the full adapter list.
                if (inputText.length() == 0) {
                    mAdapter.populateAdapter();

                } else {
                    mAdapter.filterSearchRoute(inputText.toString());
                    // Choose an empty-state message for a search with no matches: one kind inside
                    // a group, and another kind in the list of groups.
                    if (mAdapter.getItemCount() == 0
                            && mAdapter.getViewInGroup()) {
                        mEmptyStateCustomView.setSearchFailEmptyState();
                    } else if (mAdapter.getItemCount() == 0
                            && !mAdapter.getViewInGroup()) {
                        mEmptyStateCustomView.setDispatchGroupSearchFailEmptyState();
                    }

                }
                if (!mAdapter.getViewInGroup()) {
                    refreshConfirmButtonVisibility();
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Done here rather than in onActivityCreated, because the grouping handlers a chip
        // selection may reach touch mMenu, searchView and mSearchEditText, which exist only from
        // this point.
        checkIfAlreadyHasGroupDispatchOrder();

        groupByOptionBehavior();

        Timber.tag(TAG).d("OnCreateOptionMenu");

        return super.onCreateOptionsMenu(mMenu);
    }


    /**
     * The address chip comes first, and only when the view model reports addresses. One chip
     * follows for each distinct custom field name.
     */
    private void loadChipRecyclerFilters() {
        List<Chipeable> filters = new ArrayList<>();
        if (mRouteFlowViewModel.haveAddress()) {
            filters.add(new CustomField(getString(R.string.address)));
        }
        final List<String> customFields = getCustomFields();
        for (String field : customFields) {
            Timber.tag(TAG).d("Custom field %s", field);
            filters.add(new CustomField(field));
        }
        chipsRecyclerView.setChipValues(filters);
    }


    /**
     * Collects distinct custom field names in first-seen order; dispatches whose guide has null
     * custom fields add nothing. For example, dispatches with fields [A, B] and [B, C] yield [A,
     * B, C].
     */
    private List<String> getCustomFields() {
        List<String> customFields = new ArrayList<>();
        for (DispatchEntity entity : mRouteFlowViewModel.getDispatches().getValue()) {
            if (entity.getDispatchGuide().getCustomFields() != null) {
                for (CustomFieldEntity customField : entity.getDispatchGuide().getCustomFields()) {
                    if (!customFields.contains(customField.getName())) {
                        customFields.add(customField.getName());
                        Timber.tag(TAG).d("Custom Field %s", customField.getName());
                    }
                }
            }
        }
        return customFields;
    }


    /**
     * If the chip row cannot select the passed filter, for instance a field name no longer
     * present, the current filter is cleared instead.
     */
    private void checkIfAlreadyHasGroupDispatchOrder() {
        Chipeable filter = (Chipeable) getIntent().getSerializableExtra(GROUP_IS_FILTERED_BY_CONDITION);
        if (filter != null) {
            List<Chipeable> filters = new ArrayList<>();
            filters.add(filter);
            if (!chipsRecyclerView.performSelectChipeable(filter)) {
                chipsRecyclerView.deselectCurrentFilter();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.group_by_address:
                setUIByAddress(false);
                return true;
            // Custom-field items carry the field name as their title, which is kept in
            // mCustomFieldTitle and used for grouping.
            case CUSTOM_FIELD_ITEM_ID:
                mCustomFieldTitle = item.getTitle().toString();
                setUIByCustomFields(item.getTitle().toString(), false);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Three cases. Inside an address group, the address grouping is rebuilt. Inside a custom-field
     * group, it is rebuilt with the literal name "undo_group" and backToGroup true. Otherwise, in
     * grouping mode, all groups are cleared.
     */
    private void undoGroupItemClick() {

        if (mAdapter.getViewInGroup() && mAdapter.getGroupByAddress()) {
            setUIByAddress(true);
        } else if (mAdapter.getViewInGroup() && !mAdapter.getGroupByAddress()) {
            setUIByCustomFields("undo_group", true);
        } else if (mAdapter.getInGroup()) {
            setNormalUI();
        }
        chipsRecyclerView.setVisibility(View.VISIBLE);
        // Forced visible first; the refresh on the next line has the final say and may hide it
        // again.
        confirmGroupGuideButton.setVisibility(View.VISIBLE);
        refreshConfirmButtonVisibility();
    }


    @Override
    public void onResume() {
        super.onResume();
        Timber.tag(TAG).d("ONRESUME");
        // Registration is paired with the unregister in onPause, so drag events arrive only while
        // the screen is in front.
        EventBusRegisterHelper.registerOnEventBus(this);
        if (mAdapter.getViewInGroup() == false) {
            if (mRouteFlowViewModel.getRoute() != null) {
                // Outside a group view, the adapter is reloaded from the view model, but only once
                // groups exist.
                if (mRouteFlowViewModel.getDispatchGroups().getValue() != null) {
                    mAdapter.setDispatches(mRouteFlowViewModel.getDispatches().getValue());
                    mAdapter.setGuideGroup(mRouteFlowViewModel.getDispatchGroups().getValue());
                }
            }
        }

        if (mAdapter.getViewInGroup() == false && mMenu != null) {
            // Search is offered only when there are groups to search.
            if (mAdapter.getDispatchGroup().size() == 0) {
                mMenu.findItem(R.id.action_search).setVisible(false);
            } else {
                mMenu.findItem(R.id.action_search).setVisible(true);
            }
            groupByOptionBehavior();
        }

        refreshConfirmButtonVisibility();

    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusRegisterHelper.unregisterOnEventBus(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the route is saved; onActivityCreated rebuilds the dispatches and groups from the
        // route's own lists.
        outState.putParcelable(ROUTE_VIEW_MODEL, mRouteFlowViewModel.getRoute());
    }


    private void buildRecyclerView() {
        mRecyclerView.setAdapter(mAdapter);
        // The callback receives the adapter and this activity, and the helper must be attached
        // before startDraging can be used.
        ItemTouchHelper.Callback mItemTouchHelperCallback = new ItemTouchHelperCallback(mAdapter, this);
        mItemTouchHelper = new ItemTouchHelper(mItemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }


    /**
     * Restyles the expanded search: white background, dark text and hint, and the close button
     * swapped for the delete icon.
     */
    private void onClickSearchView(SearchView searchView, EditText mSearchEditText) {
        int textColorInt = getResources().getColor(R.color.white);
        int hintTextColorInt = getResources().getColor(R.color.dark_primary);
        searchView.setBackgroundColor(textColorInt);
        mSearchEditText.setTextColor(hintTextColorInt);
        mSearchEditText.setHint(getResources().getString(R.string.search_by_guide_code));
        mSearchEditText.setHintTextColor(hintTextColorInt);
        ImageView searchButton = searchView.findViewById(R.id.search_close_btn);
        searchButton.setImageResource(R.drawable.ic_delete);
    }

    private void setUIByAddress(boolean backToGroup) {
        mAdapter.setUIByAddress(backToGroup);
        mMenu.findItem(R.id.action_search).setVisible(true);
        // The title shows the adapter's item count after regrouping. For example, with 3 rows the
        // format string receives 3.
        String title = String.format(getString(R.string.guide_group_title), mAdapter.getItemCount());
        int size = mRouteFlowViewModel.getDispatches().getValue().size();
        getSupportActionBar().setTitle(title);
    }


    private void setUIByCustomFields(String customFieldName, boolean backToGroup) {
        mAdapter.setUIByCustomFields(backToGroup, customFieldName);
        mMenu.findItem(R.id.action_search).setVisible(true);
        String title = String.format(getString(R.string.guide_group_title), mAdapter.getItemCount());
        int size = mRouteFlowViewModel.getDispatches().getValue().size();
        getSupportActionBar().setTitle(title);
    }

    private void setNormalUI() {

        // Clears the adapter's groups and returns the toolbar to its initial title and search
        // visibility.
        mAdapter.clearDispatchGroups();
        resetDefaultToolbar();
    }


    private void resetDefaultToolbar() {
        mMenu.findItem(R.id.action_search).setVisible(false);
        groupByOptionBehavior();
        String title = getString(R.string.group_step_title);
        getSupportActionBar().setTitle(title);
    }

    /**
     * Only hides search when the adapter is empty; it never shows it.
     */
    private void groupByOptionBehavior() {


        if (mAdapter.getItemCount() == 0) {
            mMenu.findItem(R.id.action_search).setVisible(false);
        }
    }


    private Boolean onCloseSearchView(SearchView searchView, MenuItem searchItem, EditText mSearchEditText) {
        searchView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        searchItem.setIcon(getResources().getDrawable(R.drawable.ic_search));
        if (mSearchEditText.getText().length() == 0) {
            // With no query left, closing search restores the full list.
            mAdapter.populateAdapter();
        }
        refreshConfirmButtonVisibility();
        // Returning false lets SearchView run its default close behaviour.
        return false;
    }

    private void setGuideOptions(DispatchEntity dispatch, ImageButton guideOptionsBtn, int position) {

        final PopupMenu menu = new PopupMenu(this, guideOptionsBtn);
        menu.inflate(R.menu.guide_options);

        // The delete entry is hidden for users without delete permission, and only view_guide is
        // handled below.
        if (!UserSession.getUserInstance().getPermission().isCanDelete()) {
            menu.getMenu().findItem(R.id.delete_guide).setVisible(false);
        }

        menu.setOnMenuItemClickListener(option -> {
            if (option.getItemId() == R.id.view_guide) {
                DetailGuideActivity.launchDetailGuideActivity(dispatch.getDispatchGuide(), mRouteFlowViewModel.getRoute(), GroupDispatchesActivity.this, dispatch.isPickup());
            }
            return false;
        });
        menu.show();

    }

    private void setGroupGuideOptions(DispatchGroupEntity dispatchEntity) {
        // The title uses the opened group's dispatch count. The chips and confirm button hidden
        // below are restored by undoGroupItemClick.
        String title = String.format(getResources().getString(R.string.view_group_guide_title), dispatchEntity.getDispatches().size());
        getSupportActionBar().setTitle(title);
        mAdapter.viewGroup(dispatchEntity);
        chipsRecyclerView.setVisibility(View.GONE);
        confirmGroupGuideButton.setVisibility(View.GONE);
    }

    @Override
    public void onStopDrag(boolean result) {
        // Slots are recalculated after every drag, whatever the result value.
        mAdapter.recalculateSlotsInGroup();
        Timber.tag(TAG).d("recalculate slots in group");
    }

    /**
     * Receives EventBus drag requests, but only while registered between onResume and onPause.
     */
    @Subscribe
    public void onTouchEvent(StartDragViewHolderEvent event) {
        startDraging(event.getValue());
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        Timber.tag(TAG).d("Event trigger");
        startDraging(viewHolder);
    }

    private void startDraging(RecyclerView.ViewHolder viewHolder) {
        // Relies on mItemTouchHelper, which is created in buildRecyclerView during onCreate.
        mItemTouchHelper.startDrag(viewHolder);
    }


    @Override
    public void onBackPressed() {

        // Back press unwinds in this order: close an open search, then leave a group view, then
        // finish the screen with the custom animation.
        if (!searchView.isIconified()) {
            mSearchEditText.setText("");
            searchView.setIconified(true);
            return;
        }
        if (mAdapter.getViewInGroup()) {
            undoGroupItemClick();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.reenter_scale_and_fade_in_anim, R.anim.return_top_to_bottom_anim);
        }
    }
}
