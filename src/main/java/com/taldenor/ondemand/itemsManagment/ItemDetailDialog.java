/*
 * Dialog that lets the user edit how many units of one item have been dispatched, from zero up to
 * the item's quantity. newInstance packs the title and item into the fragment arguments, and
 * onCreateView reads them back, fills the code, extras and quantity views, and wires the plus,
 * minus, close and confirm buttons. Plus and minus change the item directly and mirror the new
 * count in the text field. Confirm first parses the field into the item, then hands the item to
 * the host activity through OnManageItem and asks it to refresh the adapter's backup data.
 */
package com.taldenor.ondemand.itemsManagment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.CustomFieldEntity;
import com.taldenor.ondemand.data.entity.ItemEntity;
import com.taldenor.ondemand.helpers.EditTextInputFilter;

import java.util.Locale;

import timber.log.Timber;

public class ItemDetailDialog extends DialogFragment {

    public static final String KEY_DIALOG_TITLE = "KEY_DIALOG_TITLE";
    public static final String KEY_ITEM_TITLE = "KEY_ITEM_TITLE";
    private static final String TAG = ItemDetailDialog.class.getSimpleName();
    private EditText mDispatchedQuantityText;
    private ItemEntity mItem;
    /**
     * Upper bound for the dispatched count, copied from the item's quantity when the view is
     * built.
     */
    private long mTotalItemElements = 0L;
    private OnManageItem mManageItem;

    /**
     * Fragment arguments are kept when the fragment is recreated, so the title and item travel
     * there rather than in fields.
     */
    public static ItemDetailDialog newInstance(String title, ItemEntity item) {
        ItemDetailDialog frag = new ItemDetailDialog();
        Bundle args = new Bundle();
        args.putString(KEY_DIALOG_TITLE, title);
        args.putParcelable(KEY_ITEM_TITLE, item);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dispatch_item_count_dialog, container, false);
        // The cast throws ClassCastException unless the host activity implements OnManageItem.
        mManageItem = (OnManageItem) getActivity();

        // The arguments are expected to come from newInstance, because getArguments is not
        // null-checked here.
        Bundle args = getArguments();
        String title = args.getString(KEY_DIALOG_TITLE);
        mItem = args.getParcelable(KEY_ITEM_TITLE);
        mTotalItemElements = mItem.getQuantity();

        ListView listView = view.findViewById(R.id.item_extras_list);
        LinearLayout extrasLayout = view.findViewById(R.id.item_extras);

        // Extras are hidden when the list is missing or empty; only a non-empty list reaches the
        // adapter.
        if ((mItem.getExtrasArray() == null) || (mItem.getExtrasArray().size() <= 0)) {
            extrasLayout.setVisibility(View.GONE);

        } else {
            ArrayAdapter<CustomFieldEntity> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                    mItem.getExtrasArray());
            listView.setAdapter(adapter);
        }

        TextView itemCode = view.findViewById(R.id.item_code);

        if (!TextUtils.isEmpty(mItem.getItemCode())) {
            String codeText = mItem.getItemCode();
            itemCode.setText(String.format(Locale.getDefault(), getString(R.string.item_code), codeText));

        } else {
            itemCode.setVisibility(View.GONE);
        }

        mDispatchedQuantityText = view.findViewById(R.id.dispatched_quantity);
        // The filter is given the bounds 0 and the item's quantity.
        InputFilter filter = new EditTextInputFilter(0, mItem.getQuantity());
        mDispatchedQuantityText.setFilters(new InputFilter[] {filter});
        TextView quantity = view.findViewById(R.id.guide_quantity);

        mDispatchedQuantityText.requestFocus();
        // Shows the current count; text typed here reaches the item only on confirm, through
        // validateTextView.
        mDispatchedQuantityText.setText(String.format(Locale.getDefault(), "%d", mItem.getDispatchedQuantity()));
        quantity.setText(String.format(Locale.getDefault(), getString(R.string.guide_quantity), mItem.getQuantity()));

        Button closeButton = view.findViewById(R.id.close_dialog_button);

        // Closing does not call the host, although counts already changed by plus or minus stay on
        // mItem.
        closeButton.setOnClickListener(v -> getDialog().cancel());

        Button confirmButton = view.findViewById(R.id.confirm_dialog_button);

        confirmButton.setOnClickListener(v -> {
            // The order matters: the field text is written into the item before the host receives
            // it.
            validateTextView();
            mManageItem.onUpdateItem(mItem);
            mManageItem.updateAdapterBackUpData();
            getDialog().cancel();
        });

        ImageButton plusButton = view.findViewById(R.id.btn_plus);

        plusButton.setOnClickListener(v -> {
            Timber.tag(TAG).d("onClick: plus view %s", mItem.getDispatchedQuantity());

            // Stops at the quantity: with a quantity of 3 and 3 already dispatched, further
            // presses change nothing.
            if (mItem.getDispatchedQuantity() < mTotalItemElements) {
                mItem.setDispatchedQuantity(mItem.getDispatchedQuantity() + 1);
                mDispatchedQuantityText.setText(String.format(Locale.getDefault(), "%d", mItem.getDispatchedQuantity()));
            }

            Timber.tag(TAG).d("final amount %s", mItem.getDispatchedQuantity());

        });

        ImageButton minusButton = view.findViewById(R.id.btn_minus);
        minusButton.setOnClickListener(v -> {
            Timber.tag(TAG).d("onClick: minus view %s", mItem.getDispatchedQuantity());

            // Stops at zero, so from 1 the count goes to 0 and further presses change nothing; a
            // count above the quantity is also left as it is.
            if (mItem.getDispatchedQuantity() > 0 && mItem.getDispatchedQuantity() <= mItem.getQuantity()) {
                mItem.setDispatchedQuantity(mItem.getDispatchedQuantity() - 1);
                mDispatchedQuantityText.setText(String.format(Locale.getDefault(), "%d", mItem.getDispatchedQuantity()));
            }

            Timber.tag(TAG).d("final amount %s", mItem.getDispatchedQuantity());
        });

        getDialog().setTitle(title);
        getDialog().setCancelable(true);
        // Back cancels the dialog, but a touch outside it does not.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    /**
     * Parses the field as a long and stores it only when it is at most the total. With a total of
     * 5, the text 4 is stored, while 7, an empty field or non-numeric text leave the item
     * unchanged and only a parse error is logged.
     */
    private void validateTextView() {
        String valueText = mDispatchedQuantityText.getText().toString();

        try {
            Long value = Long.parseLong(valueText);

            if (value <= mTotalItemElements) {
                mItem.setDispatchedQuantity(value.intValue());
            }

        } catch (NumberFormatException e) {
            Timber.tag(TAG).e(e);
        }
    }

    /**
     * Contract the host activity fulfils: it first receives the updated item and is then asked to
     * refresh the adapter's backup data.
     */
    public interface OnManageItem {
        void onUpdateItem(ItemEntity item);

        void updateAdapterBackUpData();
    }
}
