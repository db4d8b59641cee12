/*
 * Turns a set of names into a one-entry zip and hands it to UploaderCreator.get().uploadAsync.
 * upload runs each step in order on the calling thread: it joins the names, writes the text file,
 * zips it, and then submits the zip with a task and a listener. A failed zip step returns before
 * anything is submitted. UploadTask reads its metadata through the outer context, and
 * UploadListener2 removes the zip when the upload ends.
 */
package app.daldefen.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

import app.common.helpers.MiscUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes the names to daldefen.txt, zips that file into daldefen.zip in the app files directory,
 * and uploads the zip asynchronously.
 */
public class DaldefenUploader implements Uploader {

  /**
   * Used for the files directory and, through the inner UploadTask, for the resource lookup.
   */
  public final Context context;

  public DaldefenUploader(Context context) {
    this.context = context;
  }

  @Override
  public void upload(Set<String> names) {
    // 6 * 0x400 = 6144 bytes, used both as the copy buffer and as the BufferedInputStream size.
    int COPY_BUFFER_SIZE = 6 * 0x400;
    String result = "";
    // An empty set leaves result empty, so an empty text file is still written, zipped and
    // submitted.
    if (names.size() != 0) {
      StringBuilder sb = new StringBuilder();
      Iterator<String> i = names.iterator();
      while (i.hasNext()) {
        String e = i.next();
        sb.append(e);
        sb.append(",");
      }
      // Drops the trailing comma: {a, b} builds "a,b," and keeps "a,b". The order follows the
      // set's iterator.
      result = sb.substring(0, sb.length() - 1);
    }
    String debug = result;
    boolean empty = TextUtils.isEmpty(result);

    // Write the comma-separated names to a text file.
    boolean writeSuccess = false;
    // Both file names are fixed, so each call deletes and rewrites the files left by the previous
    // call.
    File textFile = new File(context.getFilesDir(), "daldefen.txt");
    {
      FileOutputStream out = null;
      try {
        textFile.delete();
        out = new FileOutputStream(textFile);
        out.write(debug.getBytes());
        writeSuccess = true;
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (null != out) {
          try {
            out.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    // Once the text file is gone, opening it in the zip step throws, so the zip is deleted and the
    // method returns without uploading.
    if (!writeSuccess) {
      try {
        textFile.delete();
      } catch (Exception e) {
      }
    }

    // Pack the text file into a zip archive for upload.
    File zipFile = new File(context.getFilesDir(), "daldefen.zip");
    boolean zippedFile = false;
    {
      ZipOutputStream zipped = null;
      BufferedInputStream origin = null;
      try {
        zipFile.delete();
        zipped = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
        byte data[] = new byte[COPY_BUFFER_SIZE];
        FileInputStream fi = new FileInputStream(textFile);
        origin = new BufferedInputStream(fi, COPY_BUFFER_SIZE);
        // The single entry is named after the text file, daldefen.txt.
        ZipEntry entry = new ZipEntry(textFile.getName());
        zipped.putNextEntry(entry);
        int count;
        // Copies in chunks of up to 6144 bytes until read returns -1 at end of file.
        while ((count = origin.read(data, 0, COPY_BUFFER_SIZE)) != -1) {
          zipped.write(data, 0, count);
        }
        zippedFile = true;
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        try {
          // Closing the ZipOutputStream first finishes the entry and writes the archive directory;
          // the input stream is closed after it.
          if (null != zipped) zipped.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
        try {
          if (null != origin) origin.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    // A partial archive is removed and the method returns, so no task or listener is created.
    if (!zippedFile) {
      try {
        zipFile.delete();
      } catch (Exception e) {
      }
      return;
    }
    String path = zipFile.toString();
    // The task receives only the zip's path, while the listener keeps the File so it can delete it
    // later.
    UploadTask task = new UploadTask(zipFile.getPath());
    UploadListener2 listener = new UploadListener2(zipFile);
    // The listener deletes the zip on success, failure or cancel. daldefen.txt is left in place.
    UploaderCreator.get().uploadAsync(task, listener, null);

  }

  /**
   * The start, wait, progress, pause and resume callbacks do nothing. A failure is logged without
   * the TaskError details.
   */
  public class UploadListener2 implements ITaskListener {
    public final File file;

    public UploadListener2(File file) {
      this.file = file;
    }

    @Override
    public void onStart(final IUploaderTask task) {
    }

    @Override
    public void onWait(final IUploaderTask task) {
    }

    @Override
    public void onProgress(final IUploaderTask task, final int progress) {
    }

    @Override
    public void onPause(final IUploaderTask task) {
    }

    @Override
    public void onResume(final IUploaderTask task) {
    }

    @Override
    public void onSuccess(final IUploaderTask task, final ITaskResult result) {
      Log.e("AusDataUploader", "onSuccess: " + result.getBizResult() + ", file url: " + result.getFileUrl());
      try {
        file.delete();
      } catch (Exception e) {
      }
    }

    @Override
    public void onFailure(final IUploaderTask task, final TaskError error) {
      Log.e("AusDataUploader", "onFailure");
      try {
        file.delete();
      } catch (Exception e) {
      }
    }

    @Override
    public void onCancel(final IUploaderTask task) {
      try {
        file.delete();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Describes the upload: biz type daldefen, file type .zip, and a dir built from the date and
   * build id.
   */
  public class UploadTask implements IUploaderTask {

    public final String filePath;

    public UploadTask(String filePath) {
      this.filePath = filePath;
    }

    @Override
    public String getBizType() {
      return "daldefen";
    }

    @Override
    public String getFilePath() {
      return filePath;
    }

    @Override
    public String getFileType() {
      return ".zip";
    }

    @Override
    public Map<String, String> getMetaInfo() {
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
      String date = MiscUtils.formatDate(simpleDateFormat);
      // getIdentifier looks up a string resource named build_id in the app package. It returns 0
      // when there is none, which leaves buildId as "none".
      int id = context.getResources().getIdentifier("build_id", "string", context.getApplicationContext().getPackageName());
      String buildId = "none";
      if (id > 0) {
        buildId = context.getResources().getString(id);
      }
      // Metadata has the single key dir, holding the yyyyMMdd date, then File.separator, then the
      // build id. Without a build_id resource, that is the date followed by "/none".
      return MiscUtils.mapOf("dir", MiscUtils.concat(MiscUtils.newBuilder(date), File.separator, buildId));
    }

  }
}
