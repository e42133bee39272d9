/*
 * Moves the files of a Taldenor folder at the root of external storage into the evaluations
 * pictures directory returned by FileUtils, only when that folder exists and is not empty. Any
 * exception outside the per-file moves is logged and stops the migration, including the
 * NullPointerException from requireNonNull when listFiles returns null.
 */
package com.taldenor.ondemand.helpers;

import android.os.Environment;

import com.parse.ParseFileUtils;

import java.io.File;
import java.util.Objects;

import timber.log.Timber;

/*
 * Class for data management at the logical level for migration process.
 */
public class MigrationHelper {

  public void runMigration() {
    try {
      File rootDir = new File(Environment.getExternalStorageDirectory() + "/Taldenor");
      if (hasFilesToMigrate(rootDir)) {
        moveFilesInDir(rootDir, FileUtils.getEvaluationsPicturesDir());
      }
    } catch (Exception e) {
      Timber.d("Cannot run migration " + e);
    }
  }

  private boolean moveFilesInDir(File sourceFolder, File destinationFolder) {
    if (!destinationFolder.exists()) {
      // mkdir creates only the last path segment, so a missing parent makes the move return false.
      if (!destinationFolder.mkdir()) {
        return false;
      }
    }
    for (File file : Objects.requireNonNull(sourceFolder.listFiles())) {
      String newPath = destinationFolder.getAbsolutePath() + File.separator + file.getName();
      File newFile = new File(newPath);

      try {
        // A file that fails to move is logged and skipped, and the loop goes on with the rest.
        ParseFileUtils.moveFile(file, newFile);
        file.delete();
      } catch (Exception e) {
        Timber.d("Cannot move file " + file);
      }
    }
    return true;
  }

  private boolean hasFilesToMigrate(File sourceFolder) {
    return sourceFolder.isDirectory()
        && Objects.requireNonNull(sourceFolder.listFiles()).length > 0;
  }
}
