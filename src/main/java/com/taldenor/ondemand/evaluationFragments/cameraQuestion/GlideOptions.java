/*
 * Carries the app's Glide request options. Overriding apply changes no behaviour and only narrows
 * the return type, so chained calls keep the GlideOptions type GlideRequests expects.
 */
package com.taldenor.ondemand.evaluationFragments.cameraQuestion;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options in Glide's generated form. GlideRequests stores its options as this
 * type; the app adds no option extensions, so only apply is narrowed to return it.
 */
@SuppressWarnings({"unused", "deprecation"})
public final class GlideOptions extends RequestOptions implements Cloneable {

  @Override
  @NonNull
  @CheckResult
  public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
    // The parent apply returns the options object it was called on, so for an instance of this
    // class the cast always holds.
    return (GlideOptions) super.apply(options);
  }
}
