/*
 * Holds one dispatch card and writes the dispatch's guide code into its text view.
 */
package com.taldenor.ondemand.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.DispatchEntity;

public class AddDispatchesViewHolder extends RecyclerView.ViewHolder{

    private TextView mGuideNumber;

    public AddDispatchesViewHolder(View itemView) {
        super(itemView);
        mGuideNumber = itemView.findViewById(R.id.guideId);

    }

    public void updateUI(DispatchEntity dispatchEntity){
        // Requires the dispatch to have a non-null guide.
        mGuideNumber.setText(dispatchEntity.getDispatchGuide().getCode());
    }
}
