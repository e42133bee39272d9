/*
 * Defines a user record that Realm stores and Gson maps from JSON, with a fluent Builder for
 * creating one in code. Each public getter and setter forwards to the matching realmGet$ or
 * realmSet$ method from the proxy interface, and only those methods touch the fields, so an
 * override of them sees every read and write. The Builder gathers values in its own fields and
 * hands itself to a private constructor that copies them across through the setters. Both
 * constructors call realm$injectObjectContext when the instance is a RealmObjectProxy.
 */
package com.taldenor.ondemand.models.RealmModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class UserModel extends RealmObject
        implements com_taldenor_ondemand_models_RealmModels_UserModelRealmProxyInterface {

    /**
     * Realm's primary key, so no two stored UserModel objects can share the same id value.
     */
    @SerializedName("id")
    @PrimaryKey
    @Expose
    private long id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("unique_hash")
    @Expose
    private String uniqueHash;
    @SerializedName("account_id")
    @Expose
    private long accountId;
    @SerializedName("account_name")
    @Expose
    private String accountName;
    @SerializedName("permissions")
    @Expose
    private Permissions permissions;
    @SerializedName("place_id")
    @Expose
    private long placeId;
    @SerializedName("place_name")
    @Expose
    private String placeName;
    /**
     * Has no JSON key and starts at 0; only setTruckId or the Builder change it.
     */
    private long truckId;
    /**
     * The Builder has no counterpart for this field, so a built user keeps null here until
     * setLastAvailableDate is called.
     */
    private Date lastAvailableDate;
    private boolean lastLoggedUser;
    private boolean isPendingDeletion;
    @SerializedName("picture")
    @Expose
    private String profilePicture;
    @SerializedName("picture_approved")
    @Expose
    private boolean pictureApproved;
    @SerializedName("is_available")
    private boolean isAvailable;
    @SerializedName("username")
    @Expose
    private String userNameCredential;
    /**
     * Neither activation field has JSON annotations; they are filled only by the Builder or their
     * setters.
     */
    private String activationCode;
    private String activationCodeClusterURL;

    /**
     * The public no-argument constructor is the one Realm and Gson can call. The defaults go
     * through realmSet$ rather than direct field writes, so they reach any override of those
     * methods. Their values match Java's own defaults of 0 and false.
     */
    public UserModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$truckId(0L);
        realmSet$lastLoggedUser(false);
        realmSet$isPendingDeletion(false);
        realmSet$pictureApproved(false);
        realmSet$isAvailable(false);
    }

    /**
     * Private, so outside code supplies values only through Builder.build(). Defaults are written
     * first, then each of the sixteen Builder fields is copied over them.
     */
    private UserModel(Builder builder) {
        realmSet$truckId(0L);
        realmSet$lastLoggedUser(false);
        realmSet$isPendingDeletion(false);
        realmSet$pictureApproved(false);
        realmSet$isAvailable(false);
        // Unset Builder fields still hold Java defaults and are copied as they are. For example,
        // new Builder().id(7).name("sample").build() gives id 7, name "sample", accountId, truckId
        // and placeId 0, false flags and null strings.
        setId(builder.id);
        setName(builder.name);
        setUniqueHash(builder.uniqueHash);
        setAccountId(builder.accountId);
        setAccountName(builder.accountName);
        setPermissions(builder.permissions);
        setTruckId(builder.truckId);
        setLastLoggedUser(builder.lastLoggedUser);
        // The Builder's isPendingDeletion value goes through setPendingDeletion, which writes the
        // isPendingDeletion field.
        setPendingDeletion(builder.isPendingDeletion);
        setProfilePicture(builder.profilePicture);
        setPictureApproved(builder.pictureApproved);
        setUserNameCredential(builder.userNameCredential);
        setActivationCode(builder.activationCode);
        setActivationCodeClusterURL(builder.activationCodeClusterURL);
        setPlaceId(builder.placeId);
        setPlaceName(builder.placeName);
        // Here the object context is injected after all setters have run, while the no-argument
        // constructor injects it before its defaults.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Every getter and setter below delegates to the realmGet$ or realmSet$ pair of the same field
     * with no checks, so null strings and any long value are stored exactly as given.
     */
    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getUniqueHash() {
        return realmGet$uniqueHash();
    }

    public void setUniqueHash(String uniqueHash) {
        realmSet$uniqueHash(uniqueHash);
    }

    public long getAccountId() {
        return realmGet$accountId();
    }

    public void setAccountId(long accountId) {
        realmSet$accountId(accountId);
    }

    public String getAccountName() {
        return realmGet$accountName();
    }

    public void setAccountName(String accountName) {
        realmSet$accountName(accountName);
    }

    public Permissions getPermissions() {
        return realmGet$permissions();
    }

    public void setPermissions(Permissions permissions) {
        realmSet$permissions(permissions);
    }

    public long getTruckId() {
        return realmGet$truckId();
    }

    public void setTruckId(long truckId) {
        realmSet$truckId(truckId);
    }

    public boolean isLastLoggedUser() {
        return realmGet$lastLoggedUser();
    }

    public void setLastLoggedUser(boolean lastLoggedUser) {
        realmSet$lastLoggedUser(lastLoggedUser);
    }

    public boolean isPendingDeletion() {
        return realmGet$isPendingDeletion();
    }

    /**
     * The setter name drops the "is" prefix but writes the isPendingDeletion field.
     */
    public void setPendingDeletion(boolean pendingDeletion) {
        realmSet$isPendingDeletion(pendingDeletion);
    }

    public String getProfilePicture() {
        return realmGet$profilePicture();
    }

    public void setProfilePicture(String profilePicture) {
        realmSet$profilePicture(profilePicture);
    }

    public boolean isPictureApproved() {
        return realmGet$pictureApproved();
    }

    public void setPictureApproved(boolean pictureApproved) {
        realmSet$pictureApproved(pictureApproved);
    }

    public boolean isAvailable() {
        return realmGet$isAvailable();
    }

    /**
     * Writes the isAvailable field; the getter keeps the "is" form while this setter does not.
     */
    public void setAvailable(boolean available) {
        realmSet$isAvailable(available);
    }

    public String getUserNameCredential() {
        return realmGet$userNameCredential();
    }

    public void setUserNameCredential(String userNameCredential) {
        realmSet$userNameCredential(userNameCredential);
    }

    /**
     * Returns the name field directly, so a user whose name was never set yields null rather than
     * a text.
     */
    @Override
    public String toString() {
        return this.realmGet$name();
    }

    public Date getLastAvailableDate() {
        return realmGet$lastAvailableDate();
    }

    public void setLastAvailableDate(Date lastAvailableDate) {
        realmSet$lastAvailableDate(lastAvailableDate);
    }

    public String getActivationCode() {
        return realmGet$activationCode();
    }

    public void setActivationCode(String activationCode) {
        realmSet$activationCode(activationCode);
    }

    public String getActivationCodeClusterURL() {
        return realmGet$activationCodeClusterURL();
    }

    public void setActivationCodeClusterURL(String activationCodeClusterURL) {
        realmSet$activationCodeClusterURL(activationCodeClusterURL);
    }

    public long getPlaceId() {
        return realmGet$placeId();
    }

    public void setPlaceId(long placeId) {
        realmSet$placeId(placeId);
    }

    public String getPlaceName() {
        return realmGet$placeName();
    }

    public void setPlaceName(String placeName) {
        realmSet$placeName(placeName);
    }

    /**
     * The realmGet$ methods implement the generated proxy interface and are the only code in this
     * class that reads the fields directly.
     */
    @Override
    public long realmGet$accountId() {
        return accountId;
    }

    @Override
    public String realmGet$accountName() {
        return accountName;
    }

    @Override
    public String realmGet$activationCode() {
        return activationCode;
    }

    @Override
    public String realmGet$activationCodeClusterURL() {
        return activationCodeClusterURL;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isAvailable() {
        return isAvailable;
    }

    @Override
    public boolean realmGet$isPendingDeletion() {
        return isPendingDeletion;
    }

    @Override
    public Date realmGet$lastAvailableDate() {
        return lastAvailableDate;
    }

    @Override
    public boolean realmGet$lastLoggedUser() {
        return lastLoggedUser;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    /**
     * Returns the held Permissions object itself, not a copy, so changes made through it affect
     * this user.
     */
    @Override
    public Permissions realmGet$permissions() {
        return permissions;
    }

    @Override
    public boolean realmGet$pictureApproved() {
        return pictureApproved;
    }

    @Override
    public long realmGet$placeId() {
        return placeId;
    }

    @Override
    public String realmGet$placeName() {
        return placeName;
    }

    @Override
    public String realmGet$profilePicture() {
        return profilePicture;
    }

    @Override
    public long realmGet$truckId() {
        return truckId;
    }

    @Override
    public String realmGet$uniqueHash() {
        return uniqueHash;
    }

    @Override
    public String realmGet$userNameCredential() {
        return userNameCredential;
    }

    /**
     * The realmSet$ methods are the only code in this class that assigns the fields. The public
     * setters, both constructors and the Builder path all end here.
     */
    @Override
    public void realmSet$accountId(long accountId) {
        this.accountId = accountId;
    }

    @Override
    public void realmSet$accountName(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public void realmSet$activationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    @Override
    public void realmSet$activationCodeClusterURL(String activationCodeClusterURL) {
        this.activationCodeClusterURL = activationCodeClusterURL;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$isAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    @Override
    public void realmSet$isPendingDeletion(boolean isPendingDeletion) {
        this.isPendingDeletion = isPendingDeletion;
    }

    @Override
    public void realmSet$lastAvailableDate(Date lastAvailableDate) {
        this.lastAvailableDate = lastAvailableDate;
    }

    @Override
    public void realmSet$lastLoggedUser(boolean lastLoggedUser) {
        this.lastLoggedUser = lastLoggedUser;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$permissions(Permissions permissions) {
        // Stores the reference as given; null is accepted and later returned by getPermissions.
        this.permissions = permissions;
    }

    @Override
    public void realmSet$pictureApproved(boolean pictureApproved) {
        this.pictureApproved = pictureApproved;
    }

    @Override
    public void realmSet$placeId(long placeId) {
        this.placeId = placeId;
    }

    @Override
    public void realmSet$placeName(String placeName) {
        this.placeName = placeName;
    }

    @Override
    public void realmSet$profilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    @Override
    public void realmSet$truckId(long truckId) {
        this.truckId = truckId;
    }

    @Override
    public void realmSet$uniqueHash(String uniqueHash) {
        this.uniqueHash = uniqueHash;
    }

    @Override
    public void realmSet$userNameCredential(String userNameCredential) {
        this.userNameCredential = userNameCredential;
    }


    /**
     * Fluent builder whose setters each overwrite their field and return the same Builder for
     * chaining. Calling id(1).id(2) therefore keeps 2. lastAvailableDate and isAvailable have no
     * setters here.
     */
    public static final class Builder {
        private long id;
        private String name;
        private String uniqueHash;
        private long accountId;
        private String accountName;
        private Permissions permissions;
        private long truckId;
        private long placeId;
        private String placeName;
        private boolean lastLoggedUser;
        private boolean isPendingDeletion;
        private String profilePicture;
        private boolean pictureApproved;
        private String userNameCredential;
        private String activationCode;
        private String activationCodeClusterURL;

        public Builder() {
        }

        /**
         * Sets the value the new user gets as its Realm primary key; leaving it out gives id 0.
         */
        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder uniqueHash(String val) {
            uniqueHash = val;
            return this;
        }

        public Builder accountId(long val) {
            accountId = val;
            return this;
        }

        public Builder accountName(String val) {
            accountName = val;
            return this;
        }

        public Builder permissions(Permissions val) {
            permissions = val;
            return this;
        }

        public Builder truckId(long val) {
            truckId = val;
            return this;
        }

        public Builder lastLoggedUser(boolean val) {
            lastLoggedUser = val;
            return this;
        }

        /**
         * Keeps the field's "is" prefix; the private UserModel constructor passes this value to
         * setPendingDeletion.
         */
        public Builder isPendingDeletion(boolean val) {
            isPendingDeletion = val;
            return this;
        }

        public Builder profilePicture(String val) {
            profilePicture = val;
            return this;
        }

        public Builder pictureApproved(boolean val) {
            pictureApproved = val;
            return this;
        }

        public Builder userNameCredential(String val) {
            userNameCredential = val;
            return this;
        }

        public Builder activationCode(String val) {
            activationCode = val;
            return this;
        }

        public Builder activationCodeClusterURL(String val) {
            activationCodeClusterURL = val;
            return this;
        }

        public Builder placeId(long val) {
            placeId = val;
            return this;
        }

        public Builder placeName(String val) {
            placeName = val;
            return this;
        }

        /**
         * Each call creates a separate UserModel from the current values. One Builder can build
         * several users, and they share the same Permissions reference.
         */
        public UserModel build() {
            return new UserModel(this);
        }
    }
}
