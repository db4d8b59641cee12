/*
 * Describes one level resource: its kind (1 for anchor, 2 for user), the sign that identifies its
 * version, and the link it is downloaded from. Sign and link hold placeholder defaults until the
 * setters replace them.
 */
package com.youku.live.dsl.modules;

public class LevelInfo {
    public static final int TYPE_ANCHOR = 1;
    public static final int TYPE_USER = 2;
    private int mType = 0;
    private String mSign = "default";
    private String mDownloadUrl = "http://127.0.0.1";

    public LevelInfo(int type){
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String sign) {
        mSign = sign;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }
}
