package com.youku.oneadsdk.base.config.model;

/**
 * Cloud config of the ad types that may show an empty placeholder when no ad comes; allowed
 * unless the config says otherwise.
 */
public class AdEmptyConfigInfo extends AdCloudConfigInfo {
    private boolean allowEmptyPlaceholder = true;

    public boolean getAllowEmptyPlaceholder() {
        return allowEmptyPlaceholder;
    }

    public void setAllowEmptyPlaceholder(boolean allowEmptyPlaceholder) {
        this.allowEmptyPlaceholder = allowEmptyPlaceholder;
    }
}
