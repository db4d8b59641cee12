package com.youku.xadsdk.playerad.model;

public class AdFileModel {
    public AdFileModel(Object a0, Object a1) {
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
