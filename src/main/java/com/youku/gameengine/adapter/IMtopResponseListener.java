package com.youku.gameengine.adapter;

/** Answer of a game's mtop request: the response text on success, a failure response otherwise. */
public interface IMtopResponseListener {
    void onSuccess(String response);

    void onFailure(String response);
}
