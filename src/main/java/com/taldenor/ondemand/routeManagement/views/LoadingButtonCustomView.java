/*
 * Shows an add button that switches to a loading look for three seconds after a press and then
 * returns to its idle look. The touch listener set up in init drives the flow. A press sets
 * mIsAnimating, redraws through updateUI, starts the timer thread and fires this view's click
 * listeners. The timer thread sleeps off the main thread, then posts the reset back to the UI
 * thread, where mIsAnimating is cleared and updateUI runs again.
 */
package com.taldenor.ondemand.routeManagement.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taldenor.ondemand.R;

public class LoadingButtonCustomView extends RelativeLayout implements View.OnTouchListener {

	private ImageView mAddButton;
	private ProgressBar mAddLoading;
	private boolean mIsAnimating = false;
	/**
	 * Milliseconds handed to Thread.sleep, so the loading look lasts 3000 ms, about three seconds.
	 */
	private static final int SLEEP_TIME = 3000;

	public LoadingButtonCustomView(Context context) {
		super(context);
		init();
	}

	public LoadingButtonCustomView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	private void init() {
		View view = inflate(getContext(), R.layout.custom_view_button_loading, this);
		mAddButton = view.findViewById(R.id.addButton);
		mAddLoading = view.findViewById(R.id.addLoadingBar);
		mAddLoading.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.white), PorterDuff.Mode.SRC_IN);
		mAddButton.setOnTouchListener(this);
	}

	/**
	 * The view's context must be an Activity, because the reset is posted through
	 * Activity.runOnUiThread, and views may only be changed on the UI thread. The finally block
	 * also runs when the sleep is interrupted, so the button still returns to its idle look.
	 */
	private void setTimer() {
		new Thread() {
			public void run() {
				try {
					sleep(SLEEP_TIME);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// stop the loading animation on the UI thread
					((Activity) getContext()).runOnUiThread(() -> {
						mIsAnimating = false;
						updateUI();
					});
				}
			}
		}.start();
	}

	/**
	 * Keeps the two looks as mirror images. Loading shows the spinner, sets the circle background
	 * and disables the button. Idle hides the spinner with GONE, so it takes no space, restores
	 * the add background and re-enables the button.
	 */
	private void updateUI() {
		if (mIsAnimating) {
			mAddLoading.setVisibility(View.VISIBLE);
			mAddButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.add_button_circle));
			mAddButton.setEnabled(false);
		} else {
			mAddLoading.setVisibility(View.GONE);
			mAddButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.add_button_background));
			mAddButton.setEnabled(true);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				mAddButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_add_pressed));
				this.mIsAnimating = true;
				updateUI();
				setTimer();
				// Fires click listeners registered on this custom view, not on the inner button,
				// so callers react as soon as the press starts.
				performClick();
				break;

			case MotionEvent.ACTION_UP:
				mAddButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_add));
				break;

		}
		// Returning true consumes every event, so the inner button's own onTouchEvent handling
		// does not run.
		return true;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		return true;
	}
}
