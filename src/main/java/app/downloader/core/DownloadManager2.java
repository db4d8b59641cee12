package app.downloader.core;

import android.content.Context;

import c.i0.k.d.b_2;
import c.i0.k.d.d_2;

/**
 * The process's shared file downloader: made once by init (callers check downloader first and
 * lock the holder when they make it) and used by every part that downloads with a Request.
 */
public class DownloadManager2 {
    public static class Holder {
        public static final DownloadManager2 INSTANCE = new DownloadManager2();
    }

    public volatile d_2 downloader;

    /** Makes the downloader with this config (null: the default one) unless it is made already. */
    public synchronized void init(Context context, b_2 config) {
        if (downloader == null) {
            downloader = new d_2(context, config);
        }
    }
}
