package com.youku.basic.delegate;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;

import java.util.List;

import cms.callback.ResponseListener;

/**
 * The contracts of a feed page's first-screen boost: a BoostFunction prefetches what the page's
 * items will play and reports the end through the PreloadCallback; a ScrollCallback hears when the
 * page's list stops scrolling.
 */
public class VideoInfoBoostDelegate {

    public interface BoostFunction {
        /** Prefetches for the items of the page; must finish the callback exactly once. */
        void prefetchItems(List<JSONObject> items, String pageName, PreloadCallback callback);

        /** The page's own data response arrived. */
        void onLoadResponse(IResponse response, String pageName, ResponseListener listener);

        /** Stops the prefetches still running. */
        void cancelPreload();
    }

    public interface ScrollCallback {
        void onScrollEnd();
    }

    public interface PreloadCallback {
        void onFinish();
    }
}
