/*
 * Stores one sub-status record as a Realm object that Gson fills from JSON, with each
 * @SerializedName giving the JSON key for its field. Two fields, modeInteger and accountId, have
 * no JSON key, so they are set through their setters rather than read from the payload. Equality
 * rests on id alone.
 */
package com.taldenor.ondemand.data.entity;

import com.taldenor.ondemand.models.SubStatusGroupId;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
@SuppressWarnings("unused")
public class SubStatusEntity extends RealmObject {
    /**
     * Each of these four constants spells the name of a field of this class, so it can name that
     * field wherever a field name string is needed, such as a Realm query; renaming a field means
     * changing its constant too.
     */
    public static final String ACCOUNT_ID = "accountId";
    public static final String PARENT_CODE = "parentCode";
    public static final String MODE_INTEGER = "modeInteger";
    public static final String ID = "id";
    private int modeInteger;

    public int getModeInteger() {
        return modeInteger;
    }

    public void setModeInteger(int modeInteger) {
        this.modeInteger = modeInteger;
    }

    /**
     * As the Realm primary key, id allows one stored object per value, so two records with the
     * same id cannot both be kept.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("status_id")
    private int statusId;

    @Expose
    @SerializedName("parent_code")
    private int parentCode;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("mode")
    private String mode;

    @Expose
    @SerializedName("locks")
    private boolean locks;

    @Expose
    @SerializedName("group_ids")
    private RealmList<Long> groupIds;

    @Expose
    @SerializedName("filter_group_ids")
    private SubStatusGroupId filterGroupIds;

    private long accountId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public int getParentCode() {
        return parentCode;
    }

    public void setParentCode(int parentCode) {
        this.parentCode = parentCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean getLocks() {
        return locks;
    }

    public void setLocks(boolean locks) {
        this.locks = locks;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public RealmList<Long> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(RealmList<Long> groupIds) {
        this.groupIds = groupIds;
    }

    public SubStatusGroupId getFilterGroupIds() {
        return filterGroupIds;
    }

    public void setFilterGroupIds(SubStatusGroupId filterGroupIds) {
        this.filterGroupIds = filterGroupIds;
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not a SubStatusEntity, null included, is unequal; otherwise two objects
        // match when their ids match, whatever their other fields hold, so two records with id 7
        // and different names are equal.
        if (!(obj instanceof SubStatusEntity)){
            return false;
        }
        SubStatusEntity subStatus = (SubStatusEntity) obj;
        return this.id == subStatus.getId();
    }
}
