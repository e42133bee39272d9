/*
 * Saves, reads and deletes emergency contacts in Realm, with each static method opening and
 * closing its own Realm instance. Contacts are told apart by their emergencyType field and ordered
 * by position. getEmergencyContacts returns one type's contacts in ascending position as detached
 * copies. Deletion removes either every contact or only those of one type.
 */
package com.taldenor.ondemand.data.dao;

import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.ResponseEmergencyContacts;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class ResponseEmergencyContactsDao extends Dao<ResponseEmergencyContacts> {

    public ResponseEmergencyContactsDao(Realm realm) {
        super(realm);
    }

    /**
     * Writes the list with copyToRealmOrUpdate in one transaction; the returned list is the new
     * empty ArrayList, not the saved contacts.
     */
    public static List<ResponseEmergencyContacts> saveEmergencyContacts(List<ResponseEmergencyContacts> listOfEmergencyContacts) {
        List<ResponseEmergencyContacts> emergencyContacts = new ArrayList<>();
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(listOfEmergencyContacts));
        } finally {
            if (realm != null) realm.close();
        }
        return emergencyContacts;
    }

    public static void deleteEmergencyContacts() {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(realm1 -> realm1.where(ResponseEmergencyContacts.class).findAll().deleteAllFromRealm());
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * copyFromRealm runs before the finally block closes the Realm, so the returned contacts stay
     * readable; a type with no contacts gives an empty list.
     */
    public static List<ResponseEmergencyContacts> getEmergencyContacts(String type) {
        List<ResponseEmergencyContacts> emergencyContactsList = new ArrayList<>();
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm.copyFromRealm(realm.where(ResponseEmergencyContacts.class).equalTo("emergencyType", type).sort("position").findAll());
        } finally {
            if (realm != null) realm.close();
        }
    }

    public static void deleteEmergencyContactsByType(String type) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            // Sorting on position does not change which rows match; every contact of the given
            // type is removed in one transaction.
            realm.executeTransaction(realm1 -> realm1.where(ResponseEmergencyContacts.class).equalTo("emergencyType", type).sort("position").findAll().deleteAllFromRealm());
        } finally {
            if (realm != null) realm.close();
        }
    }
}
