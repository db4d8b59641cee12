package app.middleware.upload;

import android.content.Context;

/** What one video upload needs: the file, the crop, the uploading app and the clip's length. */
public class VideoUploadParams {
    public Context appContext;
    /** The file to upload. */
    public String filePath;
    /** The copy kept on the device, when the upload is made from it. */
    public String localPath;
    public int cropWidth;
    public int cropHeight;
    public String appId;
    /** Extra data for the server, as the caller wrote it. */
    public String extra;
    public long durationMs;
    public long cutDurationMs;
}
