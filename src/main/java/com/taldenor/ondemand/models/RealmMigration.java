/*
 * Moves user accounts from an old read-only SQLite database into Realm once. Progress is recorded
 * in a single MigrationStatus Realm object that holds a user flag and a form flag.
 * migrateUserModel first checks the user flag through wasUserMigrated. If the flag is unset,
 * getUserFromRawSQL reads Users matched to Accounts row by row, UserModelImp saves the resulting
 * UserModel list, and only after that does updateMigrationStatus set the flag. Every Realm access
 * opens its own instance and closes it in a finally block, while the form flag is set and read
 * separately through updateMigrationEvaluationStatus and wasEvaluationMigrated.
 */
package com.taldenor.ondemand.models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.taldenor.ondemand.exceptions.DatabaseMigrationException;
import com.taldenor.ondemand.helpers.PermissionMigrationHelper;
import com.taldenor.ondemand.helpers.PreferencesManager;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.RealmModels.Permissions;
import com.taldenor.ondemand.models.RealmModels.UserModel;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Holds only static methods and keeps no state between calls apart from what is written to Realm
 * and preferences.
 */
public class RealmMigration {
  private static final String TAG = RealmMigration.class.getSimpleName();

  /**
   * Returns true when there is nothing left to migrate or users were saved; false when the
   * SQLite read or the save failed, so the migration is retried on a later call.
   */
  public static boolean migrateUserModel(Context context) {
    if (wasUserMigrated()) {
      Timber.tag(TAG)
          .d("migrateUserModel: User migrated No need to perform a migration");
      // When the flag is already set, reload is called on the session user before returning true.
      UserSession.getUserInstance()
          .reload();
      return true;
    }

    // Stays null when the SQLite read throws, and that case is kept apart from an empty list,
    // which means the old database had no users.
    List<UserModel> users = null;
    try {
      users = getUserFromRawSQL(context);
    } catch (DatabaseMigrationException e) {
      Timber.tag(TAG)
          .e(e, "migrateUserModel");
    }

    // The statics-sync preference is set on every call that reaches this point, including calls
    // whose read failed.
    PreferencesManager preferencesManager = new PreferencesManager(context, null);
    preferencesManager.setShouldSyncStatics(true);

    // With an empty list there is nothing to copy, so the flag is set at once; for example, a
    // Users table with no rows yields Collections.emptyList() and this branch returns true.
    if (users != null && users.size() < 1) {
      Timber.tag(TAG)
          .d("migrateUserModel: there's no user in active android no need to migrate");
      updateMigrationStatus();
      return true;
    } else if (users != null && users.size() > 0) {
      // The flag is written only after a successful save, so a save that returns false is
      // retried on a later call.
      boolean saved = UserModelImp.saveUsersFromActiveAndroid(users);
      if (saved) {
        updateMigrationStatus();
      }
      return saved;
    }
    // Reached only when users is null, meaning the read failed; the flag is left unset, so the
    // next call tries again.
    return false;
  }

  /**
   * Sets the user flag on the single MigrationStatus object inside one transaction, creating the
   * object when it is absent; an existing object keeps its form flag as stored.
   */
  private static void updateMigrationStatus() {
    Realm realm = null;
    try {
      realm = Realm.getInstance(RealmConfigurationHelper.getInstance()
                                                        .getRealmConfiguration());
      realm.executeTransaction(realm1 -> {

        MigrationStatus migrationStatus = realm1.where(MigrationStatus.class)
                                                .findFirst();
        if (migrationStatus == null) {
          migrationStatus = new MigrationStatus();
          migrationStatus.setUserMigrated(true);
        } else {
          migrationStatus.setUserMigrated(true);
        }
        // insertOrUpdate writes both the newly built object and the one found by the query.
        realm1.insertOrUpdate(migrationStatus);
      });
    } finally {
      if (realm != null) {
        realm.close();
      }
    }
  }

  /**
   * Follows the same pattern as updateMigrationStatus but sets the form flag, so an existing
   * object keeps its user flag.
   */
  public static void updateMigrationEvaluationStatus() {
    Realm realm = null;
    try {
      realm = Realm.getInstance(RealmConfigurationHelper.getInstance()
                                                        .getRealmConfiguration());
      realm.executeTransaction(realm1 -> {

        MigrationStatus migrationStatus = realm1.where(MigrationStatus.class)
                                                .findFirst();
        if (migrationStatus == null) {
          migrationStatus = new MigrationStatus();
          migrationStatus.setFormMigrated(true);
        } else {
          migrationStatus.setFormMigrated(true);
        }
        realm1.insertOrUpdate(migrationStatus);
      });
    } finally {
      if (realm != null) {
        realm.close();
      }
    }
  }

  public static boolean wasEvaluationMigrated() {
    Realm realm = null;
    try {
      realm = Realm.getInstance(RealmConfigurationHelper.getInstance()
                                                        .getRealmConfiguration());
      MigrationStatus migrationStatus = realm.where(MigrationStatus.class)
                                             .findFirst();
      // No status object yet means that no form migration has been recorded.
      if (migrationStatus == null) {
        return false;
      }

      return migrationStatus.isFormMigrated();
    } finally {
      if (realm != null) {
        realm.close();
      }
    }
  }

  private static boolean wasUserMigrated() {
    Realm realm = null;
    try {
      realm = Realm.getInstance(RealmConfigurationHelper.getInstance()
                                                        .getRealmConfiguration());
      MigrationStatus migrationStatus = realm.where(MigrationStatus.class)
                                             .findFirst();
      if (migrationStatus == null) {
        return false;
      }

      return migrationStatus.isUserMigrated();
    }
    catch (IllegalArgumentException e){
      Realm.deleteRealm(RealmConfigurationHelper.getInstance().getRealmConfiguration());
      Realm.setDefaultConfiguration(RealmConfigurationHelper.getInstance().getRealmConfiguration());
      return true;
    }
    finally {
      if (realm != null) {
        realm.close();
      }
    }
  }

  /**
   * Builds one UserModel, with Permissions, for each Users row that has a matching Accounts row.
   * Throws DatabaseMigrationException for a null context, for a database that cannot be opened, or
   * for any error while reading rows, and returns an empty list when Users has no rows.
   */
  private static List<UserModel> getUserFromRawSQL(Context context) throws DatabaseMigrationException {
    if (context == null) {
      throw new DatabaseMigrationException("Context is null, cannot perform migration");
    }

    ApplicationInfo info = context.getApplicationInfo();
    // The database file is looked up in the databases folder under the app's own data directory.
    String dbPath = info.dataDir + "/databases/";

    SQLiteDatabase database;
    try {
      String dbFile = dbPath + "Taldenor-2.db";
      database = SQLiteDatabase.openDatabase(dbFile, null, SQLiteDatabase.OPEN_READONLY);
    } catch (SQLiteException e) {
      throw new DatabaseMigrationException(String.format("Database %s not found", "Taldenor-2.db"));
    }

    if (database == null) {
      throw new DatabaseMigrationException("Cannot find or open the database Taldenor-2.db");
    }

    List<UserModel> usersFromActiveAndroid = new ArrayList<>();
    Cursor usersCursor = null;
    Cursor accountCursor = null;
    try {
      usersCursor = database.rawQuery("SELECT * from Users", null);
      if (usersCursor.moveToFirst()) {
        // For each user found, extract the information from Users and Accounts tables and create an object of UserModel
        PermissionMigrationHelper permissionMigrationHelper = null;
        do {
          int accountId = usersCursor.getInt(usersCursor.getColumnIndex("Account"));
          // Locale.US keeps the id formatted with ASCII digits, so the SQL stays valid whatever
          // the device locale.
          accountCursor = database.rawQuery(String.format(Locale.US, "SELECT * FROM Accounts WHERE id = %d", accountId), null);
          if (accountCursor.moveToFirst()) {
            permissionMigrationHelper = new PermissionMigrationHelper(usersCursor.getInt(usersCursor.getColumnIndex("WebId")));
          } else {
            // Inside a do-while, continue jumps to the moveToNext condition, so a user whose
            // Account id matches no Accounts row is left out; for example, three Users rows with
            // one unmatched Account give a list of two.
            continue;
          }

          // The account fields are read from accountCursor only when it has a row; users without
          // one are skipped. Any failure here is caught below and turned into a
          // DatabaseMigrationException for the whole batch.
          UserModel userModel = new UserModel.Builder()
                  .id(usersCursor.getInt(usersCursor.getColumnIndex("WebId")))
                  .name(usersCursor.getString(usersCursor.getColumnIndex("Username")))
                  .uniqueHash(usersCursor.getString(usersCursor.getColumnIndex("SessionKey")))
                  .accountId(accountCursor.getLong(accountCursor.getColumnIndex("WebId")))
                  .truckId(0L)
                  .accountName(accountCursor.getString(accountCursor.getColumnIndex("Name")))
                  .lastLoggedUser(PermissionMigrationHelper.isLastLoggedUser(context, usersCursor.getString(usersCursor.getColumnIndex("Username"))))
                  .build();


          if (permissionMigrationHelper != null) {
            Permissions permission = new Permissions();
            permission.setUserId(usersCursor.getInt(usersCursor.getColumnIndex("WebId")));
            permission.setCanAdd(permissionMigrationHelper.canAdd());
            permission.setAllowEmptySuccessSubstatus(permissionMigrationHelper.canHaveEmptySuccessSubstatus());
            permission.setCanDelete(permissionMigrationHelper.canDelete());
            permission.setCanDrag(permissionMigrationHelper.canDrag());
            // Flags stored as integers become true for any non-zero value.
            permission.setChatEnabled(usersCursor.getInt(usersCursor.getColumnIndex("ChatEnabled")) != 0);
            permission.setEnableNotifications(accountCursor.getInt(accountCursor.getColumnIndex("EnableNotifications")) != 0);
            userModel.setPermissions(permission);

          }
          usersFromActiveAndroid.add(userModel);
        } while (usersCursor.moveToNext());
      } else {
        return Collections.emptyList();
      }
    } catch (Exception e) {
      Timber.tag(TAG)
          .e(e, "getUserFromRawSQL: error in migration");
      throw new DatabaseMigrationException("Error in migration");
    } finally {
      if (usersCursor != null) {
        usersCursor.close();
      }
      if (accountCursor != null) {
        accountCursor.close();
      }
      // The database is closed after the cursors on every exit, including the early empty-list
      // return and the rethrow.
      database.close();
    }

    return usersFromActiveAndroid;
  }
}
