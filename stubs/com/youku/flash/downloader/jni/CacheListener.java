// Stand-in for the flash downloader's native library (outside engine): the callbacks the engine
// makes on a cache task's progress, state, playlist and data items.
package com.youku.flash.downloader.jni;

import com.youku.flash.downloader.jni.model.CacheTaskItem;
import com.youku.flash.downloader.jni.model.DataItem;

public interface CacheListener {
    void onDataItemFinish(CacheTaskItem item, DataItem dataItem);

    void onM3u8Response(CacheTaskItem item, String originM3U8, String absolutePath);

    void onTaskProgress(CacheTaskItem item);

    void onTaskStateChange(CacheTaskItem item);

    void onTaskError(String message);
}
