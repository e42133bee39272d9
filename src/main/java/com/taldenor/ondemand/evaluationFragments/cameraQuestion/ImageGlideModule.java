package com.taldenor.ondemand.evaluationFragments.cameraQuestion;

import com.bumptech.glide.module.AppGlideModule;

/**
 * App-level Glide module that keeps Glide's default configuration
 */
public final class ImageGlideModule extends AppGlideModule { }
