package app.core.biz.ad.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * Downloads the file behind an ad's landing url through the system DownloadManager, with a
 * notification the user can follow. The task id and extras are kept on the request's description.
 */
public class AdDownloader {
    private static final String TAG = "AdDownloader";

    /**
     * Starts the download; fileName may be null, then the last path segment of the url is used.
     * Returns the DownloadManager id, or -1 when the download could not be started.
     */
    public static long startDownload(Context context, String taskId, String url, String fileName,
                                     Map<String, String> extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return -1;
        }
        try {
            Uri uri = Uri.parse(url);
            String name = !TextUtils.isEmpty(fileName) ? fileName : uri.getLastPathSegment();
            if (TextUtils.isEmpty(name)) {
                name = taskId;
            }
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(name);
            request.setDescription(extras != null ? taskId + " " + extras : taskId);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            return manager != null ? manager.enqueue(request) : -1;
        } catch (Exception e) {
            Log.e(TAG, "startDownload " + taskId, e);
            return -1;
        }
    }
}
