/*
 * Contract between the profile screen and its presenter. The presenter drives the View through
 * status and image calls, and the View sends user actions and activity results to the
 * UserActionsListener.
 */
package com.taldenor.ondemand.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public interface ProfileContract {

    /**
     * Implemented by the screen. Each set*Status call draws one profile state, and startPicture
     * and startImageCrop launch the camera and the crop screen for results.
     */
    interface View{

        void setImageListener();

        void setEmptyStatus();

        void setLoadingStatus();

        void setPendingStatus();

        void setApprovedStatus();

        void setErrorStatus();

        void setProfileImage(Uri imageUri);

        /**
         * resultCode is used as the request code for startActivityForResult.
         */
        void startPicture(Intent take_picture_intent, int resultCode);

        void startImageCrop(Uri imageUri);


    }

    /**
     * Implemented by the presenter. The set*Status methods only record a state, and
     * reDrawInterface pushes the recorded state to the View.
     */
    interface UserActionsListener{

        void getSyncedUser(Context applicationContext);

        void takePicture(Context applicationContext);

        void getProfileImage(Context context);

        void takeImageCrop(Context context, int requestCode, int resultCode);

        void getCroppedImage(Context context, int requestCode, int resultCode, Intent data);

        void setEmptyStatus();

        void setLoadingStatus();

        void setPendingStatus();

        void setApprovedStatus();

        void setErrorStatus();

        void reDrawInterface();
    }
}
