// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.base.model;

public class CreativeItem {
    private String contentMd5;
    public String getContentMd5() {
        return contentMd5;
    }
    private int duration;
    public int getDuration() {
        return duration;
    }
    private int height;
    public int getHeight() {
        return height;
    }
    private String name;
    public String getName() {
        return name;
    }
    private String url;
    public String getUrl() {
        return url;
    }
    private String videoId;
    public String getVideoId() {
        return videoId;
    }
    private int width;
    public int getWidth() {
        return width;
    }
}
