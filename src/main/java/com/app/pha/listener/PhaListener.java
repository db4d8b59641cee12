package com.app.pha.listener;

/** Told of a PHA page's load: started, finished, or failed with an error. Each step is optional. */
public interface PhaListener {
    default void onPageStarted(String url) {
    }

    default void onPageFinished(String url) {
    }

    default void onPageError(String url, String error) {
    }
}
