/*
 * Maps layout resource ids to binding classes in two steps: INTERNAL_LAYOUT_ID_LOOKUP turns a
 * resource id into a small local constant, and a switch on that constant checks the root view's
 * tag before building the binding. getLayoutId goes the other way, from a tag string to the
 * resource id, through a holder class, and convertBrIdToString names binding ids.
 * collectDependencies adds the base adapters mapper so a merged mapper consults it too.
 */
package com.taldenor.ondemand;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldenor.ondemand.databinding.DialogUserLockedLayoutBindingImpl;
import com.taldenor.ondemand.databinding.RouteNotCreatedDialogBindingImpl;

import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's data binding mapper, in the form the data binding compiler generates: it maps the
 * two data binding layouts to their binding classes, checking the root view's layout tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, which the checks
   * below treat as an unknown layout.
   */
  private static final int LAYOUT_DIALOGUSERLOCKEDLAYOUT = 1;

  private static final int LAYOUT_ROUTENOTCREATEDDIALOG = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldenor.ondemand.R.layout.dialog_user_locked_layout, LAYOUT_DIALOGUSERLOCKEDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.taldenor.ondemand.R.layout.route_not_created_dialog, LAYOUT_ROUTENOTCREATEDDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layout ids return null rather than throw.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The check comes before the switch, so a known layout whose root has no tag throws
      // RuntimeException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGUSERLOCKEDLAYOUT: {
          // The tag must match exactly; any other tag throws IllegalArgumentException instead of
          // returning a mismatched binding.
          if ("layout/dialog_user_locked_layout_0".equals(tag)) {
            return new DialogUserLockedLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_locked_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ROUTENOTCREATEDDIALOG: {
          if ("layout/route_not_created_dialog_0".equals(tag)) {
            return new RouteNotCreatedDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for route_not_created_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Neither layout is handled here, so this form returns null once the tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The nested holder builds its map on the first call here, not when the mapper class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      // The reverse of the tag checks in getDataBinder; both sets of strings must stay in step.
      sKeys.put("layout/dialog_user_locked_layout_0", com.taldenor.ondemand.R.layout.dialog_user_locked_layout);
      sKeys.put("layout/route_not_created_dialog_0", com.taldenor.ondemand.R.layout.route_not_created_dialog);
    }
  }
}
