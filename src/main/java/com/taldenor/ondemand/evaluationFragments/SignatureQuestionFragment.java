/*
 * Lets the user draw a signature and stores it as an image file referenced from the
 * SignatureActivity model. On creation the first stored descriptor, if any, is read from its local
 * file into the SignatureView, and a button clears the drawing. On pause a changed drawing is
 * saved to the descriptor's file and the answer becomes a one-item list holding that descriptor.
 */
package com.taldenor.ondemand.evaluationFragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.evaluationModels.ImageDescriptor;
import com.taldenor.ondemand.evaluationModels.activities.SignatureActivity;
import com.taldenor.ondemand.helpers.FileUtils;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.taldenor.ondemand.views.SignatureView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

public class SignatureQuestionFragment extends BaseQuestionFragment {

    private static final String TAG = SignatureQuestionFragment.class.getSimpleName();

    private SignatureView mSignatureView;

    /**
     * Stays null until a stored answer is loaded or a changed drawing is saved on pause.
     */
    private ImageDescriptor mSignature = null;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = this.viewForLayout(inflater, container, R.layout.fragment_signature_question);
        this.mSignatureView = view.findViewById(R.id.signature_view);

        Button buttonClean = view.findViewById(R.id.clean_signature_button);
        buttonClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSignatureView != null) mSignatureView.cleanSignature();
            }
        });

        if (this.activity != null) {
            List<ImageDescriptor> raw_evidence = ((SignatureActivity) this.activity).getAnswerValue();
            if (!ObjectHelper.isEmpty(raw_evidence)) {
                // Only the first descriptor is used; further entries in the stored list are not
                // kept if onPause replaces the answer.
                this.mSignature = raw_evidence.get(0);
                if(this.mSignature.localFile != null) {
                    Bitmap bitmapSignature = FileUtils.readBitmapFromFile(this.mSignature.localFile);

                    if(bitmapSignature != null) {
                        if (this.mSignatureView != null) {
                            // copy with true gives a mutable bitmap, so new strokes can be drawn
                            // on top of the loaded signature.
                            this.mSignatureView.bitmap = bitmapSignature.copy(bitmapSignature.getConfig(),true);
                            this.mSignatureView.invalidate();
                        }
                    }

                }

            }
        }

        return view;
    }

    @Override
    public boolean isValid() {
        // A required question fails only when no signature was loaded and the view is missing or
        // was never drawn on.
        if(this.isRequired() && mSignature == null && ( this.mSignatureView == null || this.mSignatureView.has_changed == false)) {
            return false;
        }

        return true;
    }

    @Override
    public void onPause() {
        if(this.mSignatureView != null && this.mSignatureView.has_changed) {
            if(mSignature == null || mSignature.localFile == null) {
                // A random UUID in the name, e.g. signature_answer_<uuid>.png, gives each new
                // signature a distinct image name.
                String imageName = "signature_answer_" +  UUID.randomUUID().toString() +".png";
                mSignature = new ImageDescriptor(imageName, null);
            }
            ArrayList<ImageDescriptor> imagesList = new ArrayList<>();
            imagesList.add(mSignature);
            // The bitmap is written before the model is updated; an untouched drawing saves
            // nothing and leaves the stored answer as it was.
            FileUtils.saveManualSignatureEvaluation(mSignature.localFile, mSignatureView.bitmap);
            if(activity != null) {
                Timber.tag(TAG).d("Setting Answer in Signature");
                ((SignatureActivity) this.activity).setAnswerValue(imagesList);
            }
        }

        super.onPause();
    }
}
