/*
 * Concrete binding for route_not_created_dialog with no bound variables. It maps the five views
 * that have ids, plus the root LinearLayout, from the inflated tree. A dirty flag drives the
 * rebind cycle, though executeBindings only clears it.
 */
package com.taldenor.ondemand.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RouteNotCreatedDialogBindingImpl extends RouteNotCreatedDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for the views with ids. Slot 0 holds the root LinearLayout, which is
        // located without an id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.taldenor.ondemand.R.id.dialog_title_text_view, 1);
        sViewsWithIds.put(com.taldenor.ondemand.R.id.dialog_close_image_view, 2);
        sViewsWithIds.put(com.taldenor.ondemand.R.id.tvMessage, 3);
        sViewsWithIds.put(com.taldenor.ondemand.R.id.dialog_negative_button, 4);
        sViewsWithIds.put(com.taldenor.ondemand.R.id.dialog_positive_button, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RouteNotCreatedDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 6 slots: the root plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RouteNotCreatedDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass in its parameter order: close (2), negative (4), positive
        // (5), title (1), message (3). Swapping the two button numbers would hand the wrong Button
        // to each field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and calls requestRebind, which schedules executeBindings. With
        // nothing to bind, that pass just resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and reports it as set, while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
