/*
 * Holds one process-wide download manager, created by DownloadConfig2.create() on first use.
 */
package com.hihonor.hm.plugin.service.download

import app.download.DownloadConfig2

class DownloadManagerWrapper {
    // 使用 Double-Checked Locking 懒加载避免重复初始化
    val downloadManager by lazy {
        DownloadConfig2.create()
    }

    companion object {
        @Volatile
        @JvmField var instance: DownloadManagerWrapper? = null

        /**
         * Rechecks the volatile field under the lock so that racing first callers share one
         * instance.
         */
        fun getInstance(): DownloadManagerWrapper = instance ?: synchronized(this) {
            instance ?: DownloadManagerWrapper().also { instance = it }
        }
    }
}
