package app.common.io;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import app.core.context.holder.AppContextHolder;
import upload.core.store.ConfigStore;
import upload.core.task.OssClientFactory;

/**
 * File helpers of the upload SDK: turning the uris callers give into local paths, the hashing size
 * limit, and sending a thumbnail to OSS.
 */
public class StreamUtils {

    private static final String TAG = "YKUploadSDK";

    /** The local path of a file path, file:// uri or content:// uri; null when it can't be resolved. */
    public static String toFilePath(String uri) {
        if (uri == null) {
            return null;
        }
        if (uri.startsWith("file://")) {
            return Uri.parse(uri).getPath();
        }
        if (!uri.startsWith("content://")) {
            return uri;
        }
        Cursor cursor = null;
        try {
            cursor = AppContextHolder.context.getContentResolver().query(Uri.parse(uri), new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** The local path to measure a file to upload by; the given path when it can't be resolved. */
    public static String toLocalPath(String path) {
        String local = toFilePath(path);
        return local != null ? local : path;
    }

    /** Files of this many MB or more are not hashed; 0 or less hashes every file. */
    public static int getMaxSizeMb() {
        return ConfigStore.maxHashSizeMb;
    }

    /**
     * Sends the thumbnail at path to bucket/key with the temporary credentials; waits for the
     * result when blocking is set. A failure is only logged: the thumbnail never fails the upload.
     */
    public static void saveThumb(String bucket, String key, String path, String accessKeyId, String accessKeySecret, String securityToken, String endpoint, boolean blocking) {
        try {
            OSSClient client = new OssClientFactory().createClient(accessKeyId, accessKeySecret, securityToken, endpoint);
            PutObjectRequest request = new PutObjectRequest(bucket, key, toLocalPath(path));
            OSSAsyncTask task = client.asyncPutObject(request, new OSSCompletedCallback() {
                @Override
                public void onSuccess(OSSRequest request, OSSResult result) {
                    Log.i(TAG, "thumbnail saved: " + key);
                }

                @Override
                public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                    Log.e(TAG, "thumbnail failed: " + key + " " + (clientException != null ? clientException : serviceException));
                }
            });
            if (blocking) {
                task.waitUntilFinished();
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
