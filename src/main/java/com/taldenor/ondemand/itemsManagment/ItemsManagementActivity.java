/*
 * Lets the user set how many units of each item are dispatched, for the dispatches whose ids
 * arrive in the KEY_DISPATCHES_IDS extra. An ItemsManagementPresenter over an in-memory repository
 * supplies the editable items to an ItemsAdapter, which keeps a full list and a filtered list.
 * Text typed into the focused barcode input only filters the list. Text that arrives while the
 * field lacks focus counts as a scan and adds a unit to matching items. Locked items change only
 * by scanning, and committing saves the confirmed items and returns all repository items with
 * RESULT_OK.
 */
package com.taldenor.ondemand.itemsManagment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.TaldenorActivity;
import com.taldenor.ondemand.data.entity.ItemEntity;
import com.taldenor.ondemand.helpViews.ItemsHelpActivity;
import com.taldenor.ondemand.models.DispatchRepositories;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.views.BarcodeEditText;

import java.util.ArrayList;
import java.util.List;

public class ItemsManagementActivity extends TaldenorActivity
        implements ItemsManagementContract.View, ItemDetailDialog.OnManageItem {

    /**
     * Fragment tag used when the item detail dialog is shown.
     */
    private static final String KEY_DIALOG_ITEM = "KEY_DIALOG_ITEM";

    public static final String TAG = "ItemsManagementActivity";
    private Boolean hideDialog = false;
    /**
     * Null when the caller sent no KEY_DISPATCHES_IDS extra; the array is passed as-is to the
     * repository factory.
     */
    private long[] dispatchesIds;
    private ItemsAdapter mItemsAdapter;
    private RecyclerView mRecyclerView;
    private ItemsManagementContract.UserActionsListener mActionsListener;

    private BarcodeEditText barcodeEditText;
    /**
     * Mirrors whether the barcode input has focus; onTextChanged uses it to tell typed search text
     * from scanned text.
     */
    private boolean isSearchingItemManually = false;
    /**
     * Holds the most recently shown scan dialog so its close and button handlers can dismiss it;
     * each call to showScanItemsDialog replaces it.
     */
    private AlertDialog mAlertDialogForScanning;

    private OnClickItem mOnClickItemInterface = new OnClickItem() {
        @Override
        public void onClickItem(ItemEntity entity) {
            // A locked item opens the scan dialog instead of the detail dialog. The
            // pickup-scanning permission is checked first and passes the first dispatch's pickup
            // flag; the delivery permission passes the inverted flag. With neither permission the
            // tap does nothing.
            if(entity.isLocked()){
                if (UserSession.getUserInstance().getPermission().isScanningPickup()){
                    showScanItemsDialog(mActionsListener.getFirstDispatch().isPickup());
                }else if(UserSession.getUserInstance().getPermission().isScanningDelivery()){
                    showScanItemsDialog(!mActionsListener.getFirstDispatch().isPickup());
                }
            }
            else {
                // Unlocked items open a detail dialog titled with the item's name.
                ItemDetailDialog newFragment = ItemDetailDialog.newInstance(entity.getName(), entity);
                newFragment.show(getSupportFragmentManager(), KEY_DIALOG_ITEM);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        setContentView(R.layout.items_activity);
        dispatchesIds = getIntent().getLongArrayExtra("KEY_DISPATCHES_IDS");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.item_recycler_view);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The presenter must exist before state is restored and before setupComponents, because
        // the adapter is built from its getItemsForEdition list.
        mActionsListener = new ItemsManagementPresenter(this, DispatchRepositories.getInMemoryRepoInstance(dispatchesIds));

        if(savedInstance != null){
            Log.d(TAG, "onCreate: restoring from previous state");
            // Reads the list written under the same key in onSaveInstanceState and puts it into
            // the repository before the adapter reads the items.
            ArrayList<ItemEntity> items = savedInstance.getParcelableArrayList("KEY_ITEMS_PARCEL");
            Log.d(TAG, "onCreate: items not null" + items);
            mActionsListener.setItems(items);
        }

        setupComponents();

        /**
         * if directly_navigate_to_scan_items is true then perform scanning item
         */
        if (getIntent().getBooleanExtra("directly_navigate_to_scan_items", false)) {
            // Depends on barcodeEditText being assigned in setupComponents, so it must run after
            // that call.
            barcodeEditText.performScanningItems();
        }
    }

    protected void setupComponents() {
        //set up click action for 'commit_dispatch_section'
        RelativeLayout mCommitDispatchSectionLayout = findViewById(R.id.commit_dispatch_section);
        // If any locked item already has a dispatched quantity above zero, finish() is called. The
        // handler then returns without saving or setting a result.
        mCommitDispatchSectionLayout.setOnClickListener(v -> {
            for (ItemEntity item : mItemsAdapter.getAllItems()){
                if (item.getDispatchedQuantity() > 0 && item.isLocked()){
                    finish();
                    return;
                }
            }
            // Saves the adapter's confirmed items first, then updates the local dispatches, so the
            // copy taken by getParcelableItems already holds the saved entries.
            saveItems(mItemsAdapter.confirmAllItems());
            mActionsListener.updateLocalDispatches();
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putParcelableArrayList("KEY_ITEMS", mActionsListener.getParcelableItems());
            intent.putExtras(extras);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        // Built after mActionsListener is set; the adapter starts with the presenter's editable
        // items.
        mItemsAdapter = new ItemsAdapter(mActionsListener.getItemsForEdition(), mOnClickItemInterface);
        mRecyclerView.setAdapter(mItemsAdapter);

        //Init Barcode input
        barcodeEditText = (BarcodeEditText) findViewById(R.id.barcode_input);
        barcodeEditText.setImageButtonColor(R.color.substatus_onroute);
        // The activity is handed to the input; scan results come back through onActivityResult,
        // which forwards them here.
        barcodeEditText.setActivity(this);
        barcodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                isSearchingItemManually = hasFocus;
            }
        });
        barcodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the text repopulates the adapter with its full item list.
                if (charSequence.toString().length() == 0) {
                    mItemsAdapter.populateAdapter(mItemsAdapter.getAllItems());
                } else {
                    // Unfocused input means the text came from a scan, so filterList changes
                    // quantities; focused input only filters by the text without touching
                    // quantities.
                    if (!isSearchingItemManually)
                        filterList(charSequence.toString());
                    else
                        mItemsAdapter.filterAdapter(charSequence.toString(), mItemsAdapter.getAllItems());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        Button sendAllBtn = (Button) findViewById(R.id.item_send_all);
        Button sendNoneBtn = (Button) findViewById(R.id.item_send_none);

        sendAllBtn.setOnClickListener(v -> {
            // Counts the items whose quantity this button can set; locked items are not counted.
            int unLockedItems = 0;
            List<ItemEntity> items = new ArrayList<>();
            for (ItemEntity item : mItemsAdapter.getAllItems()) {
                if (!item.isLocked()) {
                    // Each unlocked item is set to its full quantity, e.g. quantity 4 and
                    // dispatched 1 becomes 4. Locked items keep their dispatched quantity but are
                    // still in the list passed on.
                    item.setDispatchedQuantity(item.getQuantity());
                    items.add(item);
                    unLockedItems += 1;
                } else {
                    item.setDispatchedQuantity(item.getDispatchedQuantity());
                    items.add(item);
                }
            }
            // When no item is unlocked, including an empty list, nothing could be set, so the scan
            // dialog is offered instead of deliverAll.
            if (unLockedItems == 0) {
                showScanItemsDialog(mActionsListener.getFirstDispatch().isPickup());
            }else {
                mActionsListener.deliverAll(items);
            }
        });

        // Zeroes only the adapter's filtered items, so while a search is active, items outside it
        // keep their quantities.
        sendNoneBtn.setOnClickListener(v -> mActionsListener.deliverNone(mItemsAdapter.getFilterItems()));
    }

    /**
     * Handles a scanned code. An item matches when its name or item code equals the text, ignoring
     * case. Each match gets one more unit, capped at its
     * quantity, is unlocked and saved at once. For example, quantity 3 and dispatched 2 becomes 3,
     * and a further scan keeps it at 3. Only the matches are shown, but every item is kept as
     * backup.
     */
    private void filterList(String text) {
        // A null text is treated as empty, which matches only items with an empty name or item
        // code.
        if (text == null)
            text = "";

        List<ItemEntity> items = new ArrayList<>();
        List<ItemEntity> backUpItems = new ArrayList<>();

        // getItemsForEdition is called on each pass rather than cached.
        for (int i = 0; i < mActionsListener.getItemsForEdition().size(); i++) {

            ItemEntity item = mActionsListener.getItemsForEdition().get(i);

            if ((item.getName() == null || !item.getName().equalsIgnoreCase(text.toLowerCase()))
                    && (item.getItemCode() == null || !item.getItemCode().equalsIgnoreCase(text.toLowerCase()))) {
                backUpItems.add(item);
            } else {
                if (item.getDispatchedQuantity() < item.getQuantity())
                    item.setDispatchedQuantity(item.getDispatchedQuantity() + 1);

                // The match is unlocked so it can be edited afterwards. onUpdateItem saves it at
                // once and refreshes the list through the presenter.
                item.setLocked(false);
                items.add(item);
                backUpItems.add(item);
                onUpdateItem(item);
            }
        }
        // The shown list holds only the matches, and the backup list holds every item.
        mItemsAdapter.updateList(items, backUpItems);
    }

    private void saveItems(List<ItemEntity> items) {
        mActionsListener.saveItems(items);
    }

    @Override
    public void onUpdateItem(ItemEntity item) {
        // update DB
        Log.i(TAG, "onUpdateItem: " + item.getDispatchedQuantity());
        // The presenter replaces the repository item with the same id, saves it and redraws the
        // list.
        mActionsListener.updateItem(item);
    }

    /**
     * Updates the adapter's backup data from the items for edition
     */
    @Override
    public void updateAdapterBackUpData() {
        mItemsAdapter.updateBackupData(mActionsListener.getItemsForEdition());
    }

    @Override
    public void updateListView(List<ItemEntity> listOfContainers) {
        Log.d(TAG, "updateListView: item numbers" + mActionsListener.getItems().size());
        // While search text is present the current filtered view is kept, so the passed list is
        // shown only when the input is empty.
        if (!TextUtils.isEmpty(barcodeEditText.getText())) {
            mItemsAdapter.updateList(mItemsAdapter.getFilterItems(), mItemsAdapter.getAllItems());
        } else {
            mItemsAdapter.updateList(listOfContainers, mItemsAdapter.getAllItems());
        }
    }

    @Override
    public void updateListView() {
        // Redraws the adapter's current data; used after items were changed in place, as by
        // deliverNone and updateItem.
        mItemsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the editable items only when no search text is present, so returning to the
        // screen does not discard an active filter.
        if (TextUtils.isEmpty(barcodeEditText.getText())) {
            mItemsAdapter.updateDataFromDB(mActionsListener.getItemsForEdition());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState: saving data");
        // Saved under the key that onCreate reads back on recreation.
        outState.putParcelableArrayList("KEY_ITEMS_PARCEL", mActionsListener.getParcelableItems());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.items_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The up arrow finishes without setting a result.
                finish();
                return true;
            case R.id.item_action_help:
                Intent intent = new Intent(this, ItemsHelpActivity.class);
                startActivity(intent);
                return true;
        }
        return false;
    }

    public interface OnClickItem {
        void onClickItem(ItemEntity entity);
    }

    /**
     * Show scan item dialog
     */
    private void showScanItemsDialog(boolean pickUpState) {
        //create dialog builder
        AlertDialog.Builder dialogAlertBuilder = new AlertDialog.Builder(this);
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogScanItemsView = inflater.inflate(R.layout.alert_dialog_for_scanning_items, null);
        dialogAlertBuilder.setView(dialogScanItemsView);
        dialogAlertBuilder.setCancelable(false);

        //set view in the dialog
        ImageView dialogCloseImageView = dialogScanItemsView.findViewById(R.id.dialog_close_image_view);
        Button dialogPositiveButton = dialogScanItemsView.findViewById(R.id.dialog_positive_button);
        Button dialogNegativeButton = dialogScanItemsView.findViewById(R.id.dialog_negative_button);

        // The pickup flag only chooses the negative button's label.
        if (pickUpState) {
            dialogNegativeButton.setText(getString(R.string.text_not_picked_up));
        } else {
            dialogNegativeButton.setText(getString(R.string.text_not_delivered));
        }

        //set close button action
        dialogCloseImageView.setOnClickListener(v -> {
            if (mAlertDialogForScanning != null) mAlertDialogForScanning.dismiss();
        });

        //set positive button action
        dialogPositiveButton.setOnClickListener(v -> {
            if (mAlertDialogForScanning != null) {
                mAlertDialogForScanning.dismiss();
                // Scanning starts after the dialog is dismissed.
                barcodeEditText.performScanningItems();
            }
        });

        //set negative button action
        dialogNegativeButton.setOnClickListener(v -> {
            if (mAlertDialogForScanning != null){
                mAlertDialogForScanning.dismiss();
                // Like the send-none button, this zeroes only the adapter's filtered items.
                mActionsListener.deliverNone(mItemsAdapter.getFilterItems());
            }
        });

        // A new dialog is built on every call; storing it lets the handlers above dismiss it.
        mAlertDialogForScanning = dialogAlertBuilder.create();
        mAlertDialogForScanning.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Back handling runs first, then the superclass result is returned.
        return super.onSupportNavigateUp();
    }

    /**
     * Call back after finish scan item
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with this request code are forwarded, and the barcode input
        // handles the scanned data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 49374) {
                barcodeEditText.onActivityResultCallback(requestCode, resultCode, data);
            }
        }
    }
}
