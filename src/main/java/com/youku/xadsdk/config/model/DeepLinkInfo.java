package com.youku.xadsdk.config.model;

public class DeepLinkInfo {
    private java.util.List<String> autoWhiteScheme;
    public java.util.List<String> getAutoWhiteScheme() {
        return autoWhiteScheme;
    }
    private java.util.List<String> clickWhiteScheme;
    public java.util.List<String> getClickWhiteScheme() {
        return clickWhiteScheme;
    }
    private boolean directSupport;
    public boolean isDirectSupport() {
        return directSupport;
    }
    private boolean webAutoSupport;
    public boolean isWebAutoSupport() {
        return webAutoSupport;
    }
    private boolean webClickSupport;
    public boolean isWebClickSupport() {
        return webClickSupport;
    }
    public void setDirectSupport(int p0) {
        this.directSupport = p0 != 0;
    }
    public void setWebAutoSupport(int p0) {
        this.webAutoSupport = p0 != 0;
    }
    public void setWebClickSupport(int p0) {
        this.webClickSupport = p0 != 0;
    }
}
