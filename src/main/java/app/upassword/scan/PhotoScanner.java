package app.upassword.scan;

import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

/**
 * Looks for a shared password in the newest photo saved in the last few minutes (a shared poster
 * or screenshot): the text is read from the image's description / user comment tags. Needs read
 * access to the photos; without it nothing is found.
 */
public class PhotoScanner {
    public static final long MAX_AGE_MS = 5 * 60 * 1000L;

    /** Told of the text found in a photo. */
    public interface ScanCallback {
        void onComplete(String imgPath, String contentStr);
    }

    /** The path of the last photo scanned, so the same photo is not reported twice. */
    public String lastScannedPath;

    public void scan(Context context, ScanCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        String path = null;
        Cursor cursor = null;
        try {
            long minAddedSec = (System.currentTimeMillis() - MAX_AGE_MS) / 1000;
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.DATE_ADDED + ">=?", new String[]{String.valueOf(minAddedSec)},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e("PhotoScanner", "query photos failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(path) || path.equals(lastScannedPath)) {
            return;
        }
        lastScannedPath = path;
        try {
            ExifInterface exif = new ExifInterface(path);
            String text = exif.getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION);
            if (TextUtils.isEmpty(text)) {
                text = exif.getAttribute(ExifInterface.TAG_USER_COMMENT);
            }
            if (!TextUtils.isEmpty(text)) {
                callback.onComplete(path, text);
            }
        } catch (Exception e) {
            Log.e("PhotoScanner", "read photo failed", e);
        }
    }
}
