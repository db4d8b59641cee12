/*
 * Writes a bitmap as a JPEG into the shared image store and reports the outcome to a listener. run
 * inserts a MediaStore row named fileName, opens that row for writing, compresses the bitmap at
 * quality 90 and closes both streams in finally. A failure at any step calls onSaveFailed. Success
 * posts a PosterSaveRunnable to the poster view and then requests a media scan. The listener must
 * be a CalendarPosterView.SaveCallback, because every use casts it to that type.
 */
package app.feedback;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import app.log3.Logger2;
import app.feed.widget2.PosterSaveRunnable;

import com.alibaba.vase.customviews.CalendarPosterView;

import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveBitmapTask implements Runnable{

    public final Context context;
    public final String fileName;
    public final SaveResultListener listener;
    public final Bitmap bitmap;

    public SaveBitmapTask(Context context, String fileName, SaveResultListener listener, Bitmap bitmap) {
        this.context = context;
        this.fileName = fileName;
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = this.context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", this.fileName);
        contentValues.put("mime_type", "image/jpeg");
        // A null row means the insert failed, so the failure is reported with the file name
        // because no URI exists yet.
        Uri insert = contentResolver.insert(uri, contentValues);
        if (insert == null) {
            if (this.listener != null) {
                ((CalendarPosterView.SaveCallback) this.listener).onSaveFailed(this.fileName);
            }
            return;
        }
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileOutputStream fileOutputStream = null;
        // streams are closed before the result is reported
        boolean saved = false;
        try {
            // From here on, failures are reported with the inserted row's URI string instead of
            // the file name.
            parcelFileDescriptor = contentResolver.openFileDescriptor(insert, "rw");
            if (parcelFileDescriptor == null) {
                if (this.listener != null) {
                    ((CalendarPosterView.SaveCallback) this.listener).onSaveFailed(insert.toString());
                }
                return;
            }
            fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            this.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            // saved becomes true only when compress returns without throwing.
            saved = true;
        } catch (IOException e) {
            Logger2.logErrorWithTag("ImageUtil", "saveBitmapToMediaStore: failed, " + e.getMessage(), e);
            if (this.listener != null) {
                ((CalendarPosterView.SaveCallback) this.listener).onSaveFailed(insert.toString());
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                }
            }
        }
        // Failure paths have already notified the listener, so they stop here with no success
        // callback and no scan.
        if (!saved) {
            return;
        }
        String savedUri = insert.toString();
        if (this.listener != null) {
            CalendarPosterView.SaveCallback saveCallback = (CalendarPosterView.SaveCallback) this.listener;
            // Success is delivered by posting to the poster view, so it runs on that view's UI
            // thread whichever thread runs this task.
            saveCallback.posterView.post(new PosterSaveRunnable(saveCallback));
        }
        MediaScannerConnection.scanFile(this.context, new String[]{savedUri}, null, null);
    }
}
