/*
 * Serializable contract for a selectable chip with text and an optional icon resource.
 */
package com.taldenor.ondemand.interfaces;

import java.io.Serializable;

public interface Chipeable extends Serializable {
  int NOT_ICON = -1;

  String getChipText();

  int getChipResIcon();

  boolean isSelected();

  void setSelected(boolean selected);
}
