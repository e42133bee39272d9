/*
 * Emergency contact stored in Realm under the class name EmergencyContacts and filled by Gson from
 * JSON keys id, name, phone_no and position. Id is the primary key, so each stored contact needs a
 * distinct id.
 */
package com.taldenor.ondemand.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass(name = "EmergencyContacts")
public class ResponseEmergencyContacts extends RealmObject {

  /**
   * EMERGENCY_TYPE and EMERGENCY_POSITION match the Realm field names emergencyType and position,
   * so they can name those fields in queries.
   */
  public static final String EMERGENCY_CONTACTS = "emergency_contacts";
  public static final String EMERGENCY_TYPE = "emergencyType";
  public static final String EMERGENCY_MESSAGES = "emergency_messages";
  public static final String EMERGENCY_POSITION = "position";

  @SerializedName("id")
  @PrimaryKey
  @Expose
  private int id;

  @SerializedName("name")
  @Expose
  private String name;

  /**
   * The JSON key and the field both keep the snake_case name, while the accessors are getPhoneNo
   * and setPhone_no.
   */
  @SerializedName("phone_no")
  @Expose
  private String phone_no;

  @SerializedName("position")
  @Expose
  private int position;

  /**
   * Has no SerializedName or Expose annotation, so Gson set to require Expose skips it, and it is
   * filled only through setEmergencyType.
   */
  private String emergencyType;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPhoneNo() {
    return phone_no;
  }

  public void setPhone_no(String phone_no) {
    this.phone_no = phone_no;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public String getEmergencyType() {
    return emergencyType;
  }

  public void setEmergencyType(String emergencyType) {
    this.emergencyType = emergencyType;
  }
}
