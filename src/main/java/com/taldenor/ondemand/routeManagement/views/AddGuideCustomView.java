/*
 * Inflates the add-guide layout into this ConstraintLayout and keeps references to its guide
 * input, its barcode button and its loading add button.
 */
package com.taldenor.ondemand.routeManagement.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taldenor.ondemand.R;

public class AddGuideCustomView extends ConstraintLayout {

    //variables
    private EditText mGuideInput;
    private ImageButton mBarcodeButton;
    private LoadingButtonCustomView mAddButton;

    public AddGuideCustomView(Context context) {
        super(context);
        init();
    }

    public AddGuideCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // Passing this as the root attaches the inflated children here, so findViewById on the
        // result searches them; both constructors run this before the three fields are read.
        View view = inflate(getContext(), R.layout.custom_view_add_guide_component, this);
        mGuideInput = (EditText)view.findViewById(R.id.guideId);
        mBarcodeButton = (ImageButton)view.findViewById(R.id.getBarCode);
        mAddButton = (LoadingButtonCustomView) view.findViewById(R.id.addGuide);

    }
}
