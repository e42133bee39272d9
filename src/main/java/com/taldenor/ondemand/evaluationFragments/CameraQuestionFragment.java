/*
 * Lets the user attach up to ten camera photos to a photo question, storing each as an ImagesRoute
 * record keyed by route id, form name and evaluation index. Tapping the button checks camera
 * permission, creates a timestamped temp JPEG and launches the camera with a FileProvider URI.
 * onActivityResult then compresses the file, stamps its EXIF date and stores the record. It also
 * appends the photo to three parallel lists (records, file names, bitmaps) that feed the grid
 * adapter and the PhotoActivity answer. A live Realm query of non-deleted images drives the
 * counter, validation and initial load, and the Realm and EventBus registration opened in onCreate
 * are released in onDestroy.
 */
package com.taldenor.ondemand.evaluationFragments;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.activities.EvaluationAnswerActivity;
import com.taldenor.ondemand.evaluationFragments.cameraQuestion.CameraPhotosAdapter;
import com.taldenor.ondemand.evaluationFragments.cameraQuestion.GalleryAdapter;
import com.taldenor.ondemand.evaluationModels.ImageDescriptor;
import com.taldenor.ondemand.evaluationModels.activities.PhotoActivity;
import com.taldenor.ondemand.events.DeleteImageGalleryPositionEvent;
import com.taldenor.ondemand.helpers.FileUtils;
import com.taldenor.ondemand.helpers.ImageCompress;
import com.taldenor.ondemand.helpers.ImageHelper;
import com.taldenor.ondemand.helpers.RealmConfigurationHelper;
import com.taldenor.ondemand.models.RealmModels.ImagesRoute;
import com.taldenor.ondemand.models.RealmModels.ImagesRouteRepository;
import com.google.android.material.snackbar.Snackbar;
import com.yalantis.ucrop.UCrop;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import timber.log.Timber;

/**
 * Screen to display and handle the camera question component of an answer screen.
 */
public class CameraQuestionFragment extends BaseQuestionFragment {
    private final static String TAG = "CameraQuestionFragment";
    private final static int REQUEST_IMAGE = 100;
    /**
     * Request code for the camera intent; getCroppedImage and takeImageCrop act only on results
     * that carry it.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 122;
    /**
     * Keys under which the pending photo URI and file path survive recreation, so a result
     * arriving after the fragment was rebuilt can still find its file.
     */
    private static final String KEY_PHOTO_URI = "photo_uri";
    private static final String KEY_PHOTO_PATH = "KEY_PHOTO_PATH";
    private static final String CURRENT_CAST_ACTIVITY = "current_cast_activity";
    private static final String EVALUATION_ANSWER_FILENAME = "evaluation_answer_filename";
    private static final String KEY_CURRENT_ACTIVITY_CODE = "current_activity_code";

    /**
     * Bundles handed in through setActivityInstanceState: activityBundle may restore the pending
     * photo URI in onCreateView, and a non-null androidBundle lets onCameraPhotoTakenSuccess adopt
     * the URI and path it is given when newPhotoUri was lost.
     */
    private Bundle androidBundle;
    private Bundle activityBundle;
    /**
     * Absolute path of the file the camera writes to; set by createImageFile, replaced by the
     * compressed copy's path in getCroppedImage, and read when the result arrives.
     */
    private String imageFilePath = "";

    private TextView mTotalImages;
    private Button mButton;
    private RecyclerView rvCapturedImages;

    /**
     * This list, mImagesList and mImagesRoute are parallel: index i in each refers to the same
     * photo, which is why the grid's delete callback removes the same position from all three.
     */
    private ArrayList<ImageDescriptor> mImageFileNames = new ArrayList<>();
    private Realm mRealm;
    private ImagesRouteRepository mImagesRouteRepository;
    private String mFormName;
    private long mRouteId;
    private int mEvaluationIndex;
    /**
     * Live Realm query of this route, form and evaluation's non-deleted images; its size drives
     * the counter, the limit check and isValid.
     */
    private RealmResults<ImagesRoute> mImagesNotDeleted;
    /**
     * Count of non-deleted images as last read from the repository; reaching MAX_IMAGES_ALLOWED
     * exactly disables the camera button.
     */
    private int mFilesNumber;

    private final int MAX_IMAGES_ALLOWED = 10;
    private ArrayList<Bitmap> mImagesList = new ArrayList<>();
    private ArrayList<ImagesRoute> mImagesRoute = new ArrayList<>();

    private CameraPhotosAdapter mCameraPhotosAdapter;


    /**
     * Content URI given to the camera as EXTRA_OUTPUT; while it is non-null, onSaveInstanceState
     * also saves it together with imageFilePath.
     */
    private Uri newPhotoUri;

    private GalleryAdapter mGalleryAdapter;

    private ImageCompress mImageCompress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so deleteImageAdapter receives
        // DeleteImageGalleryPositionEvent for the fragment's whole life.
        EventBus.getDefault().register(this);

        mImageFileNames = new ArrayList<>();
        // This Realm backs both the repository and the live query; it is closed in onDestroy only
        // after the query's listeners are removed.
        mRealm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        mImagesRouteRepository = new ImagesRouteRepository(mRealm);
        mImageCompress = new ImageCompress();
        // Restores what onSaveInstanceState wrote; the photo URI and path are present only if a
        // capture had been started, so the camera result can still be matched to its file.
        if (savedInstanceState != null) {
            mFormName = savedInstanceState.getString(EVALUATION_ANSWER_FILENAME);
            mRouteId = savedInstanceState.getLong("KEY_ROUTE_ID");
            if (savedInstanceState.getString(KEY_PHOTO_URI) != null)  {
                newPhotoUri = Uri.parse(savedInstanceState.getString(KEY_PHOTO_URI));
            }
            if (savedInstanceState.getString(KEY_PHOTO_PATH) != null)
                imageFilePath = savedInstanceState.getString(KEY_PHOTO_PATH);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation the inherited activity field is fetched again from the host, which
            // this cast requires to be an EvaluationAnswerActivity.
            activity = ((EvaluationAnswerActivity) getActivity()).getCurrentActivity();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CURRENT_CAST_ACTIVITY, "photo");
        outState.putString(EVALUATION_ANSWER_FILENAME, mFormName);
        outState.putLong("KEY_ROUTE_ID", mRouteId);
        if (activity != null) {
            outState.putString(KEY_CURRENT_ACTIVITY_CODE, activity.getCode());
        }
        // URI and path are saved together, and only once a capture has been started.
        if (newPhotoUri != null) {
            outState.putString(KEY_PHOTO_URI, newPhotoUri.toString());
            outState.putString(KEY_PHOTO_PATH, imageFilePath);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Timber.tag("OnDestroy").d("Fragment Destroy");
        // mImagesNotDeleted is created in onCreateView, so it is still null if the fragment is
        // destroyed before its view was ever built.
        if (mImagesNotDeleted != null)
            mImagesNotDeleted.removeAllChangeListeners();
        mRealm.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = viewForLayout(inflater, container, R.layout.fragment_camera_question);

        mTotalImages = (TextView) rootView.findViewById(R.id.total_images);
        // Uses the route id, form name and evaluation index set through the setters below, so
        // those must be called before the view is created.
        mImagesNotDeleted = mImagesRouteRepository.getNotDeleted(mRouteId, mFormName, mEvaluationIndex);
        // Keeps the counter in step with Realm writes such as addItem and logical deletes.
        mImagesNotDeleted.addChangeListener(mImageRouteListener);
        mButton = (Button) rootView.findViewById(R.id.take_picture_button);
        rvCapturedImages = (RecyclerView) rootView.findViewById(R.id.rvCapturedImages);
        mButton.setOnClickListener(view -> takePhoto() );
        if (this.activityBundle != null) {
            processSavedInstanceState(activityBundle);
        }

        // Rebuilds the lists, bitmaps and grid from stored images; getView() is still null here,
        // so disabledCam shows no snackbar and setImageFileNames shows a toast at the limit
        // instead.
        if (mImagesNotDeleted.size() > 0)
            setImageFileNames(mImagesNotDeleted);

        setNumTotalImages();

        return rootView;
    }

    /**
     * Runs on every change to the live query and refreshes the counter from the new result size.
     */
    private RealmChangeListener<RealmResults<ImagesRoute>> mImageRouteListener = (images) -> {
        for (ImagesRoute imageRoute : images) {
            Timber.tag(TAG).d("Images Route path %s", imageRoute.getAbsPath());
        }
        setNumTotalImages(images.size());
        if (mImageFileNames == null && images.size() > 0)
            setImageFileNames(images);
    };

    /**
     * Handles a gallery delete by event position: the record is marked deleted in Realm rather
     * than removed, which shrinks the live query and counter; then the matching name and the file
     * on disk are dropped and the answer is updated.
     */
    @Subscribe
    public void deleteImageAdapter(DeleteImageGalleryPositionEvent event){
        Timber.tag(TAG).d("f_pos %d",event.getValue());

        // Deleting from a full set brings the count below the limit, so the button is re-enabled
        // first.
        if (mFilesNumber == MAX_IMAGES_ALLOWED) {
            enabledCam();
        }

        String path = mGalleryAdapter.getImage(event.getValue()).getAbsPath();
        ImagesRoute imagesRoute = new ImagesRoute(mRouteId, path, mFormName);
        mImagesRouteRepository.logicalDeleteItem(imagesRoute);
        // The index is looked up by file name, not taken from the event position; when no name
        // matches, deleteFromFileNames returns the list size.
        int pos = deleteFromFileNames(path);
        mImageFileNames.remove(pos);
        File photographed = new File(path);
        photographed.delete();

        if (activity != null) {
            ((PhotoActivity) activity).setAnswerValue(mImageFileNames);
            for (ImageDescriptor image: mImageFileNames) {
                Timber.tag(TAG).d("Awnser Image File %s",image.getLocalFile());
            }
        }
    }

    /**
     * Returns without launching the camera when permission is missing; the permission callbacks
     * are empty, so after granting, the user must tap the button again.
     */
    public void takePhoto() {
        Timber.tag(TAG).d( "Taking picture");
        if (!checkCameraPermissionGranted()) return;
        Intent cameraCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Proceeds only if some app handles ACTION_IMAGE_CAPTURE; otherwise a toast says the
        // camera can't be opened.
        if (cameraCaptureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File image;
            try {

                // Create the File where the photo should go
                image = createImageFile();

            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                return;
            }

            // The authority packageName + ".provider" must match a FileProvider the app declares,
            // and with EXTRA_OUTPUT the camera writes the full image into this file instead of
            // returning it in the intent.
            this.newPhotoUri = FileProvider.getUriForFile(getActivity(),
                    getActivity().getPackageName() + ".provider", image);

            cameraCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.newPhotoUri);
            startPicture(cameraCaptureIntent, REQUEST_IMAGE_CAPTURE);

        } else {
            Timber.tag(TAG).d("Error taking picture");
            this.photoCaptureFailed(R.string.cant_open_the_camera);

        }
    }




    /**
     * Returns true only when capture may go ahead now: always below API 23, otherwise only if
     * CAMERA is already granted. If it isn't, the method requests it, behind a rationale snackbar
     * whose OK button does the asking when the system says a rationale is due. In that case it
     * returns false without waiting for the answer.
     */
    private boolean checkCameraPermissionGranted() {
        // Don't need to ask for permissions for platform versions < 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Nammu.checkPermission(Manifest.permission.CAMERA)) {
            return true;
        } else {
            if (Nammu.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // Explain using a snackbar the reason for the permission request
                Snackbar.make(getView(), R.string.camera_permission_needed, Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Nammu.askForPermission(getActivity(), Manifest.permission.CAMERA, new PermissionCallback() {
                            @Override
                            public void permissionGranted() {
                            }

                            @Override
                            public void permissionRefused() {
                            }
                        });
                    }
                }).show();
            } else {
                Nammu.askForPermission(this, Manifest.permission.CAMERA, new PermissionCallback() {
                    @Override
                    public void permissionGranted() {
                    }

                    @Override
                    public void permissionRefused() {
                    }
                });
            }
            return false;
        }
    }

    /**
     * Creates an empty, uniquely named file IMG_<yyyyMMdd_HHmmss>_<unique suffix>.jpg and records
     * its path in imageFilePath, since the camera result carries no path of its own.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                FileUtils.getEvaluationsPicturesDir()      /* directory */
        );
        // Save a imageFilePath
        imageFilePath = image.getAbsolutePath();
        return image;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to getCroppedImage, which acts only on REQUEST_IMAGE_CAPTURE.
        getCroppedImage(requestCode, resultCode, data);
    }


    /**
     * Whatever photoUri is passed, the URI actually used is rebuilt from this.imageFilePath, which
     * getCroppedImage has just pointed at the compressed file. The arguments replace the fields
     * only when newPhotoUri was lost and a main bundle exists. An IOException while storing shows
     * a toast.
     */
    private void onCameraPhotoTakenSuccess(Uri photoUri, String imageFilePath) {
        String photoRelativePath;

        // Restore the given uri and path if the current uri was lost
        if (newPhotoUri == null && androidBundle != null) {
            newPhotoUri = photoUri;
            this.imageFilePath = imageFilePath;
        }

        photoUri = Uri.fromFile(new File(this.imageFilePath));

        newPhotoUri = photoUri;
        photoRelativePath = this.getPhotoRelativePath(newPhotoUri);

        try {
            attemptAddPhoto(photoRelativePath);
        } catch (IOException ex) {
            ex.printStackTrace();
            photoCaptureFailed(R.string.cant_add_the_photo);
        }
    }

    /**
     * Turns the URI's file path into the path relative to the evaluation pictures directory, the
     * form FileUtils takes when looking up and decoding the file in attemptAddPhoto.
     */
    public String getPhotoRelativePath(Uri photoUri) {
        String photoRelativePath = FileUtils.getEvaluationPictureFileRelativePath(photoUri.getPath());
        Log.d(TAG, "Relative path is " + photoRelativePath);

        return photoRelativePath;
    }

    /**
     * Returns false with no changes for a null or empty path or a missing file. Otherwise it sets
     * the EXIF DateTime to now, then stores the record and recounts stored images before checking
     * the decoded bitmap. A photo whose bitmap can't be read is therefore still recorded and
     * counted, but gets no grid or answer entry.
     */
    public boolean attemptAddPhoto(String photoRelativePath) throws IOException {
        if (photoRelativePath == null || photoRelativePath.isEmpty()) {
            Log.d(TAG, "Invalid path");
            return false;
        }

        File file = FileUtils.getEvaluationPictureFile(photoRelativePath);

        if (!file.exists()) {
            Log.d(TAG, "File doesn't exist");
            return false;
        }

        // EXIF DateTime format, with colons separating the date fields as well as the time fields.
        String pattern = "yyyy:MM:dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        ExifInterface ei= new ExifInterface(file.getAbsolutePath());

        ei.setAttribute(ExifInterface.TAG_DATETIME, simpleDateFormat.format(new Date()));
        ei.saveAttributes();

        ImagesRoute imagesRoute = new ImagesRoute(mRouteId, file.getAbsolutePath(), mFormName);
        imagesRoute.setEvaluationIndex(mEvaluationIndex);
        Bitmap bitmap =  FileUtils.readBitmapFromFile(photoRelativePath, true);
        mImagesRouteRepository.addItem(imagesRoute);
        // Counted from the repository after the insert, so the total includes the new photo;
        // reaching exactly ten disables the button.
        mFilesNumber = mImagesRouteRepository.getImagesNotDeleted(mRouteId, mFormName, mEvaluationIndex).size();


        if (mFilesNumber == MAX_IMAGES_ALLOWED) {
            disabledCam();
        }

        // Stores the bare file name, which is what deleteFromFileNames compares against the last
        // path segment.
        ImageDescriptor imageDescriptor =new ImageDescriptor(file.getName(),null);
        Timber.tag(TAG).d("" + mImageFileNames);
        if (bitmap != null) {
            mImagesRoute.add(imagesRoute);
            mImageFileNames.add(imageDescriptor);
            mImagesList.add(bitmap);
            populateAdapter();

            if (activity != null) {
                if (activity instanceof PhotoActivity) {
                    Timber.tag(TAG).d("Setting Answer in Picture");
                    (((PhotoActivity) activity)).setAnswerValue(mImageFileNames);
                }
            }
        } else {
            Log.d(TAG, "Null bitmap");
            return false;
        }

        return true;
    }

    /**
     * Does nothing while there are no bitmaps. Otherwise it installs a three-column grid and a new
     * adapter over mImagesList on every call. The adapter's delete callback removes the record
     * from Realm outright and drops that position from all three parallel lists.
     */
    private void populateAdapter() {
        if (mImagesList.size() > 0) {
            rvCapturedImages.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mCameraPhotosAdapter = new CameraPhotosAdapter(mImagesList, new CameraPhotosAdapter.DeleteCameraPhotoListener() {
                @Override
                public void deletePhoto(int position) {
                    if (mImagesList.size() > 0) {
                        mImagesRouteRepository.deleteItem(mImagesRoute.get(position));
                        mImagesRoute.remove(position);
                        mImageFileNames.remove(position);
                        mImagesList.remove(position);
                        mCameraPhotosAdapter.updateList(mImagesList);
                        setNumTotalImages(mImagesList.size());
                        if (mImagesList.size() == 10)
                            disabledCam();
                        else
                            enabledCam();
                    }
                }
            });
            rvCapturedImages.setAdapter(mCameraPhotosAdapter);
        }


    }

    public void photoCaptureFailed(int strResId) {
        Toast.makeText(getActivity(), getString(strResId), Toast.LENGTH_LONG).show();
    }

    @Override
    public void setActivityInstanceState(Bundle mainBundle, Bundle evalutionBundle) {
        this.activityBundle = evalutionBundle;
        this.androidBundle = mainBundle;
    }

    /**
     * Leaves newPhotoUri unchanged for a null bundle or one without KEY_PHOTO_URI.
     */
    public void processSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        if (!savedInstanceState.containsKey(KEY_PHOTO_URI)) {
            return;
        }

        this.newPhotoUri = Uri.parse(savedInstanceState.getString(KEY_PHOTO_URI));
    }

    /**
     * Replaces the three parallel lists with new ones built in order from the given records, so
     * grid position i matches record i; names here are relative paths and bitmaps are decoded per
     * record. An empty argument leaves the lists untouched before populateAdapter runs.
     */
    public void setImageFileNames(List<ImagesRoute> imagesRoute) {
        if (imagesRoute.size() > 0) {
            mImagesRoute = new ArrayList<>(imagesRoute);
            mImagesList = new ArrayList<>();
            mImageFileNames = new ArrayList<>();

            int i = 0;
            for (ImagesRoute ir : imagesRoute) {
                ImageDescriptor imageDescriptor = new ImageDescriptor(FileUtils.getEvaluationPictureFileRelativePath(ir.getAbsPath()), null);
                // Inserts in order into a freshly emptied list, so calling twice does not
                // duplicate names.
                mImageFileNames.add(i, imageDescriptor);
                Bitmap bitmap =  FileUtils.readBitmapFromFile(imageDescriptor.getLocalFile(), true);
                mImagesList.add(bitmap);
                i++;
            }

            // The limit check reads the live query, not the size of the argument.
            mFilesNumber = mImagesNotDeleted.size();
            if (mFilesNumber < MAX_IMAGES_ALLOWED)
                enabledCam();
            else {
                disabledCam();
                // A toast rather than disabledCam's snackbar, which needs a view that may not
                // exist yet during onCreateView.
                Toast.makeText(getContext().getApplicationContext(), getString(R.string.image_limit), Toast.LENGTH_LONG).show();
            }

            if (activity != null) {
                Timber.tag(TAG).d("Setting Answer in Picture");
                // The cast fails if the activity isn't a PhotoActivity; the catch lets loading
                // carry on.
                try {
                    ((PhotoActivity) activity).setAnswerValue(mImageFileNames);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        populateAdapter();
    }


    /**
     * Shows the count against MAX_IMAGES_ALLOWED through the total_images_0 format string, e.g. 3
     * and 10 as its two arguments; negative counts are rejected.
     */
    public void setNumTotalImages(int numImages) {
        if (numImages < 0) throw new IllegalArgumentException("Size can't be minor to zero0");

        String message = String.format(
                this.getResources().getString(R.string.total_images_0),
                numImages, MAX_IMAGES_ALLOWED);
        mTotalImages.setText(message);
    }

    public void setNumTotalImages() {
        setNumTotalImages(mImagesNotDeleted.size());
    }

    public void enabledCam() {
        mButton.setEnabled(true);
        mButton.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_outline_546884_8));
        mButton.setTextColor(getResources().getColor(R.color._546884));
        mTotalImages.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Greys the button and turns the counter red; the snackbar appears only once the fragment has
     * a view.
     */
    public void disabledCam() {
        mButton.setEnabled(false);
        mButton.setBackground(getResources().getDrawable(R.drawable.bg_round_corner_outline_aaa_4));
        mButton.setTextColor(getResources().getColor(R.color._aaa));
        mTotalImages.setTextColor(getResources().getColor(R.color.red));
        if (getView() != null)
            Snackbar.make(getView(), R.string.max_take_pictures, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Returns the index of the first name equal to the last segment of path, e.g. "/a/b/IMG_1.jpg"
     * gives "IMG_1.jpg"; with no match it returns mImageFileNames.size().
     */
    public int deleteFromFileNames(String path) {
        String[] splitPath = path.split("/");
        String fileName = splitPath[splitPath.length - 1];
        int i = 0;
        Timber.tag("DeleteFromFileNames").d("path %s",path);
        Timber.tag("DeleteFromFileNames").d("pictureName %s",fileName);
        for (ImageDescriptor imageDescriptor : mImageFileNames) {
            Timber.tag("DeleteFromFileNames").d("pos : " + i + " path : " + imageDescriptor.getLocalFile());
            if (imageDescriptor.getLocalFile().equals(fileName)) {
                return i;
            } else{
                i++;
            }
        }

        return i;
    }

    public void setFormName(String evaluationAnswerFilename) {
        this.mFormName = evaluationAnswerFilename;
    }


    public void setRouteId(long routeId) {
        this.mRouteId = routeId;
    }

    public void setEvaluationIndex(int evaluationIndex) {
        mEvaluationIndex = evaluationIndex;
    }

    /**
     * A required question is valid only with at least one non-deleted stored image, and counts as
     * invalid before onCreateView builds the query; a question that isn't required is always
     * valid.
     */
    @Override
    public boolean isValid() {
        boolean valid = true;
        if (isRequired()) {
            valid = valid &&
                    (mImagesNotDeleted != null && mImagesNotDeleted.isEmpty() != true);
        }
        return valid;
    }

    /**
     * resultCode -1 is Activity.RESULT_OK: on success the captured file goes to the cropper, and
     * any other result shows a failure toast.
     */
    public void takeImageCrop(int requestCode, int resultCode) {
        Timber.tag(TAG).d("takeImageCrop");
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == -1) {
                Uri uri = Uri.fromFile(new File(imageFilePath));
                startImageCrop(uri);
            } else
                photoCaptureFailed(R.string.photo_capture_failed);
        }
    }

    public void startPicture(Intent cameraCaptureIntent, int requestCode) {
        startActivityForResult(cameraCaptureIntent, requestCode);
    }

    public void startImageCrop(Uri imagePathGallery) {
        Timber.tag(TAG).d( "startImageCrop: uri %s",imagePathGallery);


        // Source and destination are the same URI, so the crop overwrites the captured file;
        // output is capped at 4096 by 4096 pixels and the result comes back to this fragment with
        // UCrop.REQUEST_CROP.
        UCrop.of(imagePathGallery, imagePathGallery)
                .withMaxResultSize(4096, 4096)
                .start(getActivity(), this, UCrop.REQUEST_CROP);
    }

    /**
     * Despite its name, this handles the camera result directly. On RESULT_OK (-1) it compresses
     * the file at imageFilePath, points imageFilePath at the compressed copy and passes it on to
     * be stored. Other result codes show a failure toast, and other request codes are ignored.
     */
    public void getCroppedImage(int requestCode,int resultCode, Intent data) {
        Timber.tag(TAG).d("getCroppedImage");

        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == -1) {
                File imageFileToCompress = new File(imageFilePath);
                File imageCompress = ImageHelper.compress(getActivity(), imageFileToCompress);

                imageFilePath = imageCompress.getPath();
                onCameraPhotoTakenSuccess(Uri.fromFile(imageCompress), imageFilePath);

            } else
                photoCaptureFailed(R.string.photo_capture_failed);
        }
    }
}
