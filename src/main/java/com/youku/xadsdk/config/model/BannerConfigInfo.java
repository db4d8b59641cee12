package com.youku.xadsdk.config.model;

public class BannerConfigInfo {
    /** Whether the detail page's banner ad is requested; on unless the remote config turns it off. */
    private boolean enabled = true;
    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
