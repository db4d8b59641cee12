package com.youku.xadsdk.config.model;

public class AbTestConfigInfo {
    private Object webViewType;
    public Object getWebViewType() {
        return webViewType;
    }
}
