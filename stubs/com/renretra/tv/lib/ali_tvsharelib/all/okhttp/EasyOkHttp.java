// Stand-in for the TV share library's OkHttp helper (TV helper SDK): the one client the library's
// requests share, the requests in flight, and the handler their answers come back on.
package com.renretra.tv.lib.ali_tvsharelib.all.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.List;

import okhttp3.OkHttpClient;

public class EasyOkHttp {
    public static EasyOkHttp instance;

    public final OkHttpClient client;
    /** Requests in flight. */
    public final List<Object> reqs = new LinkedList<Object>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public EasyOkHttp(OkHttpClient client) {
        this.client = client;
    }

    public static class MyHandler {
        public enum MethodType {
            RESP
        }
    }
}
