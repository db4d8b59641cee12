// Stand-in for the Taobao file downloader SDK (com.taobao.downloader): one download request (fields as the app fills them).
package com.taobao.downloader.api;

import com.taobao.downloader.inner.ICustomFileChecker;

import java.util.Map;

public class Request {
    public enum Method {
        GET,
        POST
    }

    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        /** Ahead of every queued request. */
        IMMEDIATE
    }

    public enum Network {
        MOBILE,
        WIFI,
        /** No limit set by the request. */
        NONE
    }

    /** Where a request is: queued, downloading, or ended one way or another. */
    public enum Status {
        STARTED,
        PAUSED,
        CANCELED,
        COMPLETED,
        FAILED
    }

    /** Set by the downloader as the request moves on; null before it is queued. */
    public volatile Status status;

    public Status e() {
        return status;
    }

    /** Sets where the request is (e.g. STARTED again when a paused request is resumed). */
    public void i(Status status) {
        this.status = status;
    }

    /** True while the request is held back (paused, e.g. for want of a network); cleared on resume. */
    public boolean H;

    /** Cancels the request: it ends as CANCELED unless it has already ended. */
    public void j() {
        Status current = status;
        if (current != Status.COMPLETED && current != Status.FAILED) {
            status = Status.CANCELED;
        }
    }

    /** Url. */
    public String c_4;
    /** File name. */
    public String m;
    /** Expected md5. */
    public String n;
    /** Expected size. */
    public long o;
    /** Cache folder. */
    public String p;
    /** Store folder. */
    public String q;
    /** Business key. */
    public String r;
    /** Whether the md5 is checked. */
    public boolean t;
    /** Whether there is no md5. */
    public boolean u;
    /** Whether a partial file is resumed. */
    public boolean v;
    /** Whether a finished file is taken from the cache. */
    public boolean w;
    /** Request headers. */
    public Map<String, String> x;
    public Method y = Method.GET;
    public Priority z = Priority.NORMAL;
    /** Networks the download may use. */
    public Network A = Network.MOBILE;
    /** The download listener (a c.i0.k.g.d_2). */
    public Object B;
    /** Extra tag of the caller. */
    public Object D;
    /** The app's check of the downloaded file. */
    public ICustomFileChecker E;
    /** The outcome, once the download finished. */
    public app.platform.downloader.response.DownloadResponse M;
}
