/*
 * Holds one contact (numeric id, email, phone, identifier and name) in a form that Realm stores
 * with the id as primary key, that Gson maps to and from the JSON keys id, email, phone,
 * identifier and name through @Expose and @SerializedName, and that Android can pass between
 * components as a Parcelable. Every public getter and setter goes through the realmGet$ and
 * realmSet$ accessors rather than touching fields directly, so a Realm proxy subclass that
 * overrides those accessors can serve the database values. The Parcel constructor and
 * writeToParcel must handle the fields in the same order.
 */
package com.taldenor.ondemand.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_taldenor_ondemand_data_entity_ContactEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class ContactEntity extends RealmObject implements Parcelable,
        com_taldenor_ondemand_data_entity_ContactEntityRealmProxyInterface {

    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int contactId;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("identifier")
    private String identifier;

    @Expose
    @SerializedName("name")
    private String name;

    public ContactEntity() {
        // A Realm proxy instance receives its object context here before any accessor runs; a
        // plain instance skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    protected ContactEntity(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Reads in exactly the order writeToParcel writes: int id, then email, phone, identifier
        // and name; changing the order on one side only would put strings into the wrong fields.
        realmSet$contactId(in.readInt());
        realmSet$email(in.readString());
        realmSet$phone(in.readString());
        realmSet$identifier(in.readString());
        realmSet$name(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor above.
        dest.writeInt(realmGet$contactId());
        dest.writeString(realmGet$email());
        dest.writeString(realmGet$phone());
        dest.writeString(realmGet$identifier());
        dest.writeString(realmGet$name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds instances with new ContactEntity(in), which is a plain object rather than a proxy, so
     * a contact rebuilt from a Parcel is not attached to any Realm.
     */
    public static final Creator<ContactEntity> CREATOR = new Creator<ContactEntity>() {
        @Override
        public ContactEntity createFromParcel(Parcel in) {
            return new ContactEntity(in);
        }

        @Override
        public ContactEntity[] newArray(int size) {
            return new ContactEntity[size];
        }
    };

    /**
     * The id is the primary key, which is read from the JSON key "id".
     */
    public int getId() {
        return realmGet$contactId();
    }

    public void setId(int contactId) {
        realmSet$contactId(contactId);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public String getIdentifier() {
        return realmGet$identifier();
    }

    public void setIdentifier(String identifier) {
        realmSet$identifier(identifier);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * These accessors are the only code that touches the fields; every public getter and setter
     * above delegates to them.
     */
    @Override
    public int realmGet$contactId() {
        return contactId;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$identifier() {
        return identifier;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$contactId(int contactId) {
        this.contactId = contactId;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$identifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }
}
