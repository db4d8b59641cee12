/*
 * Weex bridge module that lets page script play and stop audio through the shared player.
 * startAudioPlayer stores the URL and script callback, subscribes this module to player events and
 * starts playback. On stop or completion the stored callback gets a map with the player's current
 * URL and the event "stop". Stopping is left to the player.
 */
package com.youku.comment.weex_module;

import android.text.TextUtils;

import app.common.audio.AudioPlayerManager;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class YKCommentModule extends WXModule implements AudioPlayerManager.PlayerListener {

    private static final String TAG = "YKCommentModule";

    private String mCurrentUrl;
    private JSCallback mJSCallback;

    @JSMethod
    public void startAudioPlayer(String url, long startPosition, JSCallback jsCallback) {
        // An empty or null URL returns before the callback or listener is set, so no event is ever
        // sent for it.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mCurrentUrl = url;
        mJSCallback = jsCallback;
        // The listener is added on each call; whether repeats are collapsed depends on the player
        // manager.
        AudioPlayerManager.getInstance().addListener(this);
        AudioPlayerManager.getInstance().play(mCurrentUrl);
    }

    @JSMethod
    public void stopAudioPlayer(String url) {
        // Stops the shared player whatever it is playing; the url argument is not read.
        AudioPlayerManager.getInstance().stop();
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onStop() {
        if(mJSCallback != null) {
            Map<String, Object> param = new HashMap<>(2);
            // The URL comes from the player, not mCurrentUrl, so it names whatever the player last
            // had.
            param.put("url", AudioPlayerManager.getInstance().currentUrl);
            param.put("event", "stop");
            mJSCallback.invoke(param);
        }
    }

    @Override
    public void onCompleted(boolean success) {
        if(mJSCallback != null) {
            Map<String, Object> param = new HashMap<>(2);
            param.put("url", AudioPlayerManager.getInstance().currentUrl);
            param.put("event", "stop");
            mJSCallback.invoke(param);
        }
    }
}
