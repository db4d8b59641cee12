// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): the SDK's file provider.
package com.bytedance.sdk.openadsdk;

import androidx.core.content.FileProvider;

public class TTFileProvider extends FileProvider {
}
