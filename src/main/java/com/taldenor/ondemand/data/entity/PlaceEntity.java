/*
 * Defines a place stored by Realm, with id, name and coordinates bound from JSON by Gson, and an
 * account id set only locally. Public accessors route through the realmGet$/realmSet$
 * proxy-interface methods, which here touch the fields directly. The constructor injects the proxy
 * context when the instance is a RealmObjectProxy and sets no defaults. hasCoordinates reports
 * whether both coordinate strings are present.
 */
package com.taldenor.ondemand.data.entity;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_taldenor_ondemand_data_entity_PlaceEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass
public class PlaceEntity extends RealmObject implements com_taldenor_ondemand_data_entity_PlaceEntityRealmProxyInterface {

	/**
	 * These constants spell the field names of id and accountId.
	 */
	public static final String ID = "id";
	public static final String ACCOUNT_ID = "accountId";

	@Expose
	@SerializedName("id")
	@PrimaryKey
	private int id;

	@Expose
	@SerializedName("name")
	private String name;

	/**
	 * Latitude and longitude are kept as strings; nothing here parses them or checks their range.
	 */
	@Expose
	@SerializedName("latitude")
	private String latitude;

	@Expose
	@SerializedName("longitude")
	private String longitude;

	/**
	 * Has no JSON annotation, so it is assigned only through setAccountId.
	 */
	private long accountId;

	public PlaceEntity() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public int getId() {
		return realmGet$id();
	}

	public void setId(int id) {
		realmSet$id(id);
	}

	public String getName() {
		return realmGet$name();
	}

	public void setName(String name) {
		realmSet$name(name);
	}

	public String getLatitude() {
		return realmGet$latitude();
	}

	public void setLatitude(String latitude) {
		realmSet$latitude(latitude);
	}

	public String getLongitude() {
		return realmGet$longitude();
	}

	public void setLongitude(String longitude) {
		realmSet$longitude(longitude);
	}

	public void setAccountId(long accountId) {
		realmSet$accountId(accountId);
	}

	public long getAccountId() {
		return realmGet$accountId();
	}

	/**
	 * True only when both strings are non-null and non-empty. For example, "12.5" with "" gives
	 * false, while whitespace such as " " counts as present.
	 */
	public boolean hasCoordinates() {
		return !TextUtils.isEmpty(realmGet$latitude()) && !TextUtils.isEmpty(realmGet$longitude());
	}

	/**
	 * These proxy-interface methods read and write the fields with no conversion or checks.
	 */
	@Override
	public long realmGet$accountId() {
		return accountId;
	}

	@Override
	public int realmGet$id() {
		return id;
	}

	@Override
	public String realmGet$latitude() {
		return latitude;
	}

	@Override
	public String realmGet$longitude() {
		return longitude;
	}

	@Override
	public String realmGet$name() {
		return name;
	}

	@Override
	public void realmSet$accountId(long accountId) {
		this.accountId = accountId;
	}

	@Override
	public void realmSet$id(int id) {
		this.id = id;
	}

	@Override
	public void realmSet$latitude(String latitude) {
		this.latitude = latitude;
	}

	@Override
	public void realmSet$longitude(String longitude) {
		this.longitude = longitude;
	}

	@Override
	public void realmSet$name(String name) {
		this.name = name;
	}
}
