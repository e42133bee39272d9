/*
 * Two ways to shrink an image file to JPEG and remove the original: one uses the Compressor
 * library's defaults, the other halves the resolution and re-encodes at a given quality.
 */
package com.taldenor.ondemand.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageHelper {

    public static File compress(Context context, File actualImage) {

        File compressedFile = null;
        try {
            // The output COMP_<name> is written beside the source, so /x/a.jpg becomes
            // /x/COMP_a.jpg. The source is deleted only after compression succeeds; on IOException
            // null is returned and the source stays.
            compressedFile = new Compressor(context)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(actualImage.getParent())
                    .compressToFile(actualImage, "COMP_" + actualImage.getName());

            actualImage.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressedFile;
    }

    /**
     * maxSize is passed to the encoder as JPEG quality (0 to 100), not as a byte limit.
     */
    public static File compress(File actualImage, int maxSize, String destinationAbsolutePath) {

        Bitmap bmp = null;
        BitmapFactory.Options options = new BitmapFactory.Options();

        //LightWeight first.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(actualImage.getAbsolutePath(), options);

        // A sample size of 2 halves each dimension, so a 4000x3000 image decodes to 2000x1500, a
        // quarter of the pixels.
        options.inSampleSize = 2; //half first.
        options.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeFile(actualImage.getAbsolutePath(), options);

        File compressedFile = new File(destinationAbsolutePath);
        try {
            FileOutputStream out = new FileOutputStream(destinationAbsolutePath);
            bmp.compress(Bitmap.CompressFormat.JPEG, maxSize, out);
            out.close();

            // The source is removed unless it is the destination itself, which was just
            // overwritten.
            if (!actualImage.getPath().equals(destinationAbsolutePath))
                actualImage.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressedFile;
    }

}
