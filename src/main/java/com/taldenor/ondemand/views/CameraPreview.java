/*
 * Shows a live Camera preview on a SurfaceView and forwards surface change and destroy events to a
 * SurfaceHolderHandler. Only the handler-and-camera constructor registers this view as the
 * holder's callback, so the other constructors receive no surface events. On creation the preview
 * starts at once; once the size is known, surfaceChanged stops the preview, picks preview and
 * picture sizes plus flash and focus modes, applies them, restarts the preview and then notifies
 * the handler. Flash and focus modes are left unchanged when the camera reports none usable.
 */
package com.taldenor.ondemand.views;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
 * A SurfaceView that renders the preview of a Camera and forwards surface events
 * to a SurfaceHolderHandler.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    private SurfaceHolder mHolder;
    private Camera mCamera;
    private SurfaceHolderHandler mHandler;

    public CameraPreview(Context ctx) {
        super(ctx);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CameraPreview(SurfaceHolderHandler surfaceHolderHandler, Camera camera) {
        super(surfaceHolderHandler.getContext());
        mCamera = camera;
        mHandler = surfaceHolderHandler;

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        mHolder = getHolder();
        if (mHolder != null) {
            mHolder.addCallback(this);
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, tell the camera where to draw.
        try {
            // Errors here are only logged; surfaceChanged later sets the display again and
            // restarts the preview.
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Throwable ex) {
            Log.d(TAG, "Error setting camera preview: " + ex.getMessage());
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // The destroy event goes straight to the handler; this view does not stop the preview
        // itself.
        mHandler.surfaceDestroyed(holder);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Now that the size is known, set up the camera parameters and begin
        // the preview.

        if (mHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            // Parameters are changed with the preview stopped; an exception from stopping a
            // preview that never started is swallowed.
            mCamera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        try {
            Camera.Parameters parameters = mCamera.getParameters();

            // Captured pictures are compressed at JPEG quality 75 on the 1 to 100 scale.
            parameters.setJpegQuality(75);

            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            // The preview size follows the view's aspect ratio, while the picture size below uses
            // the width-capped rule instead.
            Camera.Size size = getBestPreviewSize(w, h, supportedPreviewSizes, true);
            parameters.setPreviewSize(size.width, size.height);

            List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
            size = getBestPreviewSize(w, h, supportedPictureSizes, false);
            parameters.setPictureSize(size.width, size.height);

            //Retrieving flash mode
            String flashMode = getFlashMode(parameters);
            if (flashMode != null) {
                parameters.setFlashMode(flashMode);
            }

            //Retrieving focus mode
            String focusMode = getFocusMode(parameters);
            if (focusMode != null) {
                parameters.setFocusMode(focusMode);
            }

            // If any step throws, the error is logged and the handler is not notified, because its
            // surfaceChanged runs last inside the try.
            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(mHolder);

            mCamera.startPreview();
            mHandler.surfaceChanged(holder, format, w, h);
        } catch (Exception e) {
            Log.d(CameraPreview.TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    /**
     * Get best flash mode
     *
     * @param cameraParameters Camera parameters
     * @return Flash mode
     */
    public String getFlashMode(Camera.Parameters cameraParameters) {
        // Prefers FLASH_MODE_AUTO, else the first supported mode; null when the list is null or
        // empty, so surfaceChanged keeps the current mode.
        List<String> supportedFlashModes = cameraParameters.getSupportedFlashModes();

        String flashMode = null;

        if (supportedFlashModes != null && !supportedFlashModes.isEmpty()) {
            if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                flashMode = Camera.Parameters.FLASH_MODE_AUTO;
            } else {
                flashMode = supportedFlashModes.get(0);
            }
        }

        return flashMode;
    }

    /**
     * Get best focus mode
     *
     * @param cameraParameters Camera parameters
     * @return Focus mode
     */
    public String getFocusMode(Camera.Parameters cameraParameters) {
        List<String> supportedFocusModes;

        //Check if root camera doesn't have autofocus feature
        if (!mHandler.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
            return null;
        }

        supportedFocusModes = cameraParameters.getSupportedFocusModes();

        String focusMode = null;

        if (supportedFocusModes != null && !supportedFocusModes.isEmpty()) {

            // Same rule as flash: FOCUS_MODE_AUTO if supported, else the first listed mode.
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
            } else {
                focusMode = supportedFocusModes.get(0);
            }
        }

        return focusMode;
    }

    /**
     * Picks one size from the list; an empty list yields null.
     */
    private Camera.Size getBestPreviewSize(int width, int height, List<Camera.Size> sizes, boolean
                                       keepRatio) {
        Camera.Size optimalSize = null;
        // Starts far above any real ratio difference so the first size is always taken in ratio
        // mode.
        double minDiff = 1E11;
        double ratio = ((double) width / (double) height);

        Log.d(TAG, "View ratio is: " + ratio);

        Log.d(TAG, "Width: " +width);
        Log.d(TAG, "Height : " +height);

        for (Camera.Size sizeItem : sizes) {

            double sizeRatio = ((double) sizeItem.width / (double) sizeItem.height);

            Log.d(TAG, "Size ratio is: " + sizeRatio);

            // Ratio mode keeps the closest width/height ratio and, on a tie, the narrower size:
            // for a 1920x1080 view (1.78), sizes 1920x1080, 1280x720 and 640x480 give 1280x720,
            // since both 16:9 sizes differ by 0 and the smaller width wins.
            if (keepRatio) {
                double diff = Math.abs(sizeRatio - ratio);

                if (diff < minDiff) {
                    optimalSize = sizeItem;
                    minDiff = diff;
                } else if (optimalSize != null && diff == minDiff && optimalSize.width > sizeItem.width) {
                    optimalSize = sizeItem;
                }
            } else {
                // Width mode seeds with the first size, then prefers the widest size under 1300
                // pixels, and any size replaces a choice wider than 1300: for 4000x3000, 1280x960,
                // 640x480 it seeds 4000, swaps to 1280 because 4000 exceeds 1300, and keeps 1280
                // over 640.
                if (optimalSize == null) {
                    optimalSize = sizeItem;
                }

                if (optimalSize.width < sizeItem.width && sizeItem.width < 1300) {
                    optimalSize = sizeItem;
                } else if (optimalSize.width > 1300) {
                    optimalSize = sizeItem;
                }
            }

        }

        return optimalSize;
    }

    /**
     * Interface used to implement desired behavior when the surface is changed or destroyed
     */
    public interface SurfaceHolderHandler {
        Context getContext();

        void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

        void surfaceDestroyed(SurfaceHolder holder);
    }
}
