// Stand-in for the SVGA player library's parser (com.opensource.svgaplayer): decodes an SVGA movie
// from the app's assets (g) or a URL (h). This build has no SVGA decoder and fetches nothing, so
// every request ends in ParseCompletion.onError, on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URL;

public class SVGAParser {
    private static final String TAG = "SVGAParser";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context context;

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** Decodes the asset of this name. */
    public void g(String assetName, ParseCompletion completion) {
        fail("asset " + assetName, completion);
    }

    /** Decodes the movie at this URL. */
    public void h(URL url, ParseCompletion completion) {
        fail("url " + url, completion);
    }

    public void h(String url, ParseCompletion completion) {
        fail("url " + url, completion);
    }

    private void fail(String source, final ParseCompletion completion) {
        Log.w(TAG, "no SVGA decoder in this build, cannot parse " + source);
        if (completion != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    completion.onError();
                }
            });
        }
    }
}
