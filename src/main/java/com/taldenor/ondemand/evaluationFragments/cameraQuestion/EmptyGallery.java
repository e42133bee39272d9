/*
 * Gives the empty-gallery placeholder its content by inflating the empty_gallery layout into
 * itself. All three constructors call init, so it builds the same way from code or from XML. It
 * also keeps references to that layout's image and text views.
 */
package com.taldenor.ondemand.evaluationFragments.cameraQuestion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldenor.ondemand.R;

public class EmptyGallery extends FrameLayout {

  private ImageView mEmptyImage;
  private TextView mEmptyText;

  public EmptyGallery(@NonNull Context context) {
	super(context);
	init();
  }

  public EmptyGallery(@NonNull Context context, @Nullable AttributeSet attrs) {
	super(context, attrs);
	init();
  }

  public EmptyGallery(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
	init();
  }

  private void init() {
	// With this view passed as root, the inflated layout is attached as this frame's children and
	// inflate returns the frame itself, so v is this view.
	View v = inflate(getContext(), R.layout.empty_gallery, this);
	mEmptyImage = v.findViewById(R.id.empty_image);
	mEmptyText = v.findViewById(R.id.empty_text);
  }
}
