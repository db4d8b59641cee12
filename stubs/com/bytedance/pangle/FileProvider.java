// Stand-in for the ByteDance plugin framework (com.bytedance.pangle): its file provider.
package com.bytedance.pangle;

public class FileProvider extends androidx.core.content.FileProvider {
}
