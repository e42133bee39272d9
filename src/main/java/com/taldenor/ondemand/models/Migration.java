/*
 * Upgrades the Realm schema one version at a time, through a chain of blocks that each run when
 * oldVersion equals their number. Each block raises oldVersion at its end, so a database at
 * version 3 runs block 3 and then every later block within the same call. Most steps check
 * contains or hasField first and create a class only when it is missing. A class has to exist
 * before another class can link to it, so the order of steps inside a block matters. equals and
 * hashCode make every Migration instance equal to every other one.
 */
package com.taldenor.ondemand.models;

import com.taldenor.ondemand.data.entity.AddressEntity;
import com.taldenor.ondemand.data.entity.DispatchEntity;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

public class Migration implements RealmMigration{

    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {
        // Every step reads and changes this single schema object, so a class created in an earlier
        // block can be fetched with get in a later one.
        RealmSchema schema = realm.getSchema();
        //moving to first version
        if(oldVersion == 0){
            // Version 0 to 1 begins by adding DispatchNotification, keyed by a long id and
            // carrying a routeId.
            if(!schema.contains("DispatchNotification")){
                schema.create("DispatchNotification")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("routeId", long.class);
            }
            // NotificationConstants is created before PermissionsModel because PermissionsModel's
            // mNotificationConstants link fetches it with schema.get.
            if(!schema.contains("NotificationConstants")){
                schema.create("NotificationConstants")
                        .addField("notificationDistance", long.class)
                        .addField("timeToNotify", long.class);
            }
            if(!schema.contains("PermissionsModel")){
                schema.create("PermissionsModel")
                        .addField("username", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("canDelete", boolean.class)
                        .addField("canDrag", boolean.class)
                        .addField("allowEmptySuccessSubstatus", boolean.class)
                        .addField("autoNotifications", boolean.class)
                        .addField("canAdd", boolean.class)
                        .addRealmObjectField("mNotificationConstants", schema.get("NotificationConstants"));
            }
            // This step calls get on EvaluationInstanceModel and EvaluationToUpload without a
            // contains check, so both classes must already exist. Only routeId is added, and only
            // when the field is absent.
            if(!schema.get("EvaluationInstanceModel").hasField("routeId")){
                schema.get("EvaluationInstanceModel")
                        .addField("routeId", long.class);
            }
            if(!schema.get("EvaluationToUpload").hasField("routeId")){
                schema.get("EvaluationToUpload")
                        .addField("routeId", long.class);
            }
            // Raising the version here lets the version 1 block below run in the same call.
            oldVersion++;
        }
        //next migration
        if(oldVersion == 1){
            // Creates the same three flags that MigrationStatus exposes.
            if(!schema.contains("MigrationStatus")){
                schema.create("MigrationStatus")
                        .addField("userMigrated", boolean.class)
                        .addField("routeMigrated", boolean.class)
                        .addField("formMigrated", boolean.class);
            }
            // Permissions is keyed by userId, where the old PermissionsModel was keyed by
            // username. It has to exist before UserModel, whose permissions link fetches it.
            if(!schema.contains("Permissions")){
                schema.create("Permissions")
                        .addField("userId", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("canDelete", boolean.class)
                        .addField("canDrag", boolean.class)
                        .addField("allowEmptySuccessSubstatus", boolean.class)
                        .addField("canAdd", boolean.class)
                        .addField("autoNotifications", boolean.class)
                        .addField("enableNotifications", boolean.class)
                        .addField("chatEnabled", boolean.class)
                        .addField("notificationDistance", int.class)
                        .addField("notificationTime", int.class);
            }
            if(!schema.contains("UserModel")){
                schema.create("UserModel")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name", String.class)
                        .addField("uniqueHash", String.class)
                        .addField("accountId", long.class)
                        .addField("truckId", long.class)
                        .addField("accountName", String.class)
                        .addRealmObjectField("permissions", schema.get("Permissions"))
                        .addField("lastLoggedUser", boolean.class)
                        .addField("isPendingDeletion", boolean.class)
                        .addField("profilePicture", String.class)
                        .addField("pictureApproved", boolean.class);
            }
            //cleaning garbage
            if(schema.contains("PermissionsModel")){
                schema.remove("PermissionsModel");
            }
            if(schema.contains("NotificationConstants")){
                schema.remove("NotificationConstants");
            }
            oldVersion++;
        }
        //next migration
        if(oldVersion == 2){
            // Version 2 to 3 adds alert, availability and geofence settings to an existing
            // Permissions class. The field names are kept exactly as written, since stored data is
            // matched by name.
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("alertsEnabled", boolean.class)
                        .addField("availabilityEnabled", boolean.class)
                        .addField("geofenceDistance", int.class)
                        .addField("getGeofenceTime",int.class);
            }
            // Creates WaypointModel with string coordinates and int motion values.
            if(!schema.contains("WaypointModel")){
                schema.create("WaypointModel")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("routeId", long.class)
                        .addField("latitude",String.class)
                        .addField("longitude", String.class)
                        .addField("sendAt", String.class)
                        .addField("speed",int.class)
                        .addField("heading", int.class)
                        .addField("altitude", int.class)
                        .addField("accuracy", int.class)
                        .addField("trackBackLog", boolean.class);
            }
            if(schema.contains("DispatchNotification")){
                schema.get("DispatchNotification")
                        .addField("alertTypeGeoFence", boolean.class)
                        .addField("alertTypeNear", boolean.class);
            }
            // Adds availability tracking to UserModel, with the last available moment stored as a
            // Date.
            if(schema.contains("UserModel")){
                schema.get("UserModel")
                        .addField("isAvailable", boolean.class)
                        .addField("lastAvailableDate", Date.class);
            }
            // Unlike most classes here, PlaceModel is keyed by an int id.
            if(!schema.contains("PlaceModel")){
                schema.create("PlaceModel")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("name", String.class)
                        .addField("latitude", String.class)
                        .addField("longitude", String.class);
            }
            oldVersion++;
        }

        // Version 3 to 4 creates DispatchGroupEntity, whose dispatches list fetches
        // DispatchEntity, so DispatchEntity must already be in the schema.
        if(oldVersion==3){
            if (!schema.contains("DispatchGroupEntity")) {
                schema.create("DispatchGroupEntity")
                        .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                        .addField("slot", int.class)
                        .addField("groupKey", String.class)
                        .addField("statusCode", int.class)
                        .addRealmListField("dispatches", schema.get("DispatchEntity"));

            }
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("canDragPreRoute", boolean.class);
            }

            if(schema.contains("UserModel")) {
                schema.get("UserModel")
                        .addField("userNameCredential", String.class);
            }
            oldVersion++;
        }
        if(oldVersion==4){
            // The pickupAddress link fetches AddressEntity, which must exist whenever GuideEntity
            // does.
            if(schema.contains("GuideEntity")) {
                schema.get("GuideEntity")
                        .addRealmObjectField("pickupAddress", schema.get("AddressEntity"));
            }
            // The version rises whether or not GuideEntity exists, so later steps still run.
            oldVersion++;
        }
        // Version 5 to 6 adds a syncedImages count to DispatchEntity.
        if(oldVersion == 5) {
            if(schema.contains("DispatchEntity")) {
                schema.get("DispatchEntity")
                        .addField("syncedImages", int.class);
            }
            oldVersion++;
        }
        // Version 6 to 7 adds the two activation code strings to UserModel.
        if(oldVersion==6){
            if(schema.contains("UserModel")) {
                schema.get("UserModel")
                        .addField("activationCode", String.class)
                        .addField("activationCodeClusterURL", String.class);
            }
            oldVersion++;
        }

        // groupIds is a list of boxed Long values, not a list of linked objects.
        if(oldVersion==7){
            if(schema.contains("GuideEntity")) {
                schema.get("GuideEntity")
                        .addRealmListField("groupIds", Long.class);
            }
            oldVersion++;
        }

        // Version 8 to 9 adds the two arrived flags to Permissions.
        if(oldVersion==8){
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("enableArrivedOnPickup", boolean.class)
                        .addField("enableArrivedOnDelivery", boolean.class);
            }
            oldVersion++;
        }
        // Version 9 to 10 adds massiveManagement to Permissions and the user's place id and name
        // to UserModel.
        if(oldVersion==9){
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("massiveManagement",boolean.class);
            }
            if(schema.contains("UserModel")) {
                schema.get("UserModel")
                        .addField("placeId",long.class)
                        .addField("placeName",String.class);
            }
            oldVersion++;
        }
        if(oldVersion==10){
            if(schema.contains("GuideEntity")) {
                schema.get("GuideEntity")
                        .addField("placeId",long.class);
            }
            oldVersion++;
        }

        // Version 11 to 12 adds the scanning settings. These are the shown flag on DispatchEntity,
        // pickup and delivery scanning plus a list of exception codes on Permissions, and a lock
        // flag on ItemEntity.
        if(oldVersion==11){
            if(schema.contains("DispatchEntity")) {
                schema.get("DispatchEntity")
                        .addField("isMandatoryScanShown",boolean.class);
            }
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("scanningPickup",boolean.class)
                        .addField("scanningDelivery",boolean.class)
                        .addRealmListField("itemCodesExceptions",String.class);
            }
            if(schema.contains("ItemEntity")) {
                schema.get("ItemEntity")
                        .addField("isLocked",boolean.class);
            }
            oldVersion++;
        }

        // Version 12 to 13 adds itemsWereManaged to GuideEntity.
        if(oldVersion==12){
            if(schema.contains("GuideEntity")){
               schema.get("GuideEntity")
                       .addField("itemsWereManaged",boolean.class);
            }
            oldVersion++;
        }

        // Version 13 to 14 stores route start and end coordinates as nullable Double fields.
        if(oldVersion==13){
            if(schema.contains("Permissions")){
                schema.get("Permissions")
                        .addField("simplifiedPreRoute", boolean.class);
            }
            if(schema.contains("RouteEntity")){
                schema.get("RouteEntity")
                        .addField("startLatitude",Double.class)
                        .addField("startLongitude",Double.class)
                        .addField("endLatitude",Double.class)
                        .addField("endLongitude",Double.class);
            }
            oldVersion++;
        }

        // Version 14 to 15 creates BulkPickupEntity, keyed by an int id and carrying the
        // dispatch's web id.
        if(oldVersion==14){
            if(!schema.contains("BulkPickupEntity")) {
                schema.create("BulkPickupEntity")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("code",String.class)
                        .addField("dispatchWebId",int.class)
                        .addField("isDispatchCreated",boolean.class);
            }
            oldVersion++;
        }

        // Version 15 to 16 gives TruckEntity and SubStatusEntity the same kind of Long groupIds
        // list that GuideEntity got at step 7.
        if(oldVersion==15){
            if(schema.contains("TruckEntity")){
                schema.get("TruckEntity")
                    .addRealmListField("groupIds", Long.class);
            }
            if(schema.contains("SubStatusEntity")){
                schema.get("SubStatusEntity")
                        .addRealmListField("groupIds", Long.class);
            }
            oldVersion++;
        }

        if (oldVersion==16){
            if(schema.contains("Permissions")){
                schema.get("Permissions")
                        .addField("enableDelayedNotification", boolean.class);
            }
            // The filterGroupIds link is added only when SubStatusGroupId is created in this step.
            // If that class already existed, the variable stays null and SubStatusEntity gets no
            // link.
            RealmObjectSchema subStatusFilterSchema;
            if(!schema.contains("SubStatusGroupId")) {
                subStatusFilterSchema= schema.create("SubStatusGroupId")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addRealmListField("orderIds",Long.class)
                        .addRealmListField("truckIds",Long.class);
            }else{
                subStatusFilterSchema = null;
            }
            if(schema.contains("SubStatusEntity")){
                if(subStatusFilterSchema!=null) {
                    schema.get("SubStatusEntity")
                            .addRealmObjectField("filterGroupIds", subStatusFilterSchema);
                }
            }

            // EmergencyContacts is created only if absent, keyed by an int id with a position for
            // ordering.
            if(!schema.contains("EmergencyContacts")) {
                schema.create("EmergencyContacts")
                        .addField("id",int.class,FieldAttribute.PRIMARY_KEY)
                        .addField("position",int.class)
                        .addField("name",String.class)
                        .addField("phone_no",String.class)
                        .addField("emergencyType",String.class);
            }
            oldVersion++;
        }

        // Version 17 to 18 adds the arrival flag to DispatchEntity.
        if(oldVersion==17){
            if(schema.contains("DispatchEntity")){
                schema.get("DispatchEntity")
                        .addField("isUserArrivedAtDestination",boolean.class);
            }
            oldVersion++;
        }
        // Version 18 to 19 adds version and endType to DispatchEntity and store-change,
        // security-check and blocked-version settings to Permissions. It also adds a userId to
        // WaypointEntity.
        if(oldVersion==18){
            if(schema.contains("DispatchEntity")){
                schema.get("DispatchEntity")
                        .addField("version",long.class)
                        .addField("endType",int.class);
            }
            if(schema.contains("Permissions")){
                schema.get("Permissions")
                        .addField("allowUserToChangeStore",boolean.class)
                        .addField("enableSecurityCheck",boolean.class)
                        .addRealmListField("blockAppVersion",String.class);
            }
            if(schema.contains("WaypointEntity")){
                schema.get("WaypointEntity")
                        .addField("userId",long.class);
            }
            oldVersion++;
        }

        // Version 19 to 20 adds the locked flag to Permissions.
        if(oldVersion==19) {
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("locked", boolean.class);
            }
            oldVersion++;
        }
        // Version 20 is the last step in the chain and adds canAddOrderApp to Permissions.
        if(oldVersion==20) {
            if(schema.contains("Permissions")) {
                schema.get("Permissions")
                        .addField("canAddOrderApp", boolean.class);
            }
        }
    }

    /**
     * Any Migration equals any other Migration, because the class holds no state that could differ
     * between instances.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj != null && obj instanceof Migration);
    }

    @Override
    public int hashCode() {
        // Uses the class hash, so every instance hashes alike, as equals requires.
        return Migration.class.hashCode();
    }
}
