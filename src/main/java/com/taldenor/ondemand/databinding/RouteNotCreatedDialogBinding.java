/*
 * Abstract data-binding class for the route_not_created_dialog layout. It exposes the close image,
 * negative and positive buttons, title and message views as final fields. Every inflate and bind
 * factory reaches ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. The
 * non-deprecated overloads only add DataBindingUtil's default component before delegating.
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

public abstract class RouteNotCreatedDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dialogCloseImageView;

  @NonNull
  public final Button dialogNegativeButton;

  @NonNull
  public final Button dialogPositiveButton;

  @NonNull
  public final TextView dialogTitleTextView;

  @NonNull
  public final TextView tvMessage;

  /**
   * Receives views already cast by RouteNotCreatedDialogBindingImpl, in the order close, negative,
   * positive, title, message.
   */
  protected RouteNotCreatedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dialogCloseImageView, Button dialogNegativeButton, Button dialogPositiveButton,
      TextView dialogTitleTextView, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogCloseImageView = dialogCloseImageView;
    this.dialogNegativeButton = dialogNegativeButton;
    this.dialogPositiveButton = dialogPositiveButton;
    this.dialogTitleTextView = dialogTitleTextView;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static RouteNotCreatedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false still supplies layout parameters, but the view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RouteNotCreatedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RouteNotCreatedDialogBinding>inflateInternal(inflater, R.layout.route_not_created_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static RouteNotCreatedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RouteNotCreatedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller adds the returned root view to a container.
    return ViewDataBinding.<RouteNotCreatedDialogBinding>inflateInternal(inflater, R.layout.route_not_created_dialog, null, false, component);
  }

  public static RouteNotCreatedDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RouteNotCreatedDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from route_not_created_dialog, and the cast expects that
    // layout.
    return (RouteNotCreatedDialogBinding)bind(component, view, R.layout.route_not_created_dialog);
  }
}
