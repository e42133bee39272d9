/*
 * Profile screen, the view half of the profile contract. onCreate builds info rows for the name,
 * the company and, if a truck is set, the vehicle, and starts a ProfilePresenter. The presenter
 * fetches the user or the current image. The presenter then calls back into the status methods,
 * which show a snackbar and a status icon, and into the camera and crop steps. Camera and crop
 * results come back through onActivityResult, which passes every result to the presenter's two
 * handlers in a fixed order.
 */
package com.taldenor.ondemand.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.evaluationFragments.cameraQuestion.GlideApp;
import com.taldenor.ondemand.models.RealmModels.UserModelImp;
import com.taldenor.ondemand.models.UserSession;
import com.google.android.material.snackbar.Snackbar;
import com.yalantis.ucrop.UCrop;

import timber.log.Timber;

public class ProfileActivity extends AppCompatActivity implements ProfileContract.View {

    private static final String TAG = ProfileActivity.class.getSimpleName();
    /**
     * Taken from UserSession in onCreate and read for the user's name, account, truck and picture
     * approval.
     */
    private UserModelImp mCurrentUserModel;
    private ImageView mProfileStatusIcon;
    private ProfileContract.UserActionsListener mProfileUserActionsListener;
    private ImageView mProfileImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.tag(TAG).d("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        mCurrentUserModel = UserSession.getUserInstance();
        mProfileImage = findViewById(R.id.profilePhoto);
        mProfileStatusIcon = findViewById(R.id.profileStatusIcon);

        // Set up the toolbar.
        Toolbar profileToolbar = findViewById(R.id.toolbar);

        setSupportActionBar(profileToolbar);

        if (getSupportActionBar() != null) {
            // Show the Up button in the action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // A new presenter is made on each onCreate, so its status starts again at LOADING after a
        // configuration change.
        mProfileUserActionsListener = new ProfilePresenter(this, UserSession.getUserInstance());
        // A fresh start syncs the user with the server. A recreated activity only redraws the
        // stored picture and status, without a network call, and so without the setImageListener
        // call that follows a sync.
        if (savedInstanceState == null) {
            mProfileUserActionsListener.getSyncedUser(getApplicationContext());
        } else {
            mProfileUserActionsListener.getProfileImage(getApplicationContext());
        }

        final LinearLayout container = findViewById(R.id.container);

        container.addView(setCustomView(R.string.login_username_field_hint, mCurrentUserModel.getLoggedUser().getName(), R.drawable.ic_user_account, true));
        // The divider goes on every row except the last. With a truck: name and company get one,
        // vehicle doesn't. Without a truck: name gets one, company doesn't.
        if (mCurrentUserModel.getTruck() != null) {
            container.addView(setCustomView(R.string.profile_company, mCurrentUserModel.getLoggedUser().getAccountName(), R.drawable.ic_company, true));
            container.addView(setCustomView(R.string.vehicle, mCurrentUserModel.getTruck().identifier, R.drawable.ic_profile_truck, false));
        } else {
            container.addView(setCustomView(R.string.profile_company, mCurrentUserModel.getLoggedUser().getAccountName(), R.drawable.ic_company, false));
        }

    }

    /**
     * Builds one info row, with an icon, a title from a string resource and a value. The value may
     * be null when the user fields are empty.
     */
    private ProfileTagCustomView setCustomView(int nameString, String tagName, int tagIconId, boolean hasDivider) {
        ProfileTagCustomView profileElement = new ProfileTagCustomView(this);
        profileElement.setIcon(tagIconId);
        profileElement.setContentText(tagName);
        profileElement.setTitleText(getString(nameString));
        profileElement.hasSeparator(hasDivider);
        return profileElement;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setProfileImage(Uri imageUri) {
        Timber.tag(TAG).d("setProfileImage: imageUri %s", imageUri);
        // Loads through the application context, so the request is not tied to this activity's
        // lifecycle, and crops the image to a circle.
        GlideApp.with(getApplicationContext())
                .load(imageUri)
                .circleCrop()
                .into(mProfileImage);
    }

    @Override
    public void startPicture(Intent take_picture_intent, int resultCode) {
        startActivityForResult(take_picture_intent, resultCode);
    }

    @Override
    public void startImageCrop(Uri imageUri) {
        Timber.tag(TAG).d("startImageCrop: uri %s", imageUri);
        // Source and destination are the same URI, so the crop overwrites the captured photo. The
        // result is limited to 480 by 480 pixels and comes back through onActivityResult.
        UCrop.of(imageUri, imageUri)
                .withMaxResultSize(480, 480)
                .start(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // takeImageCrop acts only on the camera request and getCroppedImage only on the crop
        // request. So one result is handled by at most one of them, and both can safely see every
        // result.
        mProfileUserActionsListener.takeImageCrop(getApplicationContext(), requestCode, resultCode);
        mProfileUserActionsListener.getCroppedImage(getApplicationContext(), requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu bar. Add actions to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profile_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Be sure to call through to the super class so that the Back/Up button presses are handled
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Back/Up button
                onBackPressed();
                finish();
                return true;
            case R.id.action_save_profile_picture:
                // This menu action only shows a toast; nothing is saved here.
                Toast.makeText(ProfileActivity.this, "Save profile picture", Toast.LENGTH_SHORT).show();
                return true;
            default:
                // Every menu item is reported as handled, including ones not listed.
                return true;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() runs before the super call, so Up always closes this screen.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void setImageListener() {
        Timber.tag(TAG).d("setImageListener");
        // The photo is tappable only while the picture is not approved. Once approved, the click
        // listener is removed.
        if (!mCurrentUserModel.getLoggedUser().isPictureApproved()) {
            mProfileImage.setOnClickListener((view) -> mProfileUserActionsListener.takePicture(getApplicationContext()));
        } else {
            mProfileImage.setOnClickListener(null);
        }
    }

    public void setSnackBarStatus(int stringId, int duration, boolean withAction) {
        // Needs profile_coordinator in the layout. The snackbar is built from a string resource
        // id, and withAction adds a "take photo" button that opens the camera again.
        Snackbar statusSnackBar = Snackbar.make(findViewById(R.id.profile_coordinator), stringId, duration);
        if (withAction) {
            statusSnackBar.setAction(R.string.take_photo, (view) -> mProfileUserActionsListener.takePicture(getApplicationContext()));
        }
        statusSnackBar.show();
    }

    private void setProfileIcon(boolean enabled, int drawableID) {
        // With enabled false nothing happens, so this never hides the icon or clears an earlier
        // one.
        if (enabled) {
            mProfileStatusIcon.setVisibility(View.VISIBLE);
            mProfileStatusIcon.setImageResource(drawableID);
        }
    }

    @Override
    public void setEmptyStatus() {
        // This state is indefinite and offers to take a photo. The placeholder drawable replaces
        // the profile image.
        setSnackBarStatus(R.string.profile_upload_first_photo, Snackbar.LENGTH_INDEFINITE, true);
        mProfileImage.setImageResource(R.drawable.take_photo);
    }

    @Override
    public void setLoadingStatus() {
        setSnackBarStatus(R.string.profile_loading_photo, Snackbar.LENGTH_INDEFINITE, false);
        setProfileIcon(true, R.drawable.ic_profile_uploading);
    }

    @Override
    public void setPendingStatus() {
        setSnackBarStatus(R.string.profile_pending_photo, Snackbar.LENGTH_INDEFINITE, false);
        setProfileIcon(true, R.drawable.ic_profile_pending);
    }

    @Override
    public void setApprovedStatus() {
        // Unlike the other states, approved shows no snackbar and only sets the icon.
        setProfileIcon(true, R.drawable.ic_profile_approved);
    }

    @Override
    public void setErrorStatus() {
        // An error offers to take the photo again, through the snackbar action.
        setSnackBarStatus(R.string.profile_error_message, Snackbar.LENGTH_INDEFINITE, true);
        setProfileIcon(true, R.drawable.ic_profile_error);
    }
}
