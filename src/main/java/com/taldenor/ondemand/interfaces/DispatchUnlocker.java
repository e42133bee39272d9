/*
 * Contract for a host that supplies a context and its dispatch list, and that receives click and
 * result callbacks for a generic or a barcode unlock.
 */
package com.taldenor.ondemand.interfaces;

import android.content.Context;

import com.taldenor.ondemand.models.Dispatch;

import java.util.List;

public interface DispatchUnlocker {

  Context getBaseContext();

  List<Dispatch> getDispatches();

  enum UnlockType {
    GENERIC(0), BARCODE(1);

    private int value;

    UnlockType(int value) {
      this.value = value;
    }
  }

  void unlockClickCallback(UnlockType widgetType);

  void unlockCallback(UnlockType widgetType, boolean itemFound);

}
