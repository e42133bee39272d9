package com.taldenor.ondemand.location;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taldenor.ondemand.R;

public class AvailabilitySwitchCustomView extends ConstraintLayout {

    /**
     *  Variables
     */
    private static final String TAG = "AvailabilitySwitchCustomView";
    private View mRootView;
    private TextView mUserStatus;
    public SwitchCompat mSwitchCompat;
    public Button mStartUserRoute;
    private Boolean isEnabled;

    /**
     *  Constructor
     */
    public AvailabilitySwitchCustomView(Context context) {
        super(context);
        init();
    }

    /**
     * The two-argument constructor is the one used when the view is inflated from XML. Both
     * constructors must call init() or the child fields stay null.
     */
    public AvailabilitySwitchCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout directly, so the ids below are found among
        // this view's children.
        mRootView = inflate(getContext(), R.layout.avalaible_custom_view, this);
        mUserStatus = mRootView.findViewById(R.id.user_status);
        mSwitchCompat = mRootView.findViewById(R.id.swtich_user_state);
        mStartUserRoute = mRootView.findViewById(R.id.start_route_button);
        isEnabled = true;
    }

    /**
     * Si el estado es falso muestra el estado del usuario y el switch;
     * si es verdadero habilita el botón de ruta.
     * @param status Booleano con el estado del usuario
     */
    public void isAvailable(boolean status) {
        // A true status never hides the status text or the switch. Views made visible earlier stay
        // visible.
        if (!status) {
            mUserStatus.setVisibility(VISIBLE);
            mSwitchCompat.setVisibility(VISIBLE);
        } else {
            // This styling differs from the enabled style in switchAvailable(true). The last
            // method called decides how the button looks.
            int enabledColor = getResources().getColor(R.color.route_flow_button_text_color);
            Drawable enabled = getResources().getDrawable(R.drawable.round_corners);
            mStartUserRoute.setBackground(enabled);
            mStartUserRoute.setTextColor(enabledColor);
            mStartUserRoute.setEnabled(true);
        }
    }

    /**
     * Actualiza el texto de estado y el botón de ruta según el estado del switch.
     * @param isChecked Booleano con el estado del switch.
     */
    public void switchAvailable(boolean isChecked) {
        String textIsAvailable;
        int textColor;
        Drawable buttonColor;

        // Unchecked disables the route button, so it cannot be pressed while the user is
        // unavailable.
        if (!isChecked) {
            textIsAvailable = getResources().getString(R.string.isAvailableNot);
            textColor = getResources().getColor(R.color.red);
            buttonColor = getResources().getDrawable(R.drawable.rounded_disabled);
            int disabledColor = getResources().getColor(R.color.disabled_pre_route);
            mUserStatus.setText(textIsAvailable);
            mUserStatus.setTextColor(textColor);
            mStartUserRoute.setBackground(buttonColor);
            mStartUserRoute.setTextColor(disabledColor);
            mStartUserRoute.setEnabled(false);

        } else {
            textIsAvailable = getResources().getString(R.string.isAvailable);
            textColor = getResources().getColor(R.color.green);
            mUserStatus.setText(textIsAvailable);
            mUserStatus.setTextColor(textColor);
            int enabledColor = getResources().getColor(R.color.white);
            Drawable enabled = getResources().getDrawable(R.drawable.rounded_enable_yellow);
            mStartUserRoute.setBackground(enabled);
            mStartUserRoute.setTextColor(enabledColor);
            mStartUserRoute.setEnabled(true);
        }
    }

    /**
     * Método que permite obtener el valor guardado de isEnabled
     */
    public Boolean getEnabled() {
        // This returns the stored flag, not View.isEnabled(). It holds null if setEnabled(null)
        // was called, and unboxing that result then throws.
        return isEnabled;
    }

    /**
     * Método para actualizar el valor guardado de isEnabled
     */
    public void setEnabled(Boolean enabled) {
        isEnabled = enabled;
    }
}
