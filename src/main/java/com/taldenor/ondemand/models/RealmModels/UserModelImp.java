/*
 * Holds one UserModel and keeps it in Realm, and also reads and updates that user's routes,
 * dispatches, places, group categories and unlocks through the Select/Update SQL query builder.
 * Instance methods work on mUserModel, which is either passed in or loaded as the Realm user whose
 * lastLoggedUser flag is set. getLoggedUser and getPermission reload it when it is null. Each
 * Realm access opens an instance from the shared configuration and closes it in finally, so any
 * Realm object a method returns is a detached copy from copyFromRealm. loginNewUser sets the login
 * order: save the user, make it the only last-logged user, clear cached permissions, reload the
 * session, then subscribe to notifications.
 */
package com.taldenor.ondemand.models.RealmModels;

import android.database.sqlite.SQLiteException;

import com.taldenor.activelibrary.query.Select;
import com.taldenor.activelibrary.query.Update;
import com.taldenor.ondemand.data.dao.RouteDao;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.helpers.NotificationHelper;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.Account;
import com.taldenor.ondemand.models.Dispatch;
import com.taldenor.ondemand.models.GroupCategory;
import com.taldenor.ondemand.models.Place;
import com.taldenor.ondemand.models.Route;
import com.taldenor.ondemand.models.Truck;
import com.taldenor.ondemand.models.Unlock;
import com.taldenor.ondemand.models.UserPermission;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.services.FirebaseCloudMessagingService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Instance methods that query by mUserModel.getId() without a null check need a loaded user, or
 * they throw NullPointerException.
 */
public class UserModelImp {
    private static final String TAG = "UserModelImp";
    /**
     * Unmanaged user model, so it can be read after the Realm closes. performLogOut sets it to
     * null, and reload replaces it.
     */
    private UserModel mUserModel;

    public UserModelImp(UserModel user) {
        mUserModel = user;
    }

    public UserModelImp() {
        // Loads the user flagged as last logged in Realm, or leaves mUserModel null when no user
        // has that flag.
        mUserModel = getLastLoggedUser();
    }
    
    /**
     * Returns a detached copy of the first UserModel whose lastLoggedUser is true, or null.
     * setCurrentUserAsLastLogged keeps that flag on one user, so findFirst has only one candidate
     * after a normal login.
     */
    private UserModel getLastLoggedUser() {
        Timber.tag(TAG).d("getLastLoggedUser");
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            final UserModel user = realm.where(UserModel.class)
                    .equalTo("lastLoggedUser", true)
                    .findFirst();

            if(user == null) {
                return null;
            }

            Timber.tag(TAG).d("getLastLoggedUser: Logged User: %s", user.toString());
            Timber.tag(TAG).d("getLastLoggedUser: is Available: %s", user.isAvailable());
            // The managed object would be invalid once the Realm closes in finally, so a copy is
            // returned instead.
            return realm.copyFromRealm(user);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Throws IllegalArgumentException when no user is held. Marks the user as last logged and ties
     * its permissions to its id before writing. This does not clear the flag on other stored
     * users; loginNewUser follows it with setCurrentUserAsLastLogged for that.
     */
    public void createOrUpdateUser() {
        Timber.tag(TAG).d("Creating or Updating user in realm");
        if (mUserModel == null) {
            throw new IllegalArgumentException("UserModel object cannot be null");
        }

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Timber.tag(TAG).d("createOrUpdateUser");
            mUserModel.setLastLoggedUser(true);
            // getPermissions() is used without a check, so the user must carry a permissions
            // object. Storing the user id on it lets getPermission(userId) find it later.
            mUserModel.getPermissions().setUserId(mUserModel.getId());
            // insertOrUpdate writes by primary key and leaves mUserModel unmanaged, so it can
            // still be changed after the Realm closes.
            realm.executeTransaction(r -> r.insertOrUpdate(mUserModel));
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Same as before but avoids overwriting last login info
     */
    public void updateUserFromApi() {
        // The lastLoggedUser value carried on mUserModel is written as it stands, so a model built
        // from an API response stores whatever that field holds.
        Timber.tag(TAG).d("Creating or Updating user in realm");
        if (mUserModel == null) {
            throw new IllegalArgumentException("UserModel object cannot be null");
        }

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Timber.tag(TAG).d("createOrUpdateUser");
            mUserModel.getPermissions().setUserId(mUserModel.getId());
            realm.executeTransaction(r -> r.insertOrUpdate(mUserModel));
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
    
    /**
     * In one transaction, sets lastLoggedUser true on the stored user whose id matches and false
     * on every other one. Example: stored ids 5, 7 and 9 with user id 7 leave only 7 flagged. The
     * user argument must not be null.
     */
    public static void setCurrentUserAsLastLogged(final UserModel user) {
        Timber.tag(TAG).d("setCurrentUserAsLastLogged");

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {
                RealmResults<UserModel> users = r.where(UserModel.class).findAll();
                if(users != null) {
                    for (UserModel userModel : users) {
                        if(userModel.getId() == user.getId()) {
                            userModel.setLastLoggedUser(true);
                        } else {
                            userModel.setLastLoggedUser(false);
                        }
                        r.insertOrUpdate(userModel);
                    }
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Reloads from Realm when no user is held. It can still return null if no stored user is
     * flagged as last logged.
     */
    public UserModel getLoggedUser() {
        if(mUserModel == null) {
            reload();
        }

        return mUserModel;
    }

    /**
     * True when a RouteEntity for this user is started and not finished. Needs a non-null
     * mUserModel.
     */
    public boolean hasActiveRoutes() {
        Realm realm = null;
        boolean result = false;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            final RouteEntity activeRoute = realm.where(RouteEntity.class)
                    .beginGroup()
                        .equalTo("userWebId", mUserModel.getId())
                    .and()
                        .equalTo("started", true)
                    .and()
                        .equalTo("finished", false)
                    .endGroup()
                    .findFirst();

            if (activeRoute != null) {
                result = true;
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return result;
    }

    /**
     * Does nothing when no user is held. The timestamp set here is what isStillAvailable measures
     * the 22-hour limit against.
     */
    public void setUserAvailable(boolean isAvailable) {
        if (mUserModel == null) {
            return;
        }

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Timber.tag(TAG).d("createOrUpdateUser");
            realm.executeTransaction(r -> {
                mUserModel.setAvailable(isAvailable);
                mUserModel.setLastAvailableDate(new Date());
                r.insertOrUpdate(mUserModel);
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Builds a new Account from the held user's account fields and its notification permission.
     * Needs both the user and its permissions to be non-null.
     */
    public Account getAccount() {
        Account account = new Account();
        account.webId = mUserModel.getAccountId();
        account.name = mUserModel.getAccountName();
        account.enableNotifications = mUserModel.getPermissions().isEnableNotifications();
        return account;
    }

    public Truck getTruck() {
        return null;
    }

    /**
     * Returns the user's SQL routes that are started, finished and synced, in ascending WebId
     * order. Returns an empty list instead of null.
     */
    public List<Route> getFinishedRoutes() {
        List<Route> routes = new Select()
                .from(Route.class)
                .where("User = ? AND Synced = 1 AND Finished = 1 AND Started = 1", mUserModel.getId())
                .orderBy("WebId ASC")
                .execute();

        if (routes == null) {
            return Collections.emptyList();
        }

        return routes;
    }

    /**
     * A ClassCastException from the query is logged, and the method falls through to return an
     * empty list.
     */
    public static List<GroupCategory> getGroupCategories(long accountId) {
        Timber.tag(TAG).d("account id group %s", accountId);
        List<GroupCategory> categories = null;

        try {
            categories = new Select()
                    .from(GroupCategory.class)
                    .where("AccountId = ?", accountId)
                    .execute();
        } catch (ClassCastException e) {
            Timber.tag(TAG).e(e, "getGroupCategories: error getting categories");
        }

        if (categories == null) {
            return Collections.emptyList();
        }

        return categories;
    }

    /**
     * Runs each stored SQL route of this user through performDeleteSafe, skipping null entries,
     * and then updates the user in Realm. Inside the transaction, the unsynced-route count chooses
     * the branch.
     */
    public void performLogOut() {
        if (mUserModel == null) {
            return;
        }

        final List<Route> routes = getAllRoutes();
        for (Route route : routes) {
            if (route == null) {
                continue;
            }
            route.performDeleteSafe();
        }

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            // Set before the transaction, so both branches below write pendingDeletion as true.
            mUserModel.setPendingDeletion(true);
            realm.executeTransaction(r -> {
                // while routes are pending sync, keep the user marked for deletion
                if (getUnsyncedRoutesCount() > 0) {
                    //update pending deletion field only
                    r.copyToRealmOrUpdate(mUserModel);
                } else {
                    // The user is written only if it is already stored. It is saved with
                    // lastLoggedUser false, so getLastLoggedUser will no longer return it.
                    final UserModel user = r.where(UserModel.class).equalTo("id", mUserModel.getId()).findFirst();
                    if (user != null) {
                        mUserModel.setLastLoggedUser(false);
                        r.insertOrUpdate(mUserModel);
                    }
                }
                // Cleared inside the transaction. Afterwards getLoggedUser reloads from Realm, and
                // methods that read mUserModel directly need a user first.
                mUserModel = null;
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Returns the account's places with Enabled = 1, or an empty list when the query yields null
     * or no rows.
     */
    public static List<Place> getEnabledPlaces(long accountId) {
        List<Place> places = new Select().from(Place.class)
                .where("AccountId = ? AND Enabled = 1", accountId)
                .execute();
        if (places == null || places.size() <= 0) {
            return Collections.emptyList();
        }
        return places;
    }

    /**
     * Reads the session singleton's permission, not mUserModel. Returns false when the session
     * user or its permission is missing.
     */
    public boolean canHaveEmptySuccessSubstatus() {
        if (UserSession.getUserInstance() == null || UserSession.getUserInstance().getPermission() == null) {
            return false;
        }
        return UserSession.getUserInstance().getPermission().isAllowEmptySuccessSubstatus();
    }

    /**
     * Short-circuits on unsynced routes first. Otherwise it checks, with limit(1), for any
     * dispatch on one of this user's finished routes that has StatusCode 0 or Synced 0.
     */
    public boolean hasPendingItems() {
        return getUnsyncedRoutesCount() > 0 ||
               new Select()
                .from(Dispatch.class)
                .join(Route.class).on("Routes.Id = Dispatches.Route")
                .where("Routes.Finished = 1")
                .and("Routes.User = ?", mUserModel.getId())
                .and("(Dispatches.StatusCode = 0 OR Dispatches.Synced = 0)")
                .limit(1)
                .count() > 0;
    }

    /**
     * Counts this user's started routes that are unsynced or unfinished. Example: started,
     * finished and Synced 0 is counted; started, finished and Synced 1 is not; a route that is not
     * started is never counted.
     */
    private int getUnsyncedRoutesCount() {
        return new Select("Id")
                .from(Route.class)
                .where("User = ? AND (Synced != 1 OR Finished = 0) AND Started = 1", mUserModel.getId())
                .count();
    }

    /**
     * Resets Synced to 0 on this user's finished routes that have a dispatch with StatusCode 0 or
     * Synced 0, and on those dispatches. A finished route with Synced 0 then matches the filter in
     * getUnsyncedRoutes and getUnsyncedRoutesCount.
     */
    public void updatePendingRoutes() {
        Timber.tag(TAG).d("updatePendingRoutes");
        try {
            List<Route> routes = new Select("Routes.Id")
                    .from(Route.class)
                        .join(Dispatch.class).on("Routes.Id = Dispatches.Route")
                    .where("Routes.Finished = 1")
                    .and("Routes.User = ?", mUserModel.getId())
                    .and("(Dispatches.StatusCode = 0 OR Dispatches.Synced = 0)")
                    .groupBy("Routes.Id")
                    .execute();

            // Only Id is selected, so each route is updated by its id, one statement per row.
            for (Route route : routes) {
                new Update(Route.class).set("Synced = 0").where("Id = ?", route.getId()).execute();
            }


            // The same join and filter as above, grouped by dispatch id so that each dispatch
            // appears once.
            List<Dispatch> dispatches = new Select("Dispatches.Id")
                    .from(Dispatch.class)
                        .join(Route.class).on("Routes.Id = Dispatches.Route")
                    .where("Routes.Finished = 1")
                    .and("Routes.User = ?", mUserModel.getId())
                    .and("(Dispatches.StatusCode = 0 OR Dispatches.Synced = 0)")
                    .groupBy("Dispatches.Id")
                    .execute();

            for (Dispatch dispatch : dispatches) {
                new Update(Dispatch.class).set("Synced = 0").where("Id = ?", dispatch.getId()).execute();
            }
        } catch (SQLiteException e) {
            // Updates that ran before the exception are not rolled back here, so a failure midway
            // leaves some rows reset and others not.
            Timber.tag(TAG).e(e, "updatePendingRoutes: SQLite error");
        }
    }

    /**
     * Counts every stored UserModel, including users marked pendingDeletion by performLogOut.
     */
    public static long getAuthenticatedUserCount() {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            // The logged count comes from a separate query from the one that is returned.
            Timber.tag(TAG).d("getAuthenticatedUserCount %s", realm.where(UserModel.class).count());
            return realm.where(UserModel.class).count();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * True when at least one user is stored in Realm and the session also holds a logged user.
     */
    public static boolean getEntryPoint() {
        return getAuthenticatedUserCount() > 0 && UserSession.getUserInstance().getLoggedUser() != null;
    }

    /**
     * True only when the session user is flagged available and hoursDifference does not report
     * more than 22 hours since lastAvailableDate. A null lastAvailableDate makes hoursDifference
     * false, so that user counts as still available.
     */
    public static boolean isStillAvailable() {
        if (UserSession.getUserInstance().getLoggedUser() != null && UserSession.getUserInstance().getLoggedUser().isAvailable()) {
            if (UserModelImp.hoursDifference(new Date(), UserSession.getUserInstance().getLoggedUser().getLastAvailableDate())) {
                Timber.tag(TAG).d("is not available");
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * True when date1 is more than 22 whole hours after date2. The integer division truncates, so
     * 22h59m gives 22 and returns false, while 23h returns true. A null date or a date1 earlier
     * than date2 returns false.
     */
    private static boolean hoursDifference(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }

        final long diff = date1.getTime() - date2.getTime();
        final int hours = (int) (diff / (60 * 60 * 1000));
        final int maxHours = 22;
        return hours > maxHours;
    }

    /**
     * Returns the route id of the first started, unfinished RouteEntity for the given user, or
     * null when there is none.
     */
    public static Long getLastActiveRouteId(long userWebId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            final RouteEntity activeRoute = realm.where(RouteEntity.class)
                    .beginGroup()
                    .equalTo("userWebId", userWebId)
                    .and()
                    .equalTo("started", true)
                    .and()
                    .equalTo("finished", false)
                    .endGroup()
                    .findFirst();

            if (activeRoute == null) {
                return null;
            }

            return activeRoute.getRouteId();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Among the user's started and finished route entities, returns the id of the last element in
     * the unsorted results, or null when there are none.
     */
    public static Long getRouteIdToFinish(long userWebId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            RealmResults<RouteEntity> activeRoutes = realm.where(RouteEntity.class)
                    .beginGroup()
                    .equalTo("userWebId", userWebId)
                    .and()
                    .equalTo("started", true)
                    .and()
                    .equalTo("finished", true)
                    .endGroup()
                    .findAll();

            return activeRoutes.size() > 0? activeRoutes.last().getRouteId() : null;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Returns detached copies of all stored users, including those pending deletion, or an empty
     * list.
     */
    public static List<UserModel> getSyncableUsers() {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            final RealmResults<UserModel> allUsers = realm.where(UserModel.class).findAll();
            if (allUsers != null && allUsers.size() > 0) {
                return realm.copyFromRealm(allUsers);
            }
            return Collections.emptyList();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * All of this user's SQL routes, whatever their sync or finish state. performLogOut iterates
     * over this list.
     */
    private List<Route> getAllRoutes() {
        return new Select().from(Route.class)
                .where("User = ?", mUserModel.getId())
                .execute();
    }

    /**
     * Uses the same filter as getUnsyncedRoutesCount, so the list size matches that count. Returns
     * an empty list when no user is held or the query yields null.
     */
    public List<Route> getUnsyncedRoutes() {
        Timber.tag(TAG).d("getUnsyncedRoutes");
        if (mUserModel == null) {
            return  Collections.emptyList();
        }

        final List<Route> routes = new Select()
                .from(Route.class)
                .where("User = ? AND (Synced != 1 OR Finished = 0) AND Started = 1", mUserModel.getId())
                .orderBy("WebId ASC")
                .execute();

        if (routes == null) {
            return Collections.emptyList();
        }

        return routes;
    }

    /**
     * Replaces the held model with a fresh copy from Realm, so any changes made to the old
     * instance and not yet written are dropped.
     */
    public void reload() {
        Timber.tag(TAG).d("reload: Reloading user");
        mUserModel = getLastLoggedUser();
    }

    public void reloadPendingDeletion() {
    }

    /**
     * Looks up the Permissions row linked by createOrUpdateUser through userId. If the reload
     * finds no flagged user, mUserModel stays null and the query throws. Returns a detached copy
     * or null.
     */
    public Permissions getPermission() {
        if (mUserModel == null) {
            reload();
        }

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Permissions permission = realm.where(Permissions.class)
                    .equalTo("userId", mUserModel.getId())
                    .findFirst();

            if(permission == null) {
                return null;
            }


            return realm.copyFromRealm(permission);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Same lookup for an explicit user id, without needing an instance or a loaded user.
     */
    public static Permissions getPermission(long userId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Permissions permission = realm.where(Permissions.class)
                    .equalTo("userId", userId)
                    .findFirst();

            if(permission == null) {
                return null;
            }

            return realm.copyFromRealm(permission);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Returns detached copies of all stored users, or an empty list, the same as getSyncableUsers.
     */
    @SuppressWarnings("unused")
    public static List<UserModel> getAuthenticatedUsers() {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            final RealmResults<UserModel> allUsers = realm.where(UserModel.class).findAll();
            if (allUsers != null && allUsers.size() > 0) {
                return realm.copyFromRealm(allUsers);
            }
            return Collections.emptyList();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Returns null when the user or its active route is missing. Otherwise it asks a RouteDao
     * bound to a newly opened Realm for the first on-route dispatch of that route.
     */
    public static DispatchEntity getFirstDispatchForActiveRoute(UserModel loggedUser) {
        if (loggedUser == null) { return null; }
        RouteEntity activeRoute = RouteDao.getActiveRouteForUserWebID(loggedUser.getId());
        if (activeRoute == null) { return null; }
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        RouteDao routeDao = new RouteDao(realm);
        DispatchEntity currentDispatch = routeDao.getOnRouteFirstDispatchOfRoute(activeRoute.getRouteId());
        return currentDispatch;
    }

    /**
     * Matches the key against the uniqueHash field and returns a detached copy of the first match,
     * or null.
     */
    public static UserModel findBySessionKey(String sessionKey) {
        Timber.tag(TAG).d("findBySessionKey: %s", sessionKey);

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            final UserModel user = realm.where(UserModel.class)
                    .equalTo("uniqueHash", sessionKey)
                    .findFirst();

            if(user == null) {
                return null;
            }

            Timber.tag(TAG).d("findBySessionKey: Logged User: %s", user.toString());
            return realm.copyFromRealm(user);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Writes every given user in a single transaction. It returns true whenever no exception is
     * thrown, and a null list fails at the size() call in the log line.
     */
    public static boolean saveUsersFromActiveAndroid(final List<UserModel> allUsers) {
        Timber.tag(TAG).d("saveUsersFromActiveAndroid: inserting user from active android in realm %s", allUsers.size());

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(r -> {
                for (UserModel userModel : allUsers) {
                    r.insertOrUpdate(userModel);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return true;
    }

    /**
     * Returns the account's unlocks. A null or empty result, or an SQLiteException (logged), both
     * end in an empty list.
     */
    public static List<Unlock> getUnlocks(long accountId) {
        List<Unlock> unlocks = null;

        try {
            unlocks = new Select()
                    .from(Unlock.class)
                    .where("AccountId = ? ", accountId)
                    .execute();

            if (unlocks == null || unlocks.size() <= 0) {
                return Collections.emptyList();
            }
        } catch (SQLiteException e) {
            Timber.tag(TAG).e(e, "getUnlocks: no column found");
        }

        return unlocks != null ? unlocks : Collections.emptyList();
    }

    /**
     * Looks up by id among all stored users, including those pending deletion.
     */
    public static UserModel loadUserFromRoute(Long userId) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            final UserModel userModel = realm.where(UserModel.class).equalTo("id", userId).findFirst();
            if (userModel != null) {
                // A detached copy is returned so it stays readable after the Realm closes. An
                // unknown id gives an empty, unstored UserModel instead of null.
                return realm.copyFromRealm(userModel);
            }
            return new UserModel();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Returns the first stored user not marked pendingDeletion. Users logged out through
     * performLogOut are therefore skipped. Returns null when there are none.
     */
    public static UserModel getAnyAuthenticatedUser() {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            final UserModel userModel = realm
                    .where(UserModel.class)
                    .equalTo("isPendingDeletion", false)
                    .findFirst();

            if(userModel == null) {
                return null;
            }

            return realm.copyFromRealm(userModel);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    @Override
    public String toString() {
        return mUserModel != null? mUserModel.getName() : "null User";
    }

    /**
     * Returns started, unfinished route entities, or an empty list when there are none.
     */
    public List<RouteEntity> getActiveRoutes() {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            final RealmResults<RouteEntity> results = realm.where(RouteEntity.class)
                    .beginGroup()
                    .equalTo("started", true)
                    .and()
                    .equalTo("finished", false)
                    .endGroup()
                    .findAll();

            if (results == null || results.isEmpty()) {
                return Collections.emptyList();
            }

            // A detached copy of the results is returned, so it stays readable after the Realm
            // closes in finally. This query is not limited to this user.
            return realm.copyFromRealm(results);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Does nothing when no user is held. Otherwise it sets the place fields on the held model and
     * writes it in one transaction.
     */
    public void setUserPlaceIdAndName(long placeId, String placeName) {
        if (mUserModel == null) {
            return;
        }

        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Timber.tag(TAG).d("createOrUpdateUserPlaceIdAndName");
            realm.executeTransaction(r -> {
                mUserModel.setPlaceId(placeId);
                mUserModel.setPlaceName(placeName);
                r.insertOrUpdate(mUserModel);
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Removes dots, hyphens and spaces, then lowercases with the device locale. For example,
     * "Ab.C-d e" becomes "abcde". A null or empty input is returned unchanged.
     */
    public static String cleanUsername(String username) {
        if (username != null && !username.isEmpty()) {
            return username.replaceAll("[\\.\\- ]","").toLowerCase(Locale.getDefault());
        }
        return username;
    }

    /**
     * The steps run in order. The session reload comes after the Realm flags are written, so
     * anything it reads from Realm sees the new last-logged user, and the notification
     * subscription comes last, after the old subscription was dropped first.
     */
    public void loginNewUser() {
        FirebaseCloudMessagingService.unsubscribeUserToMessagingService();
        createOrUpdateUser();
        setCurrentUserAsLastLogged(mUserModel);
        UserPermission.destroy();
        UserSession.getUserInstance().reload();
        NotificationHelper.subscribeInBackground();
    }
}
