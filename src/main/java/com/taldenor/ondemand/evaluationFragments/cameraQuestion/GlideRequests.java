/*
 * Extends Glide's RequestManager so that every request it creates is a GlideRequest and every
 * options object it stores is a GlideOptions. Creation goes through as. The superclass builds
 * asBitmap, asDrawable, asGif, load and the file methods on top of as, so the casts in the
 * overrides below hold. Lifecycle handling and request tracking stay with the superclass, which
 * receives the lifecycle and tree node passed to the constructor.
 */
package com.taldenor.ondemand.evaluationFragments.cameraQuestion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * RequestManager that creates GlideRequest instances and wraps request options in GlideOptions.
 */
public class GlideRequests extends RequestManager {

  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                       @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
	super(glide, lifecycle, treeNode, context);
  }

  /**
   * Options of any other type are copied into a new GlideOptions before being stored, so the
   * stored default options always have the GlideOptions type.
   */
  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
	if (toSet instanceof GlideOptions) {
	  super.setRequestOptions(toSet);
	} else {
	  super.setRequestOptions(new GlideOptions().apply(toSet));
	}
  }

  @NonNull
  @Override
  public <ResourceType> GlideRequest<ResourceType> as(
		  @NonNull Class<ResourceType> resourceClass) {
	// The single point where requests are created, so every chained type from this manager is a
	// GlideRequest.
	return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @SuppressWarnings("MissingSuperCall")
  @NonNull
  @Override
  public synchronized GlideRequests applyDefaultRequestOptions(
		  @NonNull RequestOptions toApply) {
	// Adds to the manager's default options instead of replacing them, and returns this manager
	// for chaining.
	return (GlideRequests) super.applyDefaultRequestOptions(toApply);
  }

  @SuppressWarnings("MissingSuperCall")
  @NonNull
  @Override
  public synchronized GlideRequests setDefaultRequestOptions(
		  @NonNull RequestOptions toSet) {
	// Replaces the manager's default options for requests created afterwards.
	return (GlideRequests) super.setDefaultRequestOptions(toSet);
  }

  @SuppressWarnings("MissingSuperCall")
  @NonNull
  @Override
  public synchronized GlideRequests clearOnStop() {
	// Clears this manager's requests when its lifecycle stops instead of only pausing them.
	return (GlideRequests) super.clearOnStop();
  }

  @SuppressWarnings("MissingSuperCall")
  @NonNull
  @Override
  public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
	// The listener is applied to every request this manager starts.
	return (GlideRequests) super.addDefaultRequestListener(requestListener);
  }

  @NonNull
  @Override
  public GlideRequest<Bitmap> asBitmap() {
	// The cast holds because the superclass creates the request through as, which builds a
	// GlideRequest.
	return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @NonNull
  @Override
  public GlideRequest<GifDrawable> asGif() {
	return (GlideRequest<GifDrawable>) super.asGif();
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<Drawable> asDrawable() {
	// load calls below go through this Drawable request.
	return (GlideRequest<Drawable>) super.asDrawable();
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
	// Each load overload starts a Drawable request for its model.
	return (GlideRequest<Drawable>) super.load(bitmap);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
	return (GlideRequest<Drawable>) super.load(drawable);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable String string) {
	return (GlideRequest<Drawable>) super.load(string);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
	return (GlideRequest<Drawable>) super.load(uri);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable File file) {
	return (GlideRequest<Drawable>) super.load(file);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
	return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @Deprecated
  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable URL url) {
	return (GlideRequest<Drawable>) super.load(url);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable byte[] model) {
	return (GlideRequest<Drawable>) super.load(model);
  }

  @CheckResult
  @Override
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Object model) {
	return (GlideRequest<Drawable>) super.load(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<File> downloadOnly() {
	// Returns a request for the cached File, so it needs a model set with load before it starts.
	return (GlideRequest<File>) super.downloadOnly();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<File> download(@Nullable Object model) {
	// Caches the model's source data on disk and delivers that cached File.
	return (GlideRequest<File>) super.download(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<File> asFile() {
	// Decodes straight to a File without applying the download-only options.
	return (GlideRequest<File>) super.asFile();
  }
}
