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
 * Custom view that represents a banner with message and
 * icon that hides itself after an interval of time and, if the close
 * icon is clicked, is dismissed before the interval has passed.
 * A custom background color can also be set through the view attributes.
 */

public class BannerAlertView extends FrameLayout {

    private static final long BANNER_VISIBILITY_SHORT_DURATION_MILLS = 5000;
    private static final long BANNER_VISIBILITY_LONG_DURATION_MILLS = 8000;
    /**
     * Sentinel for an unset icon attribute; getResourceId returns it when the attribute is absent.
     */
    private static final int NOT_RESOURCE = -1;

    private TextView message;
    private ImageView icon;
    private ImageView closeIcon;
    private Handler handler = new Handler();

    public BannerAlertView(Context context) {
        this(context, null);
    }

    public BannerAlertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViewProperties(context, attrs, defStyleAttr);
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

        // Each call posts another delayed close; an earlier pending close still fires unless
        // close() runs first.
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
        // Nothing schedules a hide here, so the banner stays until close() is called.
        Util.showViewWithAlphaVisibility(this);
    }

    /**
     * Call this method when you want for hide
     * the banner fast that the predefined time
     */
    public void close() {

        // Clearing every pending callback stops a queued timed close from firing again after a
        // manual close.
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

        View view = LayoutInflater.from(context).inflate(R.layout.banner_alert_view_layout, this);

        this.message = (TextView) view.findViewById(R.id.message_text_id);
        this.closeIcon = (ImageView) view.findViewById(R.id.close_button_id);
        this.closeIcon.setOnClickListener(clickedView -> close());
        this.icon = (ImageView) view.findViewById(R.id.icon_id);

        // Attributes are read by index: 0 background color, 1 icon, 2 message.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerAlertView, defStyle, 0);

        try {

            String message = typedArray.getString(2);
            this.setMessage(message);

            int resource = typedArray.getResourceId(1, NOT_RESOURCE);
            if (resource != NOT_RESOURCE) {
                this.icon.setImageResource(resource);
            }

            // Falls back to yellow when no background color resource is given.
            int colorBackground = typedArray.getResourceId(0, R.color.yellow);
            this.setBackgroundColor(getResources().getColor(colorBackground));

        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            typedArray.recycle();
        }
    }
}
