/*
 * Abstract data-binding class for the dialog_user_locked_layout layout. It exposes the close
 * image, positive button, title and message views as final fields. Every static inflate and bind
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The
 * non-deprecated overloads only fill in DataBindingUtil's default component before delegating.
 */
package com.taldenor.ondemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldenor.ondemand.R;

public abstract class DialogUserLockedLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dialogCloseImageView;

  @NonNull
  public final Button dialogPositiveButton;

  @NonNull
  public final TextView dialogTitleTextView;

  @NonNull
  public final TextView tvMessage;

  /**
   * The generated subclass calls this with views it has already looked up and cast, and it passes
   * 0 for _localFieldCount.
   */
  protected DialogUserLockedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dialogCloseImageView, Button dialogPositiveButton, TextView dialogTitleTextView,
      TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogCloseImageView = dialogCloseImageView;
    this.dialogPositiveButton = dialogPositiveButton;
    this.dialogTitleTextView = dialogTitleTextView;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static DialogUserLockedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false still supplies layout parameters, but the view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUserLockedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogUserLockedLayoutBinding>inflateInternal(inflater, R.layout.dialog_user_locked_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUserLockedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUserLockedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<DialogUserLockedLayoutBinding>inflateInternal(inflater, R.layout.dialog_user_locked_layout, null, false, component);
  }

  public static DialogUserLockedLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUserLockedLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from dialog_user_locked_layout.
    return (DialogUserLockedLayoutBinding)bind(component, view, R.layout.dialog_user_locked_layout);
  }
}
