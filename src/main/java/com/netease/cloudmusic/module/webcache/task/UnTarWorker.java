/*
 * Unpacks a tar archive into a destination directory as a load Worker: doWork reads the archive
 * path and destination from the Bundle built by createInput and passes them to unTar. unTar
 * empties the destination except its tar child, then streams each entry out, checking with
 * isInsideDir that every entry stays within the destination. A failed check, a missing directory
 * or an IOException gives a FAILURE Result, and reaching the end of the archive gives SUCCESS.
 */
package com.netease.cloudmusic.module.webcache.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.netease.cloudmusic.module.load.Result;
import com.netease.cloudmusic.module.load.Worker;
import com.netease.cloudmusic.module.webcache.utils.SailfishFileUtils;
import com.netease.cloudmusic.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

public class UnTarWorker extends Worker {

    private static final String TAR = "tar";
    private static final String TAG = "load.UnTarWorker";
  private static final String BUNDLE_PATH = "path";
  /**
   * Keys shared by createInput and doWork; renaming one side alone makes doWork read null and
   * fail.
   */
  private static final String BUNDLE_DEST = "dest";

  UnTarWorker(Context context) {
    super(context);
  }

  @Override
  public Result doWork() {
    Bundle input = mInput;
    if (input == null) {
      Log.e(TAG, "Input is null.");
      return new Result(Result.FAILURE, null);
    }

    String path = input.getString(BUNDLE_PATH);
    String dest = input.getString(BUNDLE_DEST);

    if (TextUtils.isEmpty(path) || TextUtils.isEmpty(dest)) {
      Log.e(TAG, String.format("Unzip params absent, path: %s, destiny: %s", path, dest));
      return new Result(Result.FAILURE, null);
    }

    return unTar(path, dest);
  }

  /**
   * tar，解压到指定目录
   */
  private Result unTar(String path, String dest) {
    FileInputStream is = null;
    TarArchiveInputStream zis = null;
    String dirTar = dest + File.separator + TAR;

    // Clears everything under dest except the child whose path string equals dest, a separator and
    // tar, then recreates dest if it was absent.
    SailfishFileUtils.deleteDir(dest, dirTar);
    new File(dest).mkdirs();

    try {
      File tarFile   = new File(path);
      is  = new FileInputStream(tarFile);
      zis = new TarArchiveInputStream(is);

      TarArchiveEntry te = null;
      while ((te = zis.getNextTarEntry()) != null) {

        String filename = te.getName();
        // Canonical paths resolve .. segments, so an entry ../x under dest /a/b resolves to /a/x
        // and ends the run; files already written stay on disk.
        if (!isInsideDir(new File(dest), new File(dest, filename))) {
          Log.e(TAG, "unTar entry outside destination: " + filename);
          return new Result(Result.FAILURE, null);
        }
        if (!te.isDirectory()) {
          File file = new File(dest, filename);
          if (file.exists()) {
            file.delete();
          }
          FileOutputStream fos     = new FileOutputStream(file);
          // The finally closes the stream even when a read or write throws, and that IOException
          // then reaches the outer catch.
          try {
          byte[]           buffer  = new byte[4096];
          int              readCount;
                        // zis.read returns -1 at the end of the current entry, so this loop copies
                        // exactly one entry's bytes.
                        while((readCount = zis.read(buffer)) != -1) {
                            fos.write(buffer,0,readCount);
                        }
          fos.flush();
          fos.close();
          } finally {
            IoUtils.closeSilently(fos);
          }
        } else {
          File fdir = new File(dest, filename);
          if (!fdir.exists()) {
            // mkdir creates only the last level, so if the parent is missing fdir stays absent and
            // the check below fails.
            fdir.mkdir();
          }

          if (!fdir.exists()) {
            Log.i(TAG, "unTar destination directory not exists");
            return new Result(Result.FAILURE, null);
          }
        }
      }
      return new Result(Result.SUCCESS, null);

    } catch(IOException ioe) {
      ioe.printStackTrace();
    } finally {
      IoUtils.closeSilently(is);
      IoUtils.closeSilently(zis);
    }
    return new Result(Result.FAILURE, null);
  }

  /**
   * The added separator keeps a sibling such as /a/bc from matching dir /a/b; a path equal to dir
   * itself also counts as inside.
   */
  private static boolean isInsideDir(File dir, File file) throws IOException {
    String dirPath = dir.getCanonicalPath();
    String filePath = file.getCanonicalPath();
    return filePath.equals(dirPath) || filePath.startsWith(dirPath + File.separator);
  }

  static Bundle createInput(String path, String dest) {
    Bundle bundle = new Bundle();
    bundle.putString(BUNDLE_PATH, path);
    bundle.putString(BUNDLE_DEST, dest);
    return bundle;
  }

}
