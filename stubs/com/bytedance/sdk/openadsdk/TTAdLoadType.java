// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): how an ad is loaded.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN,
    PRELOAD,
    LOAD
}
