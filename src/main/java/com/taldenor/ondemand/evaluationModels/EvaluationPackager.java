/*
 * Moves evaluations between JSON strings stored through RealmApi, the Evaluation model and files.
 * Reads go through JsonParser and Builder; writes go through Serializer and RealmApi. Three kinds
 * of record are handled: the evaluation keyed by activity id, saved instances keyed by filename,
 * and serialized evaluations stored for upload. replaceImages and ImageSearcher walk the tree
 * recursively to reach PhotoActivity answers, the first to attach uploaded URLs and the second to
 * collect descriptors.
 */
package com.taldenor.ondemand.evaluationModels;

import android.content.Context;
import android.util.Log;

import com.taldenor.ondemand.evaluationModels.activities.PhotoActivity;
import com.taldenor.ondemand.models.RealmModels.RealmApi;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class EvaluationPackager {

    /**
     * Prefix joined to each local file name when replaceImages builds a photo activity's URL list.
     */
    private static final String BASE_IMAGE_URL = "https://assets.example/mobile_evaluations/images/";

    private static final String TAG = EvaluationPackager.class.getSimpleName();

    static public boolean existsEvaluationInRealm(long activityId) {
        return new RealmApi().evaluationExistsOnRealm(activityId);
    }

    /**
     * For example, id 42 gives "current_evaluation_42.json"; Locale.US keeps the digits in ASCII
     * form.
     */
    public static String getEvaluationFilename(long id){
        return String.format(Locale.US,"current_evaluation_%d.json",id);
    }

    public static Evaluation getEvaluationFromRealm(long activityId) {
        // Get Evaluation String
        String evaluationString = new RealmApi().getEvaluationStringFromRealm(activityId);
        if (evaluationString == null) return null;

        // String to JsonObject
        JsonObject jsonObject;
        // Only parsing is guarded: malformed JSON or a non-object root yields null, while errors
        // raised in Builder pass through.
        try {
            jsonObject = new JsonParser().parse(evaluationString).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }

        // From JsonObject -> Evaluation
        return new Builder().buildFromJsonObject(jsonObject);
    }


    /**
     * Same parsing path as getEvaluationFromRealm, applied to a string that has already been
     * fetched.
     */
    private static Evaluation getEvaluationInstanceFromRealm(String evaluationString) {

        // String to JsonObject
        JsonObject jsonObject;
        try {
            jsonObject = new JsonParser().parse(evaluationString).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }

        // From JsonObject -> Evaluation
        return new Builder().buildFromJsonObject(jsonObject);
    }

    public static Evaluation getSavedEvaluationFromRealm(String filename) {
        return readEvaluationInstanceFromRealm(filename);
    }

    /**
     * Looks up a saved instance by filename and gives null when nothing is stored under it.
     */
    private static Evaluation readEvaluationInstanceFromRealm(String filename) {
        String evaluationString = new RealmApi().getEvaluationInstanceFromRealm(filename);
        Evaluation evaluation = null;
        if (evaluationString != null) {
            evaluation = getEvaluationInstanceFromRealm(evaluationString);
        }
        return evaluation;
    }

    /**
     * Nothing is saved when the filename is null or serialization returns null; the second case is
     * logged.
     */
    public static void saveEvaluationToRealm(long evaluationId, Evaluation evaluation, String filename) {
        if (filename == null) {
            return;
        }
        Log.d(TAG, "saveEvaluationToRealm: filename" +  filename);

        Serializer serializer = new Serializer();
        JsonObject jsonObject = serializer.serialize(evaluation);
        if (jsonObject == null) {
            Log.e(TAG, "saveEvaluationToRealm: evaluation could not be serialized");
            return;
        }
        RealmApi realmApi = new RealmApi();
        Log.d(TAG, "saveEvaluationToRealm: json to be saved" +  jsonObject.toString());
        realmApi.saveEvaluationInstance(evaluationId, filename, jsonObject.toString());

    }

    /**
     * A random UUID plus ".json", giving each saved instance its own name.
     */
    public static String randomFilename() {
        return UUID.randomUUID().toString() + ".json";
    }

    /**
     * Changes the descriptors in place. A descriptor gets a URL when uploadedFiles has its local
     * file name as a key. Every descriptor with a local file also adds the prefix plus that name
     * to the URL list, whether uploaded or not: for example, "a.jpg" adds the prefix followed by
     * "a.jpg".
     */
    public static void replaceImages(BaseModel element, HashMap<String, String> uploadedFiles) {
        if (element instanceof Presentation) {
            Presentation presentationElem = (Presentation) element;
            for (BaseModel child : presentationElem.getChildren()) {
                replaceImages(child, uploadedFiles);
            }

        }else if(element instanceof PhotoActivity){
            PhotoActivity activity = (PhotoActivity) element;

            if (activity==null || activity.getAnswerValue()==null) {return;}
            List<ImageDescriptor> inputList = activity.getAnswerValue();

            List<ImageDescriptor> list = new ArrayList<>(inputList.size());
            List<String> urlList = new ArrayList<String>();
            for (ImageDescriptor imageDescriptor : inputList) {
                if (uploadedFiles.containsKey(imageDescriptor.localFile)) {
                    imageDescriptor.url = uploadedFiles.get(imageDescriptor.localFile);
                }
                list.add(imageDescriptor);
                if (imageDescriptor.localFile != null) {
                    urlList.add( BASE_IMAGE_URL + imageDescriptor.localFile);
                }
            }

            activity.setAnswerValueUrl(urlList);
        }
    }


    /**
     * Writes the stored upload string to app-private storage under the given name and returns a
     * File for that path. The returned File and openFileOutput both point into getFilesDir(). It
     * returns null only when nothing is stored; if the write fails, the stack trace is printed and
     * the File is still returned.
     */
    public static File createFileFromRealm(Context ctx, String filename){
        String evaluation = new RealmApi().getEvaluationToUpload(filename);
        if(evaluation == null){
            return null;
        }
        File f = new File(ctx.getFilesDir(), filename);
        try {
            FileOutputStream fos = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
            // getBytes() uses the platform's default charset.
            fos.write(evaluation.getBytes());
            fos.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return f;
    }


    /**
     * Returns the descriptor objects themselves, in depth-first tree order; a null evaluation
     * gives an empty list.
     */
    public static List<ImageDescriptor> getImageFilenames(Evaluation evaluation) {
        ImageSearcher searcher = new ImageSearcher(evaluation);
        return searcher.getFilenames();
    }

    /**
     * Collects once, in its constructor, so getFilenames simply returns that list.
     */
    private static class ImageSearcher {
        private ArrayList<ImageDescriptor> imageFilenames = new ArrayList<>();

        public ImageSearcher(Evaluation evaluation) {
            if (evaluation == null)
                return;
            traverseImages(evaluation);
        }

        private void traverseImages(BaseModel element) {
            if (element instanceof Presentation) {
                Presentation presentationElem = (Presentation) element;
                for (BaseModel child : presentationElem.getChildren()) {
                    traverseImages(child);
                }
            }else if(element instanceof PhotoActivity){
                PhotoActivity photoActivity = (PhotoActivity) element;
                if(photoActivity.getAnswerValue() == null)
                    return;
                for(ImageDescriptor filename: photoActivity.getAnswerValue()) {
                    imageFilenames.add(filename);
                }
            }
        }
        public List<ImageDescriptor> getFilenames(){
            return this.imageFilenames;
        }
    }

    /**
     * Stores the serialized evaluation under both the service id and the filename; a failed
     * serialization is logged and nothing is stored.
     */
    public static void saveToUpload(long serviceId, Evaluation evaluation, String filename) {
        Serializer serializer = new Serializer();
        JsonObject jsonObject = serializer.serialize(evaluation);
        if (jsonObject == null) {
            Log.e(TAG, "saveToUpload: evaluation could not be serialized");
            return;
        }
        RealmApi realmApi = new RealmApi();
        realmApi.saveEvaluationToUpload(serviceId, filename, jsonObject.toString());
    }
}
