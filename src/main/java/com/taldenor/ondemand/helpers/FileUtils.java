/*
 * Stores and reads the app's private files. A root folder under the context's files directory
 * holds JSON and text files, plus two subfolders for evaluation and profile pictures. init stores
 * the static root path and then prunes files older than five days, and every path helper builds on
 * that stored path. JSON is written to a .tmp sibling, copied over the target with a channel
 * transfer, and the temporary file is then removed. Folder getters create their folder on demand,
 * so resolving a picture path also makes its directory. Most I/O methods catch their errors and
 * log or print them instead of throwing.
 */
package com.taldenor.ondemand.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;

import timber.log.Timber;

/**
 * Static helpers for files under the app's private "Taldenor" folder; init must run before any
 * path helper, since the root path is set there.
 */
public class FileUtils {

    public static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * Set by createRootFolder and null until then; getAppFolder called before that would throw
     * NullPointerException from the File constructor.
     */
    private static String ROOT_PATH_DIR;
    private static final String TALDENOR = "Taldenor";
    private static final String PROFILE_PICTURES_PATH_DIR = "Profile_Pictures";
    private static final String EVALUATIONS_PICTURES_PATH_DIR = "Evaluations_Pictures";
    private static final String TAG = "FileUtils";

    public static void init(Context context) {
        createRootFolder(context);
        // Runs after createRootFolder because deleteStaleFiles walks getAppFolder, which needs the
        // root path stored just before.
        deleteStaleFiles();
    }


    // region Evaluations

    public static Bitmap readBitmapFromFile(String fileName, boolean decodeRelativePath) {
        // Resolving the file also creates the evaluation pictures folder if it is absent;
        // BitmapFactory returns null when the file is missing or cannot be decoded.
        File evaluationPictureFile = getEvaluationPictureFile(fileName);
        return BitmapFactory.decodeFile(evaluationPictureFile.getAbsolutePath());
    }

    public static Bitmap readBitmapFromFile(String fileName) {
        return readBitmapFromFile(fileName, false);
    }


    public static void saveManualSignatureEvaluation(String fileName, Bitmap bitmap) {
        File evaluationPictureFile = getEvaluationPictureFile(fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(evaluationPictureFile);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            try {
                // PNG is lossless, so the quality value 90 is ignored by the encoder.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            } finally {
                bos.close();
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "saveBitmapToFile: error");
        }
    }

    public static void saveJsonToFile(String fileName, JsonObject jsonObject) {
        // A null name or object makes the call a no-op.
        if (jsonObject == null || fileName == null)
            return;


        Gson gson = new Gson();
        File file = null;
        try {
            // The JSON goes to fileName.tmp first, so a failure during serialization leaves the
            // previous target untouched; saving "route" writes route.tmp, copies it to route, then
            // deletes route.tmp.
            file = getAppFile(fileName + ".tmp");
            JsonWriter writer = new JsonWriter(new FileWriter(file));
            gson.toJson(jsonObject, writer);
            writer.close();
            // fastCopy logs its own errors instead of throwing, so the .tmp file is deleted even
            // when the copy did not complete.
            fastCopy(file, getAppFile(fileName));
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveStringToFile(String fileName, String text) {
        if (text == null)
            return;

        try {
            File file = getAppFile(fileName);
            // Overwrites any existing file, encoding the text with the platform default charset.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file));
            outputStreamWriter.write(text);
            outputStreamWriter.close();
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "saveStringToFile: error");
        }
    }

    public static String readStringFromFile(String fileName) {
        File file = getAppFile(fileName);
        // Null is returned only when the file does not exist; a read error returns whatever was
        // read before it.
        if (!file.exists())
            return null;

        StringBuilder sb = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(file));

            String str;
            // readLine drops line terminators and lines are appended with no separator, so a file
            // holding "a\nb" reads back as "ab".
            while ((str = in.readLine()) != null) {
                sb.append(str);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String getEvaluationPictureFileRelativePath(String fileName) {
        // Computing the prefix creates the evaluations folder if it is missing. With that folder
        // at /d/Evaluations_Pictures, "/d/Evaluations_Pictures/x.png" becomes "x.png", the bare
        // prefix becomes "", and any other path is returned unchanged.
        String prefix = getEvaluationsPicturesDir() + File.separator;
        if (prefix.contentEquals(fileName))
            return "";

        if (fileName.startsWith(prefix)) {
            return fileName.substring(prefix.length());
        }
        return fileName;
    }

    // endregion

    public static File getAppFile(String fileName) {
        return new File(getAppFolder(), fileName);
    }

    /**
     * dst is truncated when its stream opens, and then src's full size is transferred in one
     * channel call. Errors are only logged, so callers cannot tell whether the copy succeeded.
     */
    public static void fastCopy(File src, File dst) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {

            fileInputStream = new FileInputStream(src);
            fileOutputStream = new FileOutputStream(dst);
            FileChannel srcChannel = fileInputStream.getChannel();
            FileChannel dstChannel = fileOutputStream.getChannel();

            srcChannel.transferTo(0, srcChannel.size(), dstChannel);
        } catch (IOException e) {
            Timber.e(e);
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (fileInputStream != null)
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Timber.e(e);
                }

            if (fileOutputStream != null)
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Timber.e(e);
                }
        }
    }

    /**
     * Children are deleted depth first because File.delete cannot remove a non-empty directory.
     */
    public static void recursiveDelete(File file) {
        if (file == null)
            return;
        if (file.isDirectory()) {
            Timber.tag(TAG).d("Directory %s", file);


            File[] files = file.listFiles();
            // listFiles returns null on an I/O error, and the directory is then left in place.
            if (files == null)
                return;

            for (File child : files)
                recursiveDelete(child);
        }
        file.delete();
    }

    public static void deleteStaleFiles() {
        deleteFilesOlderThanNdays(5, getAppFolder());

    }

    private static void deleteFilesOlderThanNdays(long days, File fileOrDirectory) {
        if (!fileOrDirectory.exists())
            return;

        File[] files = fileOrDirectory.listFiles();

        if (files == null)
            return;

        // With days = 5 this is 5 * 24 * 60 * 60 * 1000 = 432,000,000 ms. days is a long, so the
        // product is computed in long arithmetic, and the cutoff becomes now minus that span.
        long milliseconds = days * 24 * 60 * 60 * 1000;
        milliseconds = System.currentTimeMillis() - milliseconds;

        for (File file : files) {
            // A directory older than the cutoff only has its contents examined recursively; the
            // directory itself is never deleted. A directory modified after the cutoff is skipped
            // entirely, even if it holds old files.
            if (file.lastModified() < milliseconds && !protectedFile(file)) {

                if (file.isFile())
                    file.delete();
                else deleteFilesOlderThanNdays(days, file);
            }
        }
    }

    private static boolean protectedFile(File file) {
        // .nomedia and any name containing current_evaluation survive pruning.
        return file.getName().contentEquals(".nomedia") || file.getName().contains("current_evaluation");
    }

    public static File createRootFolder(Context context) {
        // Reassigns the shared root path on each call; mkdir creates only the last level, which is
        // enough because getFilesDir already exists.
        ROOT_PATH_DIR = context.getFilesDir() + File.separator + TALDENOR;
        File appDir = new File(ROOT_PATH_DIR);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The .nomedia marker keeps media scanners from indexing the pictures stored below this
        // folder.
        File file = new File(appDir + "/" + ".nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return appDir;
    }

    public static File getAppFolder() {
        return new File(ROOT_PATH_DIR);
    }

    public static void deleteFile(String fileName) {
        try {
            File file = getAppFile(fileName);
            file.delete();
        } catch (Exception e) {
            Log.d(TAG, "Couldn't delete file " + fileName);
            e.printStackTrace();
        }
    }

    public static File createFolder(String path) {
        // mkdirs also creates intermediate folders, so path may contain separators.
        File dir = new File(getAppFolder().getAbsolutePath() + File.separator + path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getEvaluationsPicturesDir() {
        return createFolder(EVALUATIONS_PICTURES_PATH_DIR);
    }

    public static File getEvaluationPictureFile(String fileName) {
        // Builds the path only; unlike createEvaluationPictureFile, it does not create the file.
        return new File(getEvaluationsPicturesDir(), fileName);
    }

    public static File getProfilePicturesDir() {
        return createFolder(PROFILE_PICTURES_PATH_DIR);
    }

    public static File createProfilePictureFile(String fileName) {
        File dir = createFolder(PROFILE_PICTURES_PATH_DIR);
        return createNewFile(dir.getPath(), fileName);
    }

    public static File createEvaluationPictureFile(String fileName) {
        File dir = createFolder(EVALUATIONS_PICTURES_PATH_DIR);
        return createNewFile(dir.getPath(), fileName);
    }

    private static File createNewFile(String path, String fileName) {
        // An empty file is created only if none exists, so an existing picture with that name is
        // kept, not truncated.
        File file = new File(path, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
