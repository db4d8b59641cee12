package com.youku.gameengine.adapter;

/** Answer of an asynchronous call a game makes: success and the result text (or the error message). */
public interface IResultCallback {
    void onCallback(boolean success, String result);
}
