/*
 * Represents a place row in the Places table, with a web id, an owning account, coordinates stored
 * as strings and an enabled flag. Static helpers look places up by web id, by account id or by the
 * enabled flag, and disableAll clears that flag on every row with one update. Equality and hashing
 * both use only the row id. getClosest picks a place for a waypoint through PlaceComparator, and
 * waypoint turns a place's own coordinates into a Waypoint.
 */
package com.taldenor.ondemand.models;

import com.taldenor.activelibrary.annotation.Column;
import com.taldenor.activelibrary.annotation.Table;
import com.taldenor.activelibrary.query.Select;
import com.taldenor.activelibrary.query.Update;
import com.taldenor.ondemand.helpers.PlaceComparator;

import java.util.Collections;
import java.util.List;

@Table(name = "Places")
@Deprecated
public class Place extends TaldenorModel {

    private static final String TAG = Place.class.getSimpleName();

    @Column(index = true, name = "WebId")
    public Long webId;

    @Column(index = true, name = "Account", onDelete = Column.ForeignKeyAction.CASCADE, onNullConflict = Column.ConflictAction.IGNORE)
    public Account account;

    @Column(name = "AccountId")
    public long accountId;

    @Column(name = "Name")
    public String name;

    @Column(name = "Latitude")
    public String latitude;

    @Column(name = "Longitude")
    public String longitude;

    @Column(name = "Enabled")
    public boolean enabled;


    /**
     * When no row has this web id, it returns an unsaved Place with only webId set, and the caller
     * must fill it in and save it.
     */
    public static Place findOrBuildByWebId(Long webId) {
        Place place = findByWebId(webId);

        if (place == null) {
            place = new Place();
            place.webId = webId;
        }

        return place;
    }

    public static Place findByWebId(Long web_id) {
        return new Select().from(Place.class).where("WebId = ?", web_id).executeSingle();
    }

    /**
     * Any exception yields null instead of a list, so callers have to tell a null result apart
     * from an empty list.
     */
    public static List<Place> findByAccount(Long account_id) {
        try {
            return new Select().from(Place.class).where("AccountId = ?", account_id).execute();
        } catch (Exception e) {
            return null;
        }
    }

    public static List<Place> all() {
        return new Select().from(Place.class).execute();
    }

    /**
     * Enabled is stored as 1 or 0, so this selects the rows flagged true.
     */
    public static List<Place> enabled() {
        return new Select().from(Place.class).where("Enabled = 1").execute();
    }

    public static void disableAll() {
        new Update(Place.class).set("Enabled = 0").execute();
    }

    public String toString() {
        return this.name;
    }

    public boolean contentEquals(Place p) {
        return getId().compareTo(p.getId()) == 0;
    }

    /**
     * Two unsaved places, both with a null id, count as equal. Saved places are equal only when
     * their row ids are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Place)) {
            return false;
        }

        if (this.getId() == null) {
            return ((Place) object).getId() == null;
        } else {
            return this.getId().equals(((Place) object).getId());
        }
    }

    @Override
    public int hashCode() {
        // Hashes the id only, matching equals.
        return this.getId() == null ? 0 : this.getId().hashCode();
    }

    /**
     * Returns null when the waypoint is null or the list is null or empty. Otherwise it returns
     * the place that PlaceComparator ranks lowest for this waypoint.
     */
    public static Place getClosest(List<Place> places, Waypoint waypoint) {
        if (waypoint == null || (places == null || places.isEmpty())) {
            return null;
        }

        return Collections.min(places, new PlaceComparator(waypoint));
    }

    /**
     * Returns null if either coordinate is null or empty. The strings are copied as they are,
     * without being parsed.
     */
    public Waypoint waypoint() {
        if (this.latitude == null || this.longitude == null || this.latitude.isEmpty() || this.longitude.isEmpty()) {
            return null;
        }

        Waypoint waypoint = new Waypoint();

        waypoint.latitude = latitude;
        waypoint.longitude = longitude;

        return waypoint;
    }
}
