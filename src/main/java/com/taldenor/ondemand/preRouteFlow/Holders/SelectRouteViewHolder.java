/*
 * Binds one route in a route selection list: setUIInfo fills in the date, the identifier, the
 * start time and the truck label, then marks the row as checked or unchecked. The Context given to
 * the constructor is used only to read the start-time string resource in startAt.
 */
package com.taldenor.ondemand.preRouteFlow.Holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.RouteEntity;

public class SelectRouteViewHolder extends RecyclerView.ViewHolder {

    private RadioButton mRadioButton;
    private ConstraintLayout mConstraintLayout;
    private TextView mDateText;
    private TextView mRouteIdText;
    private TextView mStartTimeText;
    private TextView mTruckText;
    private Context mContext;

    public void setDateText(String dateText) {
        mDateText.setText(dateText);
    }

    public void setRouteIdText(String routeIdText) {
        mRouteIdText.setText(routeIdText);
    }

    public void setStartTimeText(String startTimeText) {
        mStartTimeText.setText(startTimeText);
    }


    public void setTruckText(String mTruckText) {
        this.mTruckText.setText(mTruckText);
    }

    public RadioButton getRadioButton() {
        return mRadioButton;
    }

    public SelectRouteViewHolder(View itemView, Context mContext) {
        super(itemView);
        mRadioButton = itemView.findViewById(R.id.radio_button_routes_list);
        mDateText = itemView.findViewById(R.id.text_routes_date_list);
        mRouteIdText = itemView.findViewById(R.id.text_routes_id_list);
        mStartTimeText = itemView.findViewById(R.id.text_routes_hour_list);
        mTruckText = itemView.findViewById(R.id.truck_id);
        mConstraintLayout = itemView.findViewById(R.id.constraint_routes_list);
        this.mContext = mContext;
    }


    public void setUIInfo(RouteEntity route, Boolean isChecked, int selectedBackgroundColor, int unselectedBackgroundColor) {
        setDateText(route.getDispatchDate());
        // A web id of 0 falls back to the local route id: webId 0 with routeId 57 shows "57",
        // while webId 12 shows "12".
        setRouteIdText(route.getWebId() == 0 ? Long.toString(route.getRouteId()) : Integer.toString(route.getWebId()));
        setStartTimeText(startAt(route.getStartTime()));
        // The truck label needs both a truck and a non-empty identifier.
        if (route.getTruck() != null && !TextUtils.isEmpty(route.getTruck().getIdentifier())) {
            setTruckText(route.getTruck().getIdentifier());
            mTruckText.setVisibility(View.VISIBLE);
        } else {
            // Hidden here and shown again above, so a recycled holder shows the truck when a
            // later route has one.
            mTruckText.setVisibility(View.INVISIBLE);
        }
        // isChecked must be non-null, because setRadioButton unboxes it.
        setRadioButton(isChecked, selectedBackgroundColor, unselectedBackgroundColor);
    }


    /**
     * The same checked-state and background pairing as SecondStepHolder, applied to this row's
     * layout.
     */
    public void setRadioButton(Boolean isChecked, int selectedBackgroundColor, int unselectedBackgroundColor) {
        mRadioButton.setChecked(isChecked);
        if (isChecked) {
            mConstraintLayout.setBackgroundColor(selectedBackgroundColor);
        } else {
            mConstraintLayout.setBackgroundColor(unselectedBackgroundColor);
        }
    }

    /*formats the route start time as hours and minutes with an AM/PM suffix*/
    public String startAt(String time) {
        // A null time returns null, which setStartTimeText then shows as empty text.
        if (time == null) return null;
        // The time must contain at least one colon with a numeric hour before it; otherwise
        // reading timeValues[1] or calling parseInt throws.
        String[] timeValues = time.split(":");
        int hour = Integer.parseInt(timeValues[0]);
        String timeValue;
        // The hour is kept as written rather than converted to a 12-hour clock: "09:15:00" becomes
        // "09:15-AM" and "14:30:00" becomes "14:30-PM", and any seconds part is dropped.
        if (hour < 12) timeValue = timeValues[0] + ":" + timeValues[1] + "-AM";
        else timeValue = timeValues[0] + ":" + timeValues[1] + "-PM";
        // The hour, minutes and AM/PM text fill the single argument of the start_route_hour string
        // resource.
        return String.format(mContext.getResources().getString(R.string.start_route_hour), timeValue);
    }

}
