/*
 * Stores GPS fixes in the "Waypoints" table through the activelibrary ORM. The Location
 * constructor turns a fix into stored form: coordinates as fixed six-decimal strings, speed in
 * km/h, a UTC timestamp string, and whole-number altitude, heading and accuracy. Rows flagged
 * TrackBacklog are read oldest-first by id through the backlog queries, serialized with toJson,
 * and removed through destroy or deleteById. toJsonArray serializes WaypointEntity objects rather
 * than this model.
 */
package com.taldenor.ondemand.models;

import android.database.sqlite.SQLiteException;
import android.location.Location;

import com.taldenor.activelibrary.Model;
import com.taldenor.activelibrary.annotation.Column;
import com.taldenor.activelibrary.annotation.Table;
import com.taldenor.activelibrary.query.Delete;
import com.taldenor.activelibrary.query.Select;
import com.taldenor.ondemand.data.entity.WaypointEntity;
import com.taldenor.ondemand.helpers.DateManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import timber.log.Timber;

@Table( name = "Waypoints" )
public class Waypoint extends Model {

    @Column( name = "Altitude" )
    public int altitude;

    @Column( name = "Heading" )
    public int heading;

    @Column( name = "Speed" )
    public int speed;

    @Column( name = "Latitude" )
    public String latitude;

    @Column( name = "Longitude" )
    public String longitude;

    /**
     * -1 marks an unknown accuracy; toJson leaves the field out while it stays negative.
     */
    @Column( name = "Accuracy" )
    public int accuracy = -1;

    @Column ( index = true, name = "RouteId")
    public Long routeId;

    @Column ( name = "SentAt")
    public String sent_at;
    
    @Column ( index = true, name = "TrackBacklog" )
    public boolean trackBacklog;
    
    private static final String TAG = Waypoint.class.getSimpleName();
    
    public Waypoint() {}
    
    /**
     * A null location leaves every field at its default, so the waypoint has null coordinates and
     * sent_at.
     */
    public Waypoint( Location location ) {
        
        if ( location == null ) {
            return;
        }

        // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale; for
        // example, 12.3456789 becomes "12.345679".
        this.latitude  = String.format( Locale.ENGLISH, "%.6f", location.getLatitude() );
        this.longitude = String.format( Locale.ENGLISH, "%.6f", location.getLongitude() );
        // m/s to km/h
        this.speed     = (int) ( location.getSpeed() * 3.6 );

        // A zero fix time is replaced with the current clock before formatting; this changes the
        // caller's Location object.
        if(location.getTime() == 0)
            location.setTime(System.currentTimeMillis());

        this.sent_at   = DateManager.getUTCString(location, Locale.ENGLISH);

        try{
            // Altitude is rounded to the nearest metre, for example 123.6 to 124, and bearing is
            // rounded the same way. On an exception both fields keep their earlier values.
            this.altitude = Long.valueOf(Math.round(location.getAltitude())).intValue();
            this.heading = Math.round(location.getBearing());
        }catch(Exception ex){
            Timber.tag(TAG).e(ex);
        }

        Timber.tag(TAG).d("Created waypoint with sent_at = %s", sent_at);

        // Accuracy is truncated toward zero, for example 4.9 to 4.
        if( location.hasAccuracy() ) {
            accuracy = (int) location.getAccuracy(); }


    }

    /**
     * Returns at most limit backlog rows, oldest first by ascending id.
     */
    public static List<Waypoint> backlog(int limit) {
        
        return new Select().from( Waypoint.class ).where( "TrackBacklog = 1" ).orderBy( "id ASC" ).limit(limit).execute();
    }

    /**
     * Same as backlog(limit), restricted to one route.
     */
    public static List<Waypoint> backlog(Long routeId, int limit) {
        
        return new Select().from( Waypoint.class ).where( "TrackBacklog = 1 AND RouteId = ?", routeId ).orderBy( "id ASC" ).limit(limit).execute();
    }

    public static int backlogCount() {

        return new Select("id").from(Waypoint.class).where("TrackBacklog = 1").count();
    }
    
    public double latitudeFloat() {
        return Float.parseFloat( latitude );
    }
    
    public double longitudeFloat() {
        return Float.parseFloat( longitude );
    }
    
    /**
     * Speed, heading and altitude are sent as decimal strings formatted under the English locale,
     * while accuracy is sent as a number and only when it is 0 or more.
     */
    public JsonObject toJson() {
        
        JsonObject jsonObject = new JsonObject();
        
        jsonObject.addProperty( "latitude", latitude );
        jsonObject.addProperty( "longitude", longitude );
        
        try {
            jsonObject.addProperty( "speed", String.format(Locale.ENGLISH, "%d", speed ));
            jsonObject.addProperty( "heading", String.format(Locale.ENGLISH, "%d", heading ));
            jsonObject.addProperty( "altitude", String.format(Locale.ENGLISH, "%d", altitude ));

        } catch ( Exception e ) {
            Timber.tag(TAG).e(e);
        }

        jsonObject.addProperty( "sent_at", sent_at );

        if ( accuracy >= 0 )
            jsonObject.addProperty( "accuracy", accuracy );
        
        return jsonObject;
    }
    
    /**
     * Null or empty input gives an empty array, and null entries are skipped rather than
     * serialized.
     */
    public static JsonArray toJsonArray( List<WaypointEntity> waypoints ) {
        
        if ( waypoints == null || waypoints.isEmpty() ) {
            return new JsonArray();
        }
        
        JsonArray jsonArray = new JsonArray();
        
        for ( WaypointEntity waypoint : waypoints ) {
            if(waypoint == null)
                continue;
            jsonArray.add( waypoint.toJson() );
        }
        
        return jsonArray;
    }
    
    /**
     * Deletes each row one at a time through the model's own delete.
     */
    public static void destroy( List<Waypoint> waypoints ) {
        
        if ( waypoints == null || waypoints.isEmpty() ) {
            return;
        }
    
        for ( Waypoint waypoint : waypoints ) {
            waypoint.delete();
        }
    }

    /**
     * A null id does nothing, and SQLite errors are logged rather than thrown.
     */
    public static void deleteById(Long id){

        if(id == null)
            return;

        try {
            new Delete().from(Waypoint.class).where("Id = ?", id).execute();
        } catch (SQLiteException e) {
            Timber.tag(TAG).e(e);
        }
    }

}
