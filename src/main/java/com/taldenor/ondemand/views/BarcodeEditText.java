/*
 * Combines a text field and a scan button in a horizontal row, inflating its layout unless it is
 * already present, then binding both children in refreshView. Scanning needs setActivity first,
 * which builds the BarcodeHelper from the logged-in user; until then a press does nothing. A press
 * clears the field's focus and hands the field to the helper, for either a single search scan or
 * continuous scanning whose ScanMultipleGuides result is kept for getScanMultipleGuides. Two
 * flags, changed by setOptionsFromPreferences and setInputType, decide the keyboard and the
 * button's visibility when refreshView runs.
 */
package com.taldenor.ondemand.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.ScanMultipleGuides;
import com.taldenor.ondemand.activities.ScanQRActivity;
import com.taldenor.ondemand.barcode.BarcodeHelper;
import com.taldenor.ondemand.helpers.PreferencesManager;
import com.taldenor.ondemand.models.UserSession;

public class BarcodeEditText extends LinearLayout {

    private static final String TAG = BarcodeEditText.class.getSimpleName();
    private static final Integer REQUEST_CODE = 0;

    /**
     * Read from styleable index 0 in the constructor and later from preferences; decides whether
     * refreshView shows and wires the scan button.
     */
    private boolean barcodeEnabled = true;
    /**
     * Chooses between a text keyboard and a phone-class keyboard on the next refreshView;
     * setInputType and setOptionsFromPreferences update it.
     */
    private boolean allowAlphanumeric = true;
    private ImageButton mBarcodeImageButton;
    private EditText edittext;
    private Activity mCallingActivity;
    private BarcodeHelper mBarcodeHelper;
    /**
     * When true, startScanning runs a single search scan instead of continuous scanning.
     */
    private boolean isOnlySearchGuide = false;
    /**
     * Set by the scanner callback once continuous scanning reports its guides; null until then.
     */
    private ScanMultipleGuides scanMultipleGuides = null;

    public BarcodeEditText(Context context) {
        this(context, null);
    }

    public BarcodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray barcodeProperties;

        //Getting BarcodeEditText attributes
        barcodeProperties = context.obtainStyledAttributes(attrs, R.styleable.BarcodeEditText, 0, 0);

        try {

            // The default stays true unless the attribute is actually present in the XML.
            if (barcodeProperties.hasValue(0)) {
                barcodeEnabled = barcodeProperties.getBoolean(0, true);
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading it throws.
            barcodeProperties.recycle();
        }

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Skipping inflation when the layout root is already a descendant keeps the field and
        // button from being added twice.
        View v = getExistingView();
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(R.layout.view_barcode_edit_text, this, true);
        }

        // Binds the children now so the setters below work right after construction.
        refreshView();
    }

    public void setOnlySearchGuide(boolean onlySearchGuide){
        isOnlySearchGuide = onlySearchGuide;
    }

    public ScanMultipleGuides getScanMultipleGuides() {
        return scanMultipleGuides;
    }

    public void setActivity(Activity callingActivity) {
        mCallingActivity = callingActivity;
        mBarcodeHelper = new BarcodeHelper(mCallingActivity,
                                            UserSession.getUserInstance().getLoggedUser());
    }

    public void setResourceImageButton(int resourceImageButton) {
        mBarcodeImageButton.setImageResource(resourceImageButton);
    }

    public void setImageButtonColor(int color) {
        mBarcodeImageButton.setColorFilter(ContextCompat.getColor(getContext(), color));
    }

    /**
     * Binds the child views and applies the current input and barcode options
     */
    protected void refreshView() {
        mBarcodeImageButton = findViewById(R.id.barcode_button);
        // Looked up by id on each refresh rather than kept from inflation, like every text
        // accessor below.
        edittext = getEditText();

        if (edittext != null) {
            // TYPE_CLASS_PHONE limits the keyboard to digits and phone symbols when alphanumeric
            // codes are not allowed.
            if (allowAlphanumeric) {
                edittext.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                edittext.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            // Every refresh resets the hint, so a setHint call made before
            // setOptionsFromPreferences is overwritten.
            edittext.setHint(R.string.search);
        }

        if (mBarcodeImageButton != null) {
            if (barcodeEnabled) {

                mBarcodeImageButton.setVisibility(VISIBLE);
                // The listener is created again on each refresh; it reads this view's fields when
                // clicked, so later changes to isOnlySearchGuide still apply.
                mBarcodeImageButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "Starting barcode scanning");
                        // Focus leaves the field before the helper, which receives the field,
                        // starts scanning.
                        edittext.clearFocus();
                        startScanning(new ScanQRActivity.AddScanMultipleGuides(){

                            @Override
                            public void addScanMultipleGuides(ScanMultipleGuides guides) {
                                // Stores the guides object so getScanMultipleGuides and
                                // onItemCodeScanned can reach it.
                                scanMultipleGuides = guides;
                            }

                            @Override
                            public void startAddGuideBehaviour(String code) {

                            }

                            @Override
                            public void onItemCodeScanned(String itemCode) {
                                // Forwards each scanned item code to the guides object stored by
                                // addScanMultipleGuides.
                                scanMultipleGuides.showScannedItemCode(itemCode);
                            }

                            @Override
                            public void onAcceptCreate() {

                            }

                            @Override
                            public void onCancelCreate() {

                            }

                            @Override
                            public void finishActivity() {

                            }
                        });
                    }
                });

            } else {
                mBarcodeImageButton.setVisibility(GONE);
            }
        }
    }

    public void startScanning(ScanQRActivity.AddScanMultipleGuides addScanMultipleGuides) {
        // Does nothing until setActivity has supplied both the activity and the helper.
        if (mCallingActivity != null && mBarcodeHelper != null) {
            Log.d(TAG, "in");
            // An activity implementing OnBarcodeInitListener is told before the scanner starts.
            if (mCallingActivity instanceof OnBarcodeInitListener) {
                ((OnBarcodeInitListener) mCallingActivity).barcodeIsOpening();
            }
            // Search-only mode passes the field to start with a true flag; otherwise the
            // continuous scanner receives the callback given by the caller or built in
            // refreshView.
            if(isOnlySearchGuide) {
                mBarcodeHelper.start(edittext, true);
            } else {
                mBarcodeHelper.startScannerWithContinuous(edittext, addScanMultipleGuides);
            }
        }
    }

    public String onActivityResultCallback(int requestCode, int resultCode,
                                           Intent data) {
        Log.d(TAG, "Processing activity result");
        return "";
    }

    /**
     * Returns an empty string rather than null when the field is missing; getText below returns
     * null in that case.
     */
    public String getValue() {
        EditText editText = getEditText();

        if (editText != null) {
            return getEditText().getText().toString();
        }

        return "";
    }

    public Editable getText() {
        EditText editText = getEditText();

        if (editText != null) {
            return getEditText().getText();
        }

        return null;
    }

    public void setText(CharSequence value) {
        EditText editText = getEditText();

        if (editText != null) {
            editText.setText(value);
        }
    }

    public void setText(int value) {
        EditText editText = getEditText();

        if (editText != null) {
            editText.setText(value);
        }
    }

    public void setError(String value) {
        EditText editText = getEditText();

        if (editText != null) {
            editText.setError(value);
        }
    }

    public boolean doRequestFocus() {
        EditText editText = getEditText();

        if (editText != null) {
            return editText.requestFocus();
        }

        return false;
    }

    public void setInputType(int type) {
        EditText editText = getEditText();

        if (editText != null) {
            editText.setInputType(type);
            // Only the exact value TYPE_CLASS_TEXT counts as alphanumeric: for TYPE_CLASS_TEXT |
            // TYPE_TEXT_FLAG_CAP_CHARACTERS the flag becomes false, so the next refreshView
            // switches the field to the phone class.
            allowAlphanumeric = (type == InputType.TYPE_CLASS_TEXT);
        }
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        EditText editText = getEditText();

        if (editText != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        EditText editText = getEditText();

        if (editText != null) {
            editText.setOnEditorActionListener(editorActionListener);
        }
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        EditText editText = getEditText();

        if (editText != null) {
            editText.setOnFocusChangeListener(focusChangeListener);
        }
    }

    public void setOptionsFromPreferences(PreferencesManager preferences,
                                          boolean allowAlphanumericTrackingCodes) {

        // Alphanumeric input is allowed when either source permits it, e.g. preference false and
        // argument true still gives a text keyboard.
        allowAlphanumeric = preferences.allowAlphanumericGuides() ||
                                            allowAlphanumericTrackingCodes;
        barcodeEnabled = preferences.allowBarcodeScanning();

        // Re-applies input type, hint and button visibility, and re-attaches the click listener
        // when scanning is enabled.
        refreshView();
    }

    public View getExistingView() {
        return this.findViewById(R.id.layout_barcode_edit_text);
    }

    public void setHint(String value) {
        EditText editText = getEditText();

        if (editText != null) {
            editText.setHint(value);
        }
    }

    public void setHint(int value) {
        EditText editText = getEditText();

        if (editText != null) {
            editText.setHint(value);
        }
    }

    public void setSelection(int index) {
        EditText editText = getEditText();

        if (editText != null) {
            editText.setSelection(index);
        }
    }

    /**
     * Optional hook for the activity given to setActivity; startScanning calls it just before
     * opening the scanner.
     */
    public interface OnBarcodeInitListener {
        public void barcodeIsOpening();
    }

    public void performScanningItems(){
        // Simulates a tap on the scan button, so it starts scanning only if refreshView attached
        // the listener; the button must already be bound.
        mBarcodeImageButton.performClick();
    }

    public EditText getEditText() {
        return findViewById(R.id.barcode_edit_text);
    }
}
