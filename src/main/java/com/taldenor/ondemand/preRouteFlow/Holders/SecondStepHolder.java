/*
 * Holds a selectable list row made up of a text view, a radio button and a background layout, all
 * found once in the constructor.
 */
package com.taldenor.ondemand.preRouteFlow.Holders;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;

public class SecondStepHolder extends RecyclerView.ViewHolder {

    private TextView mTextView;
    private RadioButton mRadioButton;
    private ConstraintLayout mConstraintLayout;

    public TextView getTextView() {
        return mTextView;
    }

    public void setTextView(String textView) {
        mTextView.setText(textView);
    }

    public RadioButton getRadioButton() {
        return mRadioButton;
    }

    /**
     * Keeps the radio state and the row background in step: a checked row gets the selected color
     * and an unchecked row the other one. A null isChecked throws NullPointerException when it is
     * unboxed.
     */
    public void setRadioButton(Boolean isChecked, int selectedBackgroundColor, int unselectedBackgroundColor) {
        mRadioButton.setChecked(isChecked);

        if (isChecked) {
            mConstraintLayout.setBackgroundColor(selectedBackgroundColor);
        } else {
            mConstraintLayout.setBackgroundColor(unselectedBackgroundColor);
        }
    }

    public SecondStepHolder(View itemView) {
        super(itemView);
        mRadioButton = itemView.findViewById(R.id.radio_button_vehicle_list);
        mTextView = itemView.findViewById(R.id.text_vehicle_list);
        mConstraintLayout = itemView.findViewById(R.id.constraint_vehicle_list);
    }
}
