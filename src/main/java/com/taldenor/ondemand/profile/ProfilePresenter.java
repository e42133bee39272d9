/*
 * Presenter for the profile screen. It keeps one status value and maps it to the View's status
 * calls in reDrawInterface. The photo path runs in order: takePicture writes the camera output to
 * a per-user file; takeImageCrop crops that file in place when the camera returns; getCroppedImage
 * compresses the crop into a new file, shows it, uploads it and marks it pending. getSyncedUser
 * refreshes the user from the server before drawing the image and the click listener.
 */
package com.taldenor.ondemand.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.IntDef;
import androidx.core.content.FileProvider;

import com.taldenor.ondemand.helpers.FileUtils;
import com.taldenor.ondemand.helpers.ImageHelper;
import com.taldenor.ondemand.helpers.ObjectHelper;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.taldenor.ondemand.network.ApiManager2;
import com.taldenor.ondemand.network.UploadProfilePictureTask;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.UUID;

import timber.log.Timber;

public class ProfilePresenter implements ProfileContract.UserActionsListener{

    private static final String TAG = ProfilePresenter.class.getSimpleName();
    /**
     * Passed to startPicture and checked in takeImageCrop, so these must stay the same value.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Starts at LOADING. reDrawInterface reads it, and the set*Status methods are the only code
     * here that writes it.
     */
    int mProfileStatus = LOADING;

    /* STATES */
    private static final int EMPTY = 2;
    private static final int LOADING = 3;
    private static final int PENDING = 4;
    private static final int APPROVED = 5;
    private static final int ERROR = 6;


    private UserModelImp mCurrentUser;
    private ProfileContract.View mProfileView;


    /**
     * The activity passes UserSession.getUserInstance() as the user model, the same object that
     * getSyncedUser reads availability from.
     */
    public ProfilePresenter(ProfileContract.View profileView, UserModelImp userModelImp) {
        this.mProfileView = profileView;
        this.mCurrentUser = userModelImp;
    }

    @Override
    public void getProfileImage(Context context){
        // A stored picture string is parsed as a URI. Approval then picks APPROVED or PENDING, and
        // no picture gives EMPTY. The status is always drawn at the end.
        if (mCurrentUser.getLoggedUser().getProfilePicture() != null) {
            mProfileView.setProfileImage(Uri.parse(mCurrentUser.getLoggedUser().getProfilePicture()));

            if (mCurrentUser.getLoggedUser().isPictureApproved()){
                setApprovedStatus();
            } else {
                setPendingStatus();
            }
        } else {
            setEmptyStatus();
        }
        reDrawInterface();
    }

    @Override
    public void getSyncedUser(final Context context) {
        // Availability is read before the sync and put back after the reload, so processing the
        // server data does not change it.
        final boolean availability = UserSession.getUserInstance().getLoggedUser().isAvailable();
        Timber.tag(TAG).d("getSyncedUser");
        new ApiManager2(context.getApplicationContext(), mCurrentUser.getLoggedUser().getUniqueHash()).syncUserData(false, new ApiManager2.ResponseHandler() {
            @Override
            public void onSuccess(JsonObject data) {
                Timber.tag(TAG).d("getSyncedUser onSuccess: reloading user " + data);
                // The stored activation code and cluster URL are passed back in with the server's
                // data.
                ObjectHelper.processJsonUser(data, true,
                        mCurrentUser.getLoggedUser().getActivationCode(),
                        mCurrentUser.getLoggedUser().getActivationCodeClusterURL());
                mCurrentUser.reload();
                mCurrentUser.setUserAvailable(availability);
                // This runs in the response callback, after the sync has finished, so the image
                // and the click listener reflect the refreshed user.
                getProfileImage(context);
                mProfileView.setImageListener();
            }
        });
    }

    @Override
    public void takePicture(Context context) {
        Timber.tag(TAG).d("takePicture");
        Timber.tag(TAG).d("Taking picture");
        // The intent is only started if an app can handle image capture. Otherwise only a log line
        // is written.
        Intent take_picture_intent  = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (take_picture_intent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile;
            try {
                // A failure to create the file ends the call without starting the camera.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                return;
            }
            // Continue only if the File was successfully created
            Uri photoURI = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".provider",
                    photoFile);
            take_picture_intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            mProfileView.startPicture(take_picture_intent, REQUEST_IMAGE_CAPTURE);
        } else {
            Timber.tag(TAG).d("Error taking picture");
        }
    }

    @Override
    public void takeImageCrop(Context context, int requestCode, int resultCode) {
        Timber.tag(TAG).d("takeImageCrop");
        // Only a successful camera result continues. A cancel leaves the status and image as they
        // were.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {

            // This is the same per-user file that createImageFile gave the camera, so it holds the
            // new photo.
            File photoFile = getLocalProfileImageFile();

            Uri imageUri = Uri.fromFile(photoFile);
            mProfileView.startImageCrop(imageUri);
        }
    }

    @Override
    public void getCroppedImage(Context context, int requestCode, int resultCode, Intent data) {
        Timber.tag(TAG).d("getCroppedImage");
        // UCrop.getOutput gives the URI of the cropped file. Here that is the captured file,
        // cropped in place.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            File croppedImageFile = new File(resultUri.getPath());
            // Writes a compressed copy to a new, unique path, passing 90 to ImageHelper.compress,
            // so the captured file is not overwritten.
            File compressedImageFile = ImageHelper.compress(croppedImageFile, 90, generateCompressedImagePath());
            mProfileView.setProfileImage(Uri.fromFile(compressedImageFile));
            uploadPicture(context, compressedImageFile);
            // The status becomes PENDING right after the upload task's execute() call, not when
            // the upload ends.
            setPendingStatus();
            reDrawInterface();
        }
    }

    /* PROFILE MODES */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EMPTY, LOADING, PENDING, APPROVED, ERROR})
    @interface ProfileMode {
    }

    /**
     * Create temporal file
     *
     * @return temporal file
     * @throws IOException exception in writing or creating the file
     */
    private File createImageFile() throws IOException {
        // Uses the fixed path <user id>.jpg, so each capture reuses the same file.
        Timber.tag(TAG).d("createImageFile");
        File croppedImage = getLocalProfileImageFile();

        // createNewFile's boolean result is ignored. If the file already exists, it is returned as
        // it is.
        if (!croppedImage.exists()) {
            croppedImage.createNewFile();
        }
        return croppedImage;
    }

    /**
     * Get local file of profile image
     *
     * @return profile image file
     */
    private File getLocalProfileImageFile() {
        Timber.tag(TAG).d("getLocalProfileImageFile");
        // Example: a user id of 42 gives the file name "42.jpg".
        return FileUtils.createProfilePictureFile(mCurrentUser.getLoggedUser().getId() + ".jpg");
    }

    private String generateCompressedImagePath() {
        // Example: user 42 gives <profile pictures dir>/42-<random UUID>.jpg, so each compressed
        // upload gets its own file.
        return FileUtils.getProfilePicturesDir().getPath()
                + File.separator + mCurrentUser.getLoggedUser().getId()+ "-"
                + UUID.randomUUID() + ".jpg";
    }

    /**
     * Uploads the given file as the user's profile picture.
     *
     * @param profileImage file to be sent
     */
    public void uploadPicture(Context context, File profileImage){
        Timber.tag(TAG).d("uploadPicture");
        // A missing file is skipped without a log line or a status change.
        if (profileImage.exists()){
            Timber.tag(TAG).d("uploadPicture: " + profileImage);
            UploadProfilePictureTask mUploadProfilePicture = new UploadProfilePictureTask(profileImage, context, mCurrentUser.getLoggedUser().getUniqueHash());
            mUploadProfilePicture.execute();
        }
    }

    @Override
    public void setEmptyStatus() {
        // Only records the state. Nothing appears until reDrawInterface is called.
        mProfileStatus = EMPTY;
    }

    @Override
    public void setLoadingStatus() {
        mProfileStatus = LOADING;
    }

    @Override
    public void setPendingStatus() {
        mProfileStatus = PENDING;
    }

    @Override
    public void setApprovedStatus() {
        mProfileStatus = APPROVED;
    }

    @Override
    public void setErrorStatus() {
        mProfileStatus = ERROR;
    }

    @Override
    public void reDrawInterface() {
        Timber.tag(TAG).d("reDrawInterface mProfileStatus "+ mProfileStatus);
        // Each state calls exactly one View method. A value outside the five states draws nothing.
        switch (mProfileStatus){
            case EMPTY:
                mProfileView.setEmptyStatus();
                break;
            case LOADING:
                mProfileView.setLoadingStatus();
                break;
            case PENDING:
                mProfileView.setPendingStatus();
                break;
            case APPROVED:
                mProfileView.setApprovedStatus();
                break;
            case ERROR:
                mProfileView.setErrorStatus();
                break;
        }
    }
}
