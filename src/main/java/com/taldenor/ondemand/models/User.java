/*
 * Maps rows of the "Users" table through the activelibrary ORM and answers questions about one
 * user from the database. Permissions come from one bitmask column, and the can* methods each test
 * bits of it through hasAuth. Static finders look users up by row id, web id or cleaned username,
 * and getCurrentActiveUser builds on getCurrentUser and getAuthenticatedUsers. Instance queries
 * read the Routes and Dispatches tables, filtered by this user's row id. updatePendingRoutes
 * resets Synced flags so that the later unsynced-route queries pick up finished routes whose
 * dispatches are still pending.
 */
package com.taldenor.ondemand.models;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.taldenor.activelibrary.annotation.Column;
import com.taldenor.activelibrary.annotation.Table;
import com.taldenor.activelibrary.query.Select;
import com.taldenor.activelibrary.query.Update;
import com.taldenor.ondemand.helpers.PreferencesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
* @deprecated Use the xxxModelImp objects instead.
* @see com.taldenor.ondemand.models.RealmModels
* */

@Deprecated
@Table( name = "Users" )
public class User extends TaldenorModel {

    private static final String TAG = User.class.getSimpleName();

    /**
     * Each flag is a single bit, so flags can be combined with OR and tested together by hasAuth.
     */
    private static final int AUTH_DELETE    = 0x01;
    private static final int AUTH_DRAG      = 0x02;
    private static final int AUTH_ENABLE_EMPTY_SUCCESS_SUBSTATUS = 0x04;
    private static final int AUTH_ADD       = 0x08;

    /**
     * 0x0F is the OR of all four flags, so a new user starts with every permission until
     * setBinaryAuthorization narrows it.
     */
    private static final int AUTH_ALL       = 0x0F;

    @Column( name = "PendingDeletion" )
    public boolean pendingDeletion = false;

    @Column( index = true, name = "WebId" )
    public Long webId;

    @Column( name = "SessionKey" )
    public String sessionKey;

    @Column( name = "ChatEnabled" )
    public boolean chatEnabled = false;

    @Column( index = true, name = "Username" )
    public String username;

    @Column( index = true, name = "Authenticated" )
    public boolean authenticated = false;

    @Column( name = "Name" )
    public String name;

    /**
     * Cascade on delete means removing the referenced Account row also removes this user row.
     */
    @Column( index = true, name = "Account",
             onDelete = Column.ForeignKeyAction.CASCADE )
    public Account account;

    @Column( name = "Truck", onNullConflict = Column.ConflictAction.IGNORE )
    public Truck truck;

    private long userId = 0;

    @Column( name = "BinaryAuthorization" )
    private int binaryAuthorization = AUTH_ALL;

    /**
     * Every bit in auth must be set; for example, with a mask of 0x05, hasAuth(0x01) is true but
     * hasAuth(0x03) is false because 0x05 & 0x03 = 0x01.
     */
    public boolean hasAuth( int auth ) {
        return (binaryAuthorization & auth) == auth;
    }

    public boolean canDelete() {
        return hasAuth(AUTH_DELETE);
    }

    public boolean canAdd() {
        return hasAuth(AUTH_ADD);
    }

    /**
     * Needs only one of the two bits, unlike hasAuth(AUTH_ADD | AUTH_DELETE), which would need
     * both.
     */
    public boolean canAddOrDelete() {
        return canAdd() || canDelete();
    }

    public boolean canDrag() {
        return hasAuth(AUTH_DRAG);
    }

    public boolean canHaveEmptySuccessSubstatus() {
        return hasAuth(AUTH_ENABLE_EMPTY_SUCCESS_SUBSTATUS);
    }

    public void setBinaryAuthorization( int binaryAuthorization ) {
        this.binaryAuthorization = binaryAuthorization;
    }

    /**
     * Matches the ORM's primary key column, not the server-side WebId.
     */
    public static User findById( Long id ) {
        return new Select().from( User.class )
                .where( "Id = ?", id )
                .executeSingle();
    }
    
    /**
     * When no row matches, returns a new unsaved User carrying only webId; the caller must save it
     * to persist it.
     */
    public static User findOrBuildByWebId( Long webId ) {
        User user = new Select().from( User.class )
                .where( "WebId = ?", webId )
                .executeSingle();
        
        if ( user == null ) {
            user = new User();
            user.webId = webId;
        }
        
        return user;
    }
    
    public static User findByWebId( Long webId ) {
        return new Select().from( User.class )
                .where( "WebId = ?", webId )
                .executeSingle();
    }

    /**
     * Returns every stored user whatever their authentication or deletion state; a null or empty
     * query result becomes an immutable empty list.
     */
    public static List<User> getSyncableUsers() {

        Timber.tag(TAG).d("getSyncableUsers");

        List<User> users = new Select().from(User.class).execute();
        if( users != null && users.size() > 0 )
            return users;
        return Collections.emptyList();
    }

    /**
     * Users flagged PendingDeletion are left out even if still authenticated.
     */
    public static List<User> getAuthenticatedUsers() {

        return new Select().from( User.class )
                           .where("Authenticated = 1 AND PendingDeletion = 0")
                           .execute();
    }

    /**
     * Without an orderBy, which of several matching users is returned is not fixed by this query.
     */
    public static User getAnyAuthenticatedUser() {

        return new Select().from(User.class)
                           .where("Authenticated = 1 AND PendingDeletion = 0")
                           .executeSingle();
    }

    /**
     * Returns null for a null context; otherwise it looks up the username stored in preferences,
     * which findByUsername cleans before matching.
     */
    public static User getCurrentUser(Context context) {

        if(context == null)
            return null;

        PreferencesManager sharedPrefs = new PreferencesManager(context, null);

        sharedPrefs.getCurrentUsername();
        TextUtils.isEmpty(sharedPrefs.getCurrentUsername());

        User user = findByUsername(sharedPrefs.getCurrentUsername());

        if(user == null)
            return null;

        return user;
    }

    /**
     * Prefers the preference-selected user only while it is authenticated; otherwise it falls back
     * to the first authenticated, not-pending-deletion user, or null when none exist.
     */
    public static User getCurrentActiveUser(Context context) {

        User user = getCurrentUser(context);
        if(user != null && user.authenticated)
            return user;

        List<User> users = getAuthenticatedUsers();

        if(users != null && !users.isEmpty()) {
            return users.get(0);
        }
        return null;
    }

    /**
     * Cleaning happens before the empty check, so an input made only of dots, hyphens or spaces
     * ends as "" and returns null without querying.
     */
    public static User findByUsername( String username ) {

        username = cleanUsername(username);

        if(TextUtils.isEmpty( username)) {
            return null;
        }

        return new Select().from( User.class )
                           .where( "Username = ?", username  )
                           .executeSingle();
    }

    /**
     * No account yields a fresh empty list, so callers can iterate without a null check.
     */
    public List<GroupCategory> getGroupCategories() {
    
        if ( account == null ) {
            return new ArrayList<>( 0 );
        }
        
        return account.getGroupCategories();
    }
    
    public List<SubStatus> getSubStatuses() {
        
        if ( account == null ) {
            return new ArrayList<>( 0 );
        }
        
        return account.getSubStatuses();
    }
    
    public List<Place> getPlaces() {
        
        if ( account == null ) {
            return new ArrayList<>( 0 );
        }
        
        return account.getPlaces();
    }
    
    public List<Truck> getTrucks() {
        
        if ( account == null ) {
            return new ArrayList<>( 0 );
        }
        
        return account.getTrucks();
    }

    /**
     * Routes link to a user through their User column, which holds this user's row id.
     */
    public List<Route> getAllRoutes() {

        return new Select().from( Route.class )
                           .where( "User = ?", this.getId() )
                           .execute();
    }

    /**
     * Active means started and not yet finished, listed by ascending WebId.
     */
    public List<Route> getActiveRoutes() {

        return new Select().from( Route.class )
                           .where( "User = ? AND Finished = 0 AND Started = 1", this.getId() )
                           .orderBy("WebId ASC")
                           .execute();
    }

    /**
     * Includes started routes that are either not marked synced or still running, so an unfinished
     * route counts as unsynced even when Synced is 1.
     */
    public List<Route>getUnsyncedRoutes() {

        return new Select().from( Route.class )
                           .where( "User = ? AND (Synced != 1 OR Finished = 0) AND Started = 1", this.getId() )
                           .orderBy("WebId ASC")
                           .execute();
    }

    public List<Route>getSyncedAndFinishRoutes() {

        return new Select().from( Route.class )
                           .where( "User = ? AND Synced = 1 AND Finished = 1 AND Started = 1", this.getId() )
                           .orderBy("WebId ASC")
                           .execute();
    }
    /**
     * Uses the same filter as getActiveRoutes but returns only the count.
     */
    public int getActiveRoutesCount() {

        return new Select( "Id" ).from( Route.class )
                .where( "User = ? AND Finished = 0 AND Started = 1", this.getId() )
                .count();
    }

    /**
     * limit(1) turns the count into an existence check.
     */
    public boolean hasActiveRoutes() {

        return new Select( "Id" ).from( Route.class )
                .where( "User = ? AND Finished = 0 AND Started = 1", this.getId() )
                    .limit(1)
                .count() > 0;
    }

    public int getUnsyncedRoutesCount() {

        return new Select( "Id" ).from( Route.class )
                .where( "User = ? AND (Synced != 1 OR Finished = 0) AND Started = 1", this.getId() )
                .count();
    }

    /**
     * Removes every dot, hyphen and space and lowercases with the default locale; for example,
     * "A.b-C d" becomes "abcd". Null or empty input is returned as is.
     */
    public static String cleanUsername(String input) {

        if(input != null && !input.isEmpty())
            input = input.replaceAll("[\\.\\- ]", "").toLowerCase(Locale.getDefault());

        return input;
    }

    /**
     * Among active routes, picks the one with the highest row id; only the Id column is selected,
     * so just the id is read from the returned Route.
     */
    public Long getLastActiveRouteId() {

        Route route = new Select("Id").from( Route.class )
                                      .where( "User = ? AND Finished = 0 AND Started = 1", this.getId() )
                                      .orderBy("Id DESC")
                                      .executeSingle();
        if(route == null)
            return null;

        return route.getId();
    }

    /**
     * @return true if this user has pending items on the server: routes or
     * change of status on dispatches
     */
    public boolean hasPendingItems() {

        // Unsynced routes are checked first; the join below is reached only when none exist.
        if(getUnsyncedRoutesCount() > 0)
            return true;

        // A finished route still counts as pending when any of its dispatches has StatusCode 0 or
        // is not synced; limit(1) is enough to prove one exists.
        int count = new Select()
                .from( Dispatch.class )
                .join(Route.class).on("Routes.Id = Dispatches.Route")
                .where("Routes.Finished = 1").and("Routes.User = ?", this.getId())
                .and("(Dispatches.StatusCode = 0 OR Dispatches.Synced = 0)")
                .limit(1)
                .count();

        return count > 0;
    }

    public void updatePendingRoutes() {

        try {

            // The join yields one row per matching dispatch, so grouping by Routes.Id leaves each
            // route once before it is updated.
            List<Route> routes = new Select("Routes.Id")
                    .from( Route.class )
                    .join(Dispatch.class).on("Routes.Id = Dispatches.Route")
                    .where("Routes.Finished = 1").and("Routes.User = ?", this.getId())
                    .and("(Dispatches.StatusCode = 0 OR Dispatches.Synced = 0)")
                    .groupBy("Routes.Id")
                    .execute();
            // Setting Synced = 0 makes these finished routes match the Synced != 1 branch of
            // getUnsyncedRoutes and getUnsyncedRoutesCount.
            if(routes != null)
                for (Route route : routes)
                    new Update( Route.class )
                            .set("Synced = 0")
                            .where("Id = ?", route.getId())
                            .execute();

            // Uses the same join conditions as above, grouped by dispatch id, so each pending
            // dispatch is updated once.
            List<Dispatch> dispatches = new Select("Dispatches.Id").from( Dispatch.class )
                    .join(Route.class).on("Routes.Id = Dispatches.Route")
                    .where("Routes.Finished = 1").and("Routes.User = ?", this.getId())
                    .and("(Dispatches.StatusCode = 0 OR Dispatches.Synced = 0)")
                    .groupBy("Dispatches.Id")
                    .execute();
            if(dispatches != null)
                for (Dispatch dispatch : dispatches)
                    new Update( Dispatch.class )
                            .set("Synced = 0")
                            .where("Id = ?", dispatch.getId())
                            .execute();

        }
        catch( SQLiteException e ) {
            // SQLite errors are logged and not rethrown; updates that ran before the error stay in
            // place, because no transaction wraps them.
            Timber.tag(TAG).e(e, "updatePendingRoutes");
        }
    }
    


    /**
     * Delegates to the superclass, so hashing follows TaldenorModel.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    // Related records are not removed.
    public void performDelete() {}
}
