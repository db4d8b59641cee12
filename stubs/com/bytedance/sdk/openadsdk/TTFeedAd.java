// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): a loaded feed ad. None are ever loaded here.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
