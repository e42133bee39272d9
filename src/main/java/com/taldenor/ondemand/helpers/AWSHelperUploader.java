/*
 * Uploads files to a fixed S3 bucket through the client returned by S3Helper, mainly for
 * evaluation images. uploadEvaluationsImagesToS3 loads a saved evaluation, resolves each image
 * descriptor to a local file and passes it to uploadFileToS3. uploadFileToS3 first asks
 * fileAlreadyExistInS3 whether the stored copy is recent enough to skip, then puts the file under
 * the destination folder prefix followed by the file name. addS3UrlImagesToJsonEvaluation rewrites
 * the evaluation's image references to those same file names and saves the evaluation for upload,
 * so the references line up with the uploaded object names.
 */
package com.taldenor.ondemand.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.taldenor.ondemand.application.TaldenorApplication;
import com.taldenor.ondemand.evaluationModels.Evaluation;
import com.taldenor.ondemand.evaluationModels.EvaluationPackager;
import com.taldenor.ondemand.evaluationModels.ImageDescriptor;
import com.taldenor.ondemand.network.ApiManager2;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Helpers to upload files, such as evaluation images, to an AWS S3 bucket.
 */

public abstract class AWSHelperUploader {

    public static final String TAG = AWSHelperUploader.class.getSimpleName();
    private static final String BUCKET_NAME = "example-uploads-bucket";
    /**
     * A local file modified at least this many seconds after its S3 copy is uploaded again.
     */
    private static final long SECONDS_TO_RETRY_UPLOAD_FOR_POSSIBLE_MODIFICATIONS = 10;


    /**
     * Returns true for a null file or a skipped upload, and otherwise the ETag check after a put.
     * It returns false when offline or when the client throws. The object key is
     * destination.toString() followed directly by the file name, with no separator added.
     */
    public static boolean uploadFileToS3(Context context, File file, ApiManager2.UploadFolder destination, boolean deleteAfterUpload) {
        try {
            if (file == null) {
                return true; // Nothing to upload
            }

            // Skip the upload when S3 already holds an unmodified copy of the file
            if (fileAlreadyExistInS3(context, BUCKET_NAME, destination, file)) {
                return true;
            }
            Timber.tag(TAG).d(String.format("uploadFileToS3: Uploading file %s to bucket %s %s", file.getName(), BUCKET_NAME, destination.toString()));
            boolean updateSuccess = false;
            if (TaldenorApplication.isNetworkAvailable(context)) {
                Timber.tag(TAG).d("PuttingObject in S3...  :%s", file.getName());
                PutObjectResult result = S3Helper.getS3Client(context).putObject(BUCKET_NAME, destination.toString() + file.getName(), file);
                // A put counts as successful only when a result comes back with a non-empty ETag.
                updateSuccess = result != null && !TextUtils.isEmpty(result.getETag());

            }
            // Delete the local file once uploaded
            if (updateSuccess && deleteAfterUpload) {
                Timber.tag(TAG).d("Deleting file form filesystem :%s", file.getName());
                FileUtils.recursiveDelete(file);
            }
            Timber.tag(TAG).d("PubObject Finishes. " + file.getName() + " was updated: " + updateSuccess);
            return updateSuccess;
        } catch (AmazonClientException e) {
            Timber.tag(TAG).d(e);
            return false;
        }
    }

    private static boolean fileAlreadyExistInS3(Context context, String bucketName, ApiManager2.UploadFolder destination, File file) {
        try {
            Timber.tag(TAG).d("fileAlreadyExistInS3... ");
            boolean doesObjectExist = S3Helper.getS3Client(context).doesObjectExist(bucketName, destination.toString() + file.getName());

            // For a missing key, getObjectMetadata throws an AmazonServiceException, which is a
            // subclass of AmazonClientException, so the catch returns false and the caller
            // uploads.
            Date dateModifiedAmazon = S3Helper.getS3Client(context).getObjectMetadata(bucketName, destination.toString() + file.getName()).getLastModified();

            // Example: a local change 25 s after the S3 copy gives 25, which is at least 10, so
            // the method returns false and the file is uploaded again. A gap of 4 s, or a local
            // file older than the S3 copy (a negative value), returns true and the upload is
            // skipped. Integer division drops fractions, so 9.9 s counts as 9.
            long secondsBetween = (new Date(file.lastModified()).getTime() - dateModifiedAmazon.getTime()) / 1000;
            if (secondsBetween >= SECONDS_TO_RETRY_UPLOAD_FOR_POSSIBLE_MODIFICATIONS) {
                Timber.tag(TAG).d("fileAlreadyExistInS3 But the content was modified: " + file.getName() + "Already exists in S3: " + doesObjectExist);
                return false;
            }
            Timber.tag(TAG).d("fileAlreadyExistInS3Completed: " + file.getName() + "Already exists in S3: " + doesObjectExist);
            return true;
        } catch (AmazonClientException e) {
            Timber.tag(TAG).d("fileAlreadyExistInS3CompletedWithException " + e);
            return false;
        }
    }

    /**
     * Using the evaluationId we obtain the {@link Evaluation} picture files
     * and upload them to S3.
     *
     * @param evaluationId an evaluation identifier.
     * @return true if the id is empty or all the files are uploaded to S3.
     */
    public static boolean uploadEvaluationsImagesToS3(Context context, String evaluationId) {
        if (TextUtils.isEmpty(evaluationId)) {
            return true;
        }

        // A missing saved evaluation returns false, unlike an empty id, which counts as nothing to
        // upload.
        Evaluation evaluation = EvaluationPackager.getSavedEvaluationFromRealm(evaluationId);
        if (evaluation == null) {
            return false;
        }

        List<ImageDescriptor> images = EvaluationPackager.getImageFilenames(evaluation);
        int successFilesUploaded = 0;

        // Every image is attempted even after a failure, so one failed upload does not stop the
        // rest.
        for (ImageDescriptor imageDescriptor : images) {
            File file = FileUtils.getEvaluationPictureFile(imageDescriptor.localFile);
            Timber.tag(TAG).d("File %s", file.toString());
            // Images go to IMAGE_FOLDER, and the local files are kept after upload.
            boolean uploadSuccess = uploadFileToS3(context, file, ApiManager2.UploadFolder.IMAGE_FOLDER, false);
            Timber.tag(TAG).d("Image: " + imageDescriptor.localFile + "Upload Success %s", uploadSuccess);
            if (uploadSuccess) {
                successFilesUploaded++;
            }
        }
        // Example: three images with two successful uploads give 2 against 3 and return false,
        // while an empty list gives 0 against 0 and returns true.
        return images.size() == successFilesUploaded;
    }

    /**
     * Replaces the local image names of the evaluation with their file names
     * and saves the evaluation for upload.
     *
     * @param evaluationId an evaluation identifier.
     */
    public static void addS3UrlImagesToJsonEvaluation(long evaluationLocalId, String evaluationId) {
        if (TextUtils.isEmpty(evaluationId)) {
            return;
        }
        Evaluation evaluation = EvaluationPackager.getSavedEvaluationFromRealm(evaluationId);
        if (evaluation == null) {
            return;
        }

        List<ImageDescriptor> images = EvaluationPackager.getImageFilenames(evaluation);

        if (images == null || images.isEmpty()) {
            return;
        }

        // Keys are the descriptors' local names and values are the resolved file names, so
        // descriptors that share a local name collapse into one entry.
        HashMap<String, String> replaceImages = new HashMap<>(images.size());

        for (ImageDescriptor imageDescriptor : images) {
            File imageFile = FileUtils.getEvaluationPictureFile(imageDescriptor.localFile);
            // Each descriptor's url is set to the bare file name, which matches the name part of
            // the S3 key built in uploadFileToS3.
            imageDescriptor.url = imageFile.getName();
            replaceImages.put(imageDescriptor.localFile, imageFile.getName());
        }

        if (!replaceImages.isEmpty()) {
            EvaluationPackager.replaceImages(evaluation, replaceImages);
            EvaluationPackager.saveToUpload(evaluationLocalId, evaluation, evaluationId);
        }
    }

}
