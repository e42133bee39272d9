/*
 * Declares getter and setter pairs for a Realm user record. It holds long ids for the user, place,
 * account and truck, plus names, credential and activation strings and several status flags. It
 * also has a profile picture string, an availability date, a unique hash and a linked Permissions
 * object. Code holding this interface reads and writes every stored value through these pairs
 * rather than through fields.
 */
package io.realm;

import com.taldenor.ondemand.models.RealmModels.Permissions;

import java.util.Date;

public interface com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public long realmGet$placeId();
    public void realmSet$placeId(long value);
    public String realmGet$placeName();
    public void realmSet$placeName(String value);
    public long realmGet$accountId();
    public void realmSet$accountId(long value);
    public String realmGet$accountName();
    public void realmSet$accountName(String value);
    public String realmGet$userNameCredential();
    public void realmSet$userNameCredential(String value);
    public String realmGet$activationCode();
    public void realmSet$activationCode(String value);
    public String realmGet$activationCodeClusterURL();
    public void realmSet$activationCodeClusterURL(String value);
    public boolean realmGet$isPendingDeletion();
    public void realmSet$isPendingDeletion(boolean value);
    /**
     * Permissions is itself a Realm model, so this pair holds a reference to a separate
     * Permissions object, whose flags are read through that object's own accessors.
     */
    public Permissions realmGet$permissions();
    public void realmSet$permissions(Permissions value);
    public boolean realmGet$lastLoggedUser();
    public void realmSet$lastLoggedUser(boolean value);
    public boolean realmGet$pictureApproved();
    public void realmSet$pictureApproved(boolean value);
    public String realmGet$profilePicture();
    public void realmSet$profilePicture(String value);
    public boolean realmGet$isAvailable();
    public void realmSet$isAvailable(boolean value);
    /**
     * lastAvailableDate uses java.util.Date, a mutable reference type that can hold null, unlike
     * the primitive isAvailable flag above it.
     */
    public Date realmGet$lastAvailableDate();
    public void realmSet$lastAvailableDate(Date value);
    public String realmGet$uniqueHash();
    public void realmSet$uniqueHash(String value);
    public long realmGet$truckId();
    public void realmSet$truckId(long value);
}
