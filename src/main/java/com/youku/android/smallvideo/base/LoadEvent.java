package com.youku.android.smallvideo.base;

import android.graphics.drawable.Drawable;

/**
 * The outcome of an image load: result code 1 success, 2 failure, 3 timeout, with the drawable
 * on success and whether it came from the disk or memory cache.
 */
public class LoadEvent {
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAIL = 2;
    public static final int RESULT_TIMEOUT = 3;

    private String url;
    private Drawable drawable;
    private int resultCode;
    private int errorCode;
    private boolean fromDisk;
    private boolean fromMem;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public Drawable getDrawable() { return drawable; }
    public void setDrawable(Drawable drawable) { this.drawable = drawable; }
    public int getResultCode() { return resultCode; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public boolean isFromDisk() { return fromDisk; }
    public void setFromDisk(boolean fromDisk) { this.fromDisk = fromDisk; }
    public boolean isFromMem() { return fromMem; }
    public void setFromMem(boolean fromMem) { this.fromMem = fromMem; }

    public boolean isLoadSuccess() {
        return resultCode == RESULT_SUCCESS;
    }

    /** A failure or a timeout. */
    public boolean isLoadFail() {
        return resultCode == RESULT_FAIL || resultCode == RESULT_TIMEOUT;
    }
}
