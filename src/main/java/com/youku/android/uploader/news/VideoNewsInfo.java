package com.youku.android.uploader.news;

/**
 * One upload record of the user: the video being uploaded and where its upload stands.
 */
public class VideoNewsInfo {

    public static final int STATUS_UPLOADING = 0;
    public static final int STATUS_FAIL = 1;

    public String vid;
    public int status;

    public boolean isUploadFail() {
        return status == STATUS_FAIL;
    }
}
