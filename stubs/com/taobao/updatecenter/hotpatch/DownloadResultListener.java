// Stand-in for the Taobao update center's hot-patch SDK (com.taobao.updatecenter.hotpatch): told
// how a patch download ended. No patch is ever offered here.
package com.taobao.updatecenter.hotpatch;

public interface DownloadResultListener {
    /** The patch download ended; path is the downloaded file when success. */
    default void onDownloadResult(boolean success, String path) {
    }
}
