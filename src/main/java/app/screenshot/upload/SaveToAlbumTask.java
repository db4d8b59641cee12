/*
 * Copies a cut video into the system album, then posts a toast and the saved name to
 * presenter.mainHandler. Android Q and later use ScreenshotHelper.saveImageOnQ under a timestamped
 * name. Older versions need mounted external storage, an existing source file and a "clipster"
 * folder under Movies. Any failure or exception leaves the name null, which gives the failure
 * toast.
 */
package app.screenshot.upload;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import app.room.service.ToastHelper;

import java.io.File;

// 将视频保存到系统相册
public class SaveToAlbumTask implements Runnable {
    public final String filePath;

    public final ScreenShotOptPlugin presenter;

    public SaveToAlbumTask(ScreenShotOptPlugin presenter, String filePath) {
        this.presenter = presenter;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        String fileName = null;
        Context context = presenter.mContext;
        String path = filePath;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The name is "Clipster-", the current millisecond time, then the extension
                // ScreenshotHelper takes from the source path.
                String str = "Clipster-" + System.currentTimeMillis() + ScreenshotHelper.getVideoExtension(path);
                if (ScreenshotHelper.saveImageOnQ(str, path, context)) {
                    MediaScannerConnection.scanFile(context, new String[]{str}, null, null);
                    fileName = str;
                }
            } else if ("mounted".equals(Environment.getExternalStorageState())) {
                File harvestFile = new File(path);
                if (harvestFile.exists()) {
                    File movieDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "clipster");
                    // The copy is attempted only if the folder already exists or mkdirs creates
                    // it.
                    if (movieDir.exists() || movieDir.mkdirs()) {
                        fileName = ScreenshotHelper.copyToCameraAlbum(context, path, (byte) 2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The lambda needs a final copy because fileName is reassigned above.
        final String result = fileName;
        presenter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(result)) {
                    if (presenter.cutTask != null) {
                        // cutTask may already be gone by the time this runs on the main thread, so
                        // the saved path is only recorded if it exists.
                        presenter.cutTask.savedPath = result;
                    }
                    ToastHelper.showToast(presenter.mContext, "已保存到系统相册");
                } else {
                    ToastHelper.showToast(presenter.mContext, "保存到本地失败");
                }
            }
        });
    }
}
