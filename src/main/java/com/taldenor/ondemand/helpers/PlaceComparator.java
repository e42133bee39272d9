/*
 * Sorts places from nearest to farthest from a fixed waypoint, using the platform's distance
 * between coordinates in metres.
 */
package com.taldenor.ondemand.helpers;

import android.location.Location;

import com.taldenor.ondemand.models.Place;
import com.taldenor.ondemand.models.Waypoint;

import java.util.Comparator;

/**
 * Orders places by their distance to a waypoint, the closest first. A place without coordinates
 * counts as infinitely far.
 */
public class PlaceComparator implements Comparator<Place> {

    private final Waypoint mWaypoint;

    public PlaceComparator(Waypoint waypoint) {
        mWaypoint = waypoint;
    }

    @Override
    public int compare(Place first, Place second) {
        // Both distances are recomputed on every comparison, so sorting n places runs about n log
        // n distance calculations.
        return Double.compare(distance(first), distance(second));
    }

    private double distance(Place place) {
        try {
            float[] results = new float[1];
            Location.distanceBetween(mWaypoint.latitudeFloat(), mWaypoint.longitudeFloat(),
                    Double.parseDouble(place.latitude), Double.parseDouble(place.longitude), results);
            // Location.distanceBetween writes the distance in metres to the first slot.
            return results[0];
        } catch (NullPointerException | NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }
}
