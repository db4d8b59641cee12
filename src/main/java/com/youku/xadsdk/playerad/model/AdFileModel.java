package com.youku.xadsdk.playerad.model;

public class AdFileModel {
    /** An ad video to fetch: its video id (rsVid) and its download url. */
    public AdFileModel(Object a0, Object a1) {
        this.rsVid = a0 == null ? null : String.valueOf(a0);
        this.downloadUrl = a1 == null ? null : String.valueOf(a1);
    }
    private String downloadUrl;
    public String getDownloadUrl() {
        return downloadUrl;
    }
    private String rsVid;
    public String getRsVid() {
        return rsVid;
    }
}
