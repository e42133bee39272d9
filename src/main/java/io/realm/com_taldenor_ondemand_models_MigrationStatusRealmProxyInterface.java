/*
 * Accessor pairs for three boolean flags, which the MigrationStatus proxy implements and its copy,
 * insert and JSON paths call through casts.
 */
package io.realm;

public interface com_taldenor_ondemand_models_MigrationStatusRealmProxyInterface {
    public boolean realmGet$userMigrated();
    public void realmSet$userMigrated(boolean value);
    public boolean realmGet$routeMigrated();
    public void realmSet$routeMigrated(boolean value);
    public boolean realmGet$formMigrated();
    public void realmSet$formMigrated(boolean value);
}
