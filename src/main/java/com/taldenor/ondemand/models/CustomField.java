/*
 * Holds a named, selectable chip value whose chip text is its name and whose selection state is
 * kept only in memory.
 */
package com.taldenor.ondemand.models;

import com.taldenor.ondemand.interfaces.Chipeable;

public class CustomField implements Chipeable
{

  private String name;
  private boolean isSelected;

  public CustomField(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  @Override
  public int getChipResIcon() {
    return -1;
  }

  @Override
  public String getChipText() {
    return name;
  }

  @Override
  public boolean isSelected() {
    return isSelected;
  }

  @Override
  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  @Override
  public String toString() {
    return name + " ";
  }

  @Override
  public boolean equals(Object object)
  {
    if (!(object instanceof CustomField)) {
      return false;
    }

    CustomField field = (CustomField)object;
    // Equality rests only on the name; selection state is ignored.
    return this.name.equals(field.getChipText());

  }
}
