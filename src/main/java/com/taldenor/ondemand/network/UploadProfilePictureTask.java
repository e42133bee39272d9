/*
 * Uploads a local image file to S3 on a background thread. When the upload reports success, it
 * sends the file's public URL to the server as the user's profile picture. The server's reply is
 * only logged. If the upload returns false, no request is sent, and the task returns nothing to
 * its caller.
 */
package com.taldenor.ondemand.network;

import android.content.Context;
import android.os.AsyncTask;

import com.taldenor.ondemand.helpers.AWSHelperUploader;
import com.google.gson.JsonObject;

import java.io.File;

import timber.log.Timber;

public class UploadProfilePictureTask extends AsyncTask<String, Void, Void> {


    private static final String TAG = UploadProfilePictureTask.class.getSimpleName();
    private File file;
    private Context context;
    private String sessionKey;


    public UploadProfilePictureTask(File file, Context context, String sessionKey) {
        this.file = file;
        this.context = context;
        this.sessionKey = sessionKey;
    }

    @Override
    protected Void doInBackground(String... strings) {
        ApiManager2 apiManager2 = new ApiManager2(context, sessionKey);

        // The profile update runs only after the upload succeeds, so the server never receives a
        // URL for a file that was not stored.
        if (AWSHelperUploader.uploadFileToS3(context, file, ApiManager2.UploadFolder.PICTURES_FOLDER, false)) {
            // The URL is built as the bucket base, a separator, the folder value, and then the
            // file name appended directly.
            StringBuilder builder = new StringBuilder();
            builder.append("https://s3-us-west-2.amazonaws.com/example-uploads-bucket");
            builder.append(File.separator);
            builder.append(ApiManager2.UploadFolder.PICTURES_FOLDER);
            builder.append(file.getName());

            Timber.tag(TAG).d("doInBackground: " + builder);

            apiManager2.sendProfilePicture(builder.toString(), new ApiManager2.ResponseHandler() {

                @Override
                public void onSuccess(JsonObject jsonObject) {
                    Timber.tag(TAG).d("onSuccess: " + jsonObject);
                }

            });

        }


        return null;
    }
}
