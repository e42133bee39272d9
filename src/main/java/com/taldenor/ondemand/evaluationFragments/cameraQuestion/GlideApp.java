/*
 * Gives the camera question a Glide entry point whose with() hands back the manager Glide.with
 * builds, cast to GlideRequests; the private constructor leaves only the static call.
 */
package com.taldenor.ondemand.evaluationFragments.cameraQuestion;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The entry point Glide's annotation processor generates for the app module (ImageGlideModule):
 * the same as Glide.with, typed to return the app's GlideRequests. The request managers are made
 * by the generated GeneratedRequestManagerFactory in com.bumptech.glide.
 */
public final class GlideApp {
  private GlideApp() {
  }

  /**
   * @see Glide#with(Context)
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
