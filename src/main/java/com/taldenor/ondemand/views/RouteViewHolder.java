/*
 * Binds one route row of a RecyclerView to a JSON route object, showing its id, dispatch date,
 * start hour and truck identifier. updateUI keeps the object in mRouteJson. The click listener set
 * in the constructor hands that same object to RouteSelectionActivity.buildRouteFromJson, so a tap
 * acts on whatever route the row was last bound to.
 */
package com.taldenor.ondemand.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.RouteSelectionActivity;
import com.taldenor.ondemand.helpers.DateManager;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RouteViewHolder extends RecyclerView.ViewHolder {

    private TextView routeId;

    private TextView routeVehicleId;

    private TextView routeDate;

    private TextView routeHour;

    /**
     * Set by updateUI and read by the click listener; it stays null until the row is first bound.
     */
    private JsonObject mRouteJson;

    private static final String TAG = "RouteViewHolder";

    public RouteViewHolder(View itemView, Activity activity) {
        super(itemView);
        routeId = itemView.findViewById(R.id.route_id_Label);
        routeVehicleId = itemView.findViewById(R.id.vehicle_id);
        routeDate = itemView.findViewById(R.id.route_day_text);
        routeHour = itemView.findViewById(R.id.route_hour_text);

        itemView.setOnClickListener(v -> {
            // Rows hosted by any other activity type ignore taps.
            if (activity instanceof RouteSelectionActivity)
                ((RouteSelectionActivity) activity).buildRouteFromJson(mRouteJson);
        });
    }

    public void updateUI(JsonElement json) {
        // getAsJsonObject throws if the element is not a JSON object.
        mRouteJson = json.getAsJsonObject();
        routeId.setText(String.format("%d", mRouteJson.get("id").getAsLong()));
        routeDate.setText(mRouteJson.get("dispatch_date").getAsString());

        String routeHourString = mRouteJson.get("start_time").getAsString();
        // An empty start time clears the hour text, so a recycled row shows nothing stale.
        if (routeHourString != null && routeHourString.length() > 0) {
            // Stays empty when neither pattern parses, so an unreadable time shows a blank hour.
            String parsedHour = "";
            // Order matters: "08:30:00" matches the first pattern, while "08:30" fails it with a
            // ParseException and falls through to "HH:mm". Trying "HH:mm" first would also accept
            // "08:30:00" by parsing only its prefix, dropping the seconds.
            List<String> spectedFormats = new ArrayList<>(2);
            spectedFormats.add("HH:mm:ss");
            spectedFormats.add("HH:mm");

            for (String formatString : spectedFormats) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat(formatString);
                    Date date = format.parse(routeHourString);
                    parsedHour = DateManager.getRouteStartTime(date);
                    break;
                } catch (ParseException e) {
                    // try the next format
                }
            }

            routeHour.setText(parsedHour);
        } else {
            routeHour.setText("");
        }

        // Without a "truck" key the vehicle label is cleared.
        if (ObjectHelper.hasJsonObjectKey(mRouteJson, "truck")) {
            JsonObject truck = mRouteJson.get("truck").getAsJsonObject();
            String routeVehicle = truck.get("identifier").getAsString();
            routeVehicleId.setText(routeVehicle);
        } else {
            routeVehicleId.setText("");
        }
    }
}
