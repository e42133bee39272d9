/*
 * Integer codes for dispatch status, sync status, notification status, address mode and end type,
 * each group paired with a source-retained IntDef annotation. The same numbers repeat across
 * groups, so the annotation on a parameter or field is what lets lint reject a value from the
 * wrong group.
 */
package com.taldenor.ondemand.helpers;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DispatchConstants {

  /**
   * SOURCE retention drops the annotation after compilation, so it only serves lint and adds
   * nothing at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({STATUS_CODE_IN_ROUTE, STATUS_CODE_DELIVERED, STATUS_CODE_FAILED, STATUS_CODE_PARTIAL})
  public @interface DispatchStatus { }

  public static final int STATUS_CODE_IN_ROUTE = 0;
  public static final int STATUS_CODE_DELIVERED = 1;
  public static final int STATUS_CODE_FAILED = 2;
  public static final int STATUS_CODE_PARTIAL = 3;

  // Database was not necessarily updated
  public static final int SYNC_STATUS_UNSYNCED = 0;
  // Data was already updated to the server
  public static final int SYNC_STATUS_SYNCED = 1;
  // Data is being synced to the server
  public static final int SYNC_STATUS_SYNCING = 2;

  @Retention(RetentionPolicy.SOURCE)
  @IntDef({SYNC_STATUS_UNSYNCED, SYNC_STATUS_SYNCED, SYNC_STATUS_SYNCING})
  public @interface SyncStatus { }

  @Retention(RetentionPolicy.SOURCE)
  @IntDef({NOT_NOTIFIED, NOTIFIED, NOTIFICATION_FAILED})
  public @interface NotificationStatus { }

  public static final int NOT_NOTIFIED = 0;
  public static final int NOTIFIED = 1;
  public static final int NOTIFICATION_FAILED = 2;


  @Retention(RetentionPolicy.SOURCE)
  @IntDef({MODE_ANY, MODE_DEFAULT, MODE_PICKUP_ONLY, MODE_PICKUP_AND_DELIVERY, MODE_PICKUP_AND_DROP, MODE_DROP})
  public @interface ModeType { }

  /**
   * MODE_ANY is -1, outside the 0–4 range used by the concrete modes.
   */
  public static final int MODE_ANY = -1;
  public static final int MODE_DEFAULT = 0;
  public static final int MODE_PICKUP_ONLY = 1;
  public static final int MODE_PICKUP_AND_DELIVERY = 2;
  public static final int MODE_PICKUP_AND_DROP = 3;
  public static final int MODE_DROP = 4;


  @Retention(RetentionPolicy.SOURCE)
  @IntDef({END_TYPE_NORMAL, END_TYPE_MASSIVE, END_TYPE_CLOSE_ROUTE})
  public @interface EndType { }

  public static final int END_TYPE_NORMAL = 0;
  public static final int END_TYPE_MASSIVE = 1;
  public static final int END_TYPE_CLOSE_ROUTE = 2;

  /**
   * The private constructor keeps this a holder of constants with no instances.
   */
  private DispatchConstants() {

  }
}
