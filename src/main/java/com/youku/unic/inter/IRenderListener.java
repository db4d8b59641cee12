package com.youku.unic.inter;

/** Told whether a unic page rendered: with its url, and the error when it did not. */
public interface IRenderListener {
    void onException(String url, String error);

    void onSuccess(String url);
}
