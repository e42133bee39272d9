/*
 * A Realm object holding three flags that record whether user, route and form data have been
 * migrated. The version-1 migration step creates its schema with the same three field names, so
 * renaming a field here breaks the match.
 */
package com.taldenor.ondemand.models;

import io.realm.RealmObject;

public class MigrationStatus extends RealmObject {

    //These booleans are used to track the migration status
    private boolean userMigrated;
    private boolean formMigrated;
    private boolean routeMigrated;

    public boolean isFormMigrated(){
        return formMigrated;
    }

    public void setFormMigrated(boolean migrated){
        formMigrated = migrated;
    }

    public boolean isUserMigrated() {
        return userMigrated;
    }

    public void setUserMigrated(boolean userMigrated) {
        this.userMigrated = userMigrated;
    }

    public boolean isRouteMigrated() {
        return routeMigrated;
    }

    public void setRouteMigrated(boolean routeMigrated) {
        this.routeMigrated = routeMigrated;
    }
}
