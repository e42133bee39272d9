package com.taldenor.ondemand.routeManagement.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.helpers.Util;

/**
 * Custom view that represents a banner with message,
 * icon and a retry action. It can hide itself after an interval of time
 * and is closed when the retry action is performed.
 */

public class BannerErrorActionView extends FrameLayout {

  private static final long BANNER_VISIBILITY_SHORT_DURATION_MILLS = 5000;
  private static final long BANNER_VISIBILITY_LONG_DURATION_MILLS = 8000;

  private TextView message;
  private TextView retryButton;
  private ImageView icon;
  private Handler handler = new Handler();

  private RetryActionListener retryActionListener;

  /**
   * Callback run when the retry text is clicked; the banner then closes itself.
   */
  public interface RetryActionListener {
    void onRetry();
  }

  public BannerErrorActionView(Context context) {
    this(context, null);
  }

  public BannerErrorActionView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BannerErrorActionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.initViewProperties(context, attrs, defStyleAttr);
  }

  public void setRetryActionListener(RetryActionListener listener) {
    retryActionListener = listener;
  }

  /**
   * Set the message of the banner also
   * we can set a message this can be html
   *
   * @param message html string
   */
  public void setMessage(String message) {
    if (message != null) {
      this.message.setText(Html.fromHtml(message));
    }
  }

  /**
   * Set custom icon
   */
  public void setIcon(Drawable drawable) {
    this.icon.setImageDrawable(drawable);
  }

  /**
   * Call this method when you want for to show
   * the banner in short time exclusively
   * this banner show
   */
  public void showShort() {

    Util.showViewWithAlphaVisibility(this);

    // Repeated calls queue more delayed closes; only close() removes the pending ones.
    this.handler.postDelayed(this::close, BANNER_VISIBILITY_SHORT_DURATION_MILLS);
  }

  /**
   * Call this method when you want for to show
   * the banner in normal time exclusively
   * this banner show
   */
  public void showLong() {

    Util.showViewWithAlphaVisibility(this);

    this.handler.postDelayed(this::close, BANNER_VISIBILITY_LONG_DURATION_MILLS);
  }

  /**
   * Call this method when you want for to show
   * the banner in indeterminate time exclusively
   * you need call close this banner show
   */
  public void showIndeterminate() {
    Util.showViewWithAlphaVisibility(this);
  }

  /**
   * Call this method when you want for hide
   * the banner fast that the predefined time
   */
  public void close() {

    // Removes all pending timed closes so none run after this manual close.
    this.handler.removeCallbacksAndMessages(null);

    Util.hideViewWithAlphaVisibility(this);
  }

  //##########################################################################################
  //           Private Implementation to initialize the banner view properties
  //##########################################################################################

  /**
   * Init the properties depending to attrs and default attrs
   *
   * @param context  Activity context
   * @param attrs    attributes XML
   * @param defStyle attribute
   */
  private void initViewProperties(Context context, AttributeSet attrs, int defStyle) {

    View view = LayoutInflater.from(context).inflate(R.layout.banner_alert_error_action_view_layout, this);

    this.message = (TextView) view.findViewById(R.id.message_text_id);
    this.retryButton = (TextView) view.findViewById(R.id.retry_button_id);
    this.icon = (ImageView) view.findViewById(R.id.icon_id);

    retryButton.setOnClickListener(clickedView -> {
      // Without a listener the click does nothing, and the banner does not close.
      if (retryActionListener != null) {
        retryActionListener.onRetry();
        close();
      }
    });

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerErrorActionView, defStyle, 0);

    try {

      // Index 0 is the only attribute read: the message text, ignored when null.
      String message = typedArray.getString(0);
      this.setMessage(message);

    } finally {
      typedArray.recycle();
    }
  }
}
