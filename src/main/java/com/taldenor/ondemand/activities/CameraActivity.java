/*
 * Captures one photo with the legacy android.hardware.Camera API and writes its JPEG bytes to the
 * path given in the launching intent's "output" extra, returning that path in the result intent.
 * onResume opens the camera and installs a fresh CameraPreview, and surfaceChanged marks the
 * preview as live. Only after that does the picture button run a delayed autofocus followed by
 * takePicture. mPictureCallback receives the bytes, turns the button into a save button and shows
 * retry; the next press writes the file and finishes with RESULT_OK, or RESULT_CANCELED if writing
 * failed. The camera is released in onPause, onStop and surfaceDestroyed, so mCamera can be null
 * at any of these points.
 */
package com.taldenor.ondemand.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.views.CameraPreview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * surfaceChanged and surfaceDestroyed below are the SurfaceHolderHandler callbacks, and they are
 * what set mIsShowingCamera and release the camera.
 */
public class CameraActivity extends TaldenorActivity implements CameraPreview.SurfaceHolderHandler {

    private static final String TAG = "CameraActivity";

    /**
     * Bundle key for keeping imageFilename across instance-state save and restore; it is separate
     * from the "output" intent extra.
     */
    private static final String IMAGE_FILENAME = "image_filename";

    /**
     * Null whenever the camera has been released; initLayout reopens it on the next resume.
     */
    private Camera mCamera;

    private String imageFilename = null;

    /**
     * True from the first surfaceChanged (or retakePicture) until a capture is requested; while
     * false, the picture button does nothing.
     */
    private boolean mIsShowingCamera = false;
    /**
     * Once true, the next press of the picture button saves imageData and finishes instead of
     * taking another picture.
     */
    private boolean mReadyToSavePicture = false;
    /**
     * Set by saveImage and read in takePicture to choose the result code.
     */
    private boolean mSaveFailed = false;

    /**
     * JPEG bytes of the last capture; while null, saveImage writes nothing.
     */
    private byte[] imageData;

    private Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
 
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            // Stored before the null check, so a null delivery also drops any earlier capture and
            // a later save writes no file.
            imageData = data;

            if ( data == null ) {
                return;
            }

            Timber.tag(TAG).d("received data with length %s", data.length);

            Button saveButton = (Button) findViewById(R.id.pictureButton);
            if ( saveButton != null ) {
                saveButton.setText(R.string.save_picture_button);
                saveButton.setEnabled(true);
            }

            Button retryButton = (Button) findViewById(R.id.retryButton);
            if ( retryButton != null ) {
                retryButton.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");

        setContentView(R.layout.activity_camera);

        // hide the action bar
        ActionBar ab = getSupportActionBar();

        if ( ab != null ) {
            ab.hide();
        }

        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar so the preview uses the whole screen.
        View decorView = getWindow().getDecorView();
        if ( decorView != null ) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        // The "output" extra is the destination path, and the same value is sent back under
        // "output" in the result.
        final Bundle extras = getIntent().getExtras();
        imageFilename = extras.getString("output");
    }

    @Override
    public void onResume() {
        super.onResume();

        initLayout();
    }

    /**
     * Runs on every resume, after onPause has released the camera, and closes the activity when no
     * camera can be opened. Each call builds a new CameraPreview and removes the previous one from
     * the frame.
     */
    public void initLayout() {
        if ( mCamera == null ) {
            // create an instance of Camera
            mCamera = getCameraInstance();
        }

        if ( mCamera == null ) {
            Log.d(TAG, "Camera is null");
            finish();
            return;
        }

        // create our preview view and set it as the content of our activity
        CameraPreview mPreview = new CameraPreview(this, mCamera);
        FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);

        // remove any previous instances
        preview.removeAllViews();

        // now put the new preview in place
        preview.addView(mPreview);

        // set the state for the buttons
        resetButtons();
    }

    @Override
    public void onPause() {
        super.onPause();

        Timber.tag(TAG).d("onPause");

        // The preview is stopped only while it is believed to be running, but the camera is
        // released in either case.
        if ( mIsShowingCamera && mCamera != null ) {
            mCamera.stopPreview();
        }

        if ( mCamera != null ) {
            mCamera.release();      // release the camera for other applications
        }

        mCamera = null;
        mIsShowingCamera = false;
        // Clearing this means that, after a resume, the button takes a new picture rather than
        // saving the earlier capture.
        mReadyToSavePicture = false;

        // reset the button settings, when resuming, the screen layout is being reloaded
        resetButtons();
    }

    @Override
    public void onStop() {
        super.onStop();

        Timber.tag(TAG).d("onStop");

        // Normally already null after onPause; this catches a camera that is still held.
        if ( mCamera != null ) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Restores the "take picture" label, hides retry and attaches both click listeners again; it
     * is called on resume, on pause and on retake.
     */
    private void resetButtons() {
        Button saveButton = (Button) findViewById(R.id.pictureButton);
        saveButton.setText(R.string.take_picture_button);
        saveButton.setEnabled(true);
        saveButton.setOnClickListener(v -> {
            Timber.d("Calling takePicture");
            takePicture(v);
        });

        Button retryButton = (Button) findViewById(R.id.retryButton);
        retryButton.setVisibility(View.GONE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retakePicture(v);
            }
        });
    }

    /**
     * Two-phase button: the first press focuses and captures, and the second press saves and
     * finishes. A first press before the preview surface has changed is ignored.
     */
    public void takePicture(View v) {

        if ( ! mReadyToSavePicture ) {
            if ( mIsShowingCamera ) {

                // give a small time for the camera to focus before we take the picture

                final Button pictureButton = (Button) findViewById(R.id.pictureButton);
                // Disabled while focusing and capturing so repeated presses cannot queue more
                // captures; mPictureCallback enables it again.
                pictureButton.setEnabled(false);

                // If takePicture throws, the exception is logged and both flags keep their
                // previous values.
                final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {

                        try {
                            // autofocus is complete, now take the picture
                            camera.takePicture(null, null, mPictureCallback);

                            // clear the flag so we don't attempt to take any other picture
                            // until this one has been handled.
                            mIsShowingCamera = false;

                            // set the flag that we are ready to save the picture. After
                            // the user has reviewed the image they can decide to save it
                            // or take a different picture
                            mReadyToSavePicture = true;

                        } catch ( RuntimeException e) {
                            Timber.tag(TAG).e(e, "onAutoFocus");
                        }

                    }
                };

                // The autofocus starts 200 ms after the press. mCamera is checked inside the
                // runnable because the camera may have been released in the meantime.
                final Handler h = new Handler();
                h.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if ( mCamera != null ) {
                            mCamera.autoFocus(autoFocusCallback);
                        }
                    }
                }, 200);
            }
        }
        else {
            // the picture has already been taken, just save it now
            saveImage();

            // The preview is stopped before finishing, since the activity closes right after
            // saving.
            if ( mCamera != null ) {
                mCamera.stopPreview();
            }

            Intent output = new Intent();
            output.putExtra("output", imageFilename);
            // The path is returned either way; only the result code shows whether the write
            // failed.
            setResult(mSaveFailed ? Activity.RESULT_CANCELED : Activity.RESULT_OK, output);
            finish();
        }
    }

    /**
     * Writes the whole byte array to imageFilename. With no path or no data it writes nothing and
     * leaves mSaveFailed false, so the caller still reports RESULT_OK. A failure while closing the
     * stream also counts as a failed save.
     */
    private void saveImage() {
        mSaveFailed = false;
        if ( imageFilename != null && imageData != null ) {

            FileOutputStream outStream = null;
            try {

                // write the image data to the file
                outStream = new FileOutputStream(new File(imageFilename));
                outStream.flush();
                outStream.write(imageData);
            }
            catch (Exception e) {
                e.printStackTrace();
                mSaveFailed = true;
            }
            finally {
                if ( outStream != null ) {
                    try {
                        outStream.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        mSaveFailed = true;
                    }
                }
            }
        }
    }

    /**
     * Restarts the preview on the same camera and sets mIsShowingCamera directly, because the
     * surface does not change and surfaceChanged will not fire.
     */
    public void retakePicture(View v) {

        // restart the preview so a new picture can be taken
        if ( mCamera != null ) {
            mCamera.startPreview();
        }

        mIsShowingCamera = true;
        mReadyToSavePicture = false;

        resetButtons();
    }

    /**
     * Returns null when the camera cannot be opened, whether Camera.open throws or returns null;
     * initLayout then finishes the activity.
     */
    public static Camera getCameraInstance() {

        Camera c = null;

        try {
            c = Camera.open();    // attempt to get a Camera instance
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
        }

        return c;
    }

    /**
     * Releasing here and nulling mCamera makes initLayout open a new instance on the next resume.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        Timber.tag(TAG).d("Surface destroyed callback");

        if ( mCamera != null ) {
            Timber.tag(TAG).d("Releasing camera");
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Apart from retakePicture, this is the only place that allows a capture to start.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {
        mIsShowingCamera = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Only a non-null path is saved, so the key is missing when no output path was given.
        if ( imageFilename != null ) {
            outState.putString(IMAGE_FILENAME, imageFilename);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        // The saved path is used only when onCreate did not already get one from the intent
        // extras.
        if ( imageFilename == null ) {
            if ( savedInstanceState.containsKey(IMAGE_FILENAME) ) {
                savedInstanceState.putString(IMAGE_FILENAME, imageFilename);
                imageFilename = savedInstanceState.getString(IMAGE_FILENAME);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Gives the preview a Context through the SurfaceHolderHandler interface; the activity is that
     * context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
