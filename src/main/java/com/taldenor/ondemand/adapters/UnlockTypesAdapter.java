/*
 * Lists the unlock methods offered by a DispatchUnlocker and forwards row taps to it. BARCODE rows
 * get the barcode label and icon, and every other type gets the generic one. When a scan comes
 * back, onActivityResult parses it and can strip leading zeroes. It then matches the code against
 * the unlocker's dispatches and reports success or failure, together with the unlock type that the
 * intent's position extra points to.
 */
package com.taldenor.ondemand.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.barcode.BarcodeHelper;
import com.taldenor.ondemand.barcode.IntentIntegrator;
import com.taldenor.ondemand.barcode.IntentResult;
import com.taldenor.ondemand.helpers.DispatchHelper;
import com.taldenor.ondemand.interfaces.DispatchUnlocker;
import com.taldenor.ondemand.models.Dispatch;

import java.util.List;

/**
 * A reusable list view adapter for the unlock types.
 * Hooks up the click listener and maps the unlock code
 * after a result.
 */
public class UnlockTypesAdapter extends ArrayAdapter<DispatchUnlocker.UnlockType> {

    /**
     * Intent extra holding the adapter row that started the scan; onActivityResult passes it to
     * getItem, and without it the type stays GENERIC.
     */
    public static final String KEY_POSITION = "position";

    /**
     * Optional flag to remove leading zeroes from barcode scans.
     */
    public boolean mRemoveLeadingZeroes = true;

    /**
     * Set only by the two-argument constructor; when null, row taps do nothing and
     * onActivityResult returns at once.
     */
    DispatchUnlocker unlocker;

    public UnlockTypesAdapter(Context context, int resource, int textViewResourceId, List<DispatchUnlocker.UnlockType> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    /**
     * The unlocker supplies the context, and each row uses the unlock item layout with its
     * unlock_text view.
     */
    public UnlockTypesAdapter(DispatchUnlocker unlocker, List<DispatchUnlocker.UnlockType> unlockTypes) {
        super(unlocker.getBaseContext(), R.layout.layout_unlock_item, R.id.unlock_text, unlockTypes);
        this.unlocker = unlocker;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is, and a new one is inflated only when none is passed
            // in.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_unlock_item, parent, false);
        }

        TextView textView = convertView.findViewById(R.id.unlock_text);
        DispatchUnlocker.UnlockType unlockResult = getItem(position);

        switch (unlockResult) {
            case BARCODE:
                textView.setText(R.string.unlock_barcode);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_barcode,0,0,0);
                break;
            default:
                textView.setText(R.string.unlock_generic);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unlock,0,0,0);
                break;

        }

        // The listener is set again on every bind, so a recycled row reports the type of its
        // current position.
        convertView.setOnClickListener(v -> {
            if (unlocker != null) {
                unlocker.unlockClickCallback(unlockResult);
            }
        });

        return convertView;
    }

    /**
     * Handle the result only if barcode been scanned and returned successfully.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        if (data == null || unlocker == null) return;

        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result == null) return;

        // The scanned text is what gets matched; when mRemoveLeadingZeroes is true it first goes
        // through BarcodeHelper.
        String forMatch = result.getContents();
        if (mRemoveLeadingZeroes)
            forMatch = BarcodeHelper.removeLeadingZeroes(forMatch);

        List<Dispatch> unlockedDispatches = DispatchHelper.match(unlocker.getDispatches(), forMatch);
        DispatchUnlocker.UnlockType unlockType = DispatchUnlocker.UnlockType.GENERIC;
        if (data.hasExtra(KEY_POSITION)) {
            unlockType = getItem(data.getIntExtra(KEY_POSITION, 0));
        }

        // A null or empty match list counts as a failed unlock, but the callback is still made
        // with the chosen type.
        if (unlockedDispatches != null && !unlockedDispatches.isEmpty()){
            unlocker.unlockCallback(unlockType, true);
        } else {
            unlocker.unlockCallback(unlockType, false);
        }
    }
}
