package app.screen.judge.upload;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Log;

import app.context.AppContext;
import app.core.im.sdk.base.util.ImageUploadUtils;
import im.accs.dispatch.ImageUploadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Uploads a judged screenshot so that its report can carry the image's URL.
 */
public class ImageUploader {
    private static final long TIMEOUT_SECONDS = 30;

    /**
     * Writes the bitmap to a JPEG in the cache directory, uploads it and waits (at most 30 s) for
     * its URL. Null when the bitmap is gone, the file can't be written or the upload fails. The
     * upload answers on the main thread, so on the main thread the upload is started but not
     * waited for (null).
     */
    public static String upload(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File file;
        try {
            file = new File(AppContext.getAppContext().getCacheDir(), "judge_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.e("Judge", "screenshot not written: " + e);
            return null;
        }
        final File image = file;
        final String[] url = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        ImageUploadUtils.uploadImage(image.getAbsolutePath(), (int) TimeUnit.SECONDS.toMillis(TIMEOUT_SECONDS), new ImageUploadListener() {
            @Override
            public void onProgress(String taskId, int progress) {
            }

            @Override
            public void onSuccess(String taskId, String fileUrl, String extra) {
                url[0] = fileUrl;
                finish();
            }

            @Override
            public void onFailure(String taskId, String code, String message, String extra) {
                Log.e("Judge", "screenshot upload failed: " + code + " " + extra);
                finish();
            }

            @Override
            public void onCancel(String taskId) {
                finish();
            }

            private void finish() {
                image.delete();
                done.countDown();
            }
        });
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return url[0];
    }
}
