package com.youku.player2.plugin.playerror.talkback;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;

/**
 * The JS bridge ("WVAccessibleJSBridge") the barrier-free certification page calls when the
 * user's certification went through ("authSuccess"); the player that opened the page then
 * replays. The container makes the bridge itself, so the player's callback is kept statically.
 */
public class TalkBackAccessibleJSBridge extends JsBridge {
    public static final String ACTION_AUTH_SUCCESS = "authSuccess";

    /** Hears that the certification went through. */
    public interface AuthCallback {
        void onAuthSuccess();
    }

    public static volatile AuthCallback authCallback;

    public TalkBackAccessibleJSBridge() {
    }

    /** Makes callback the one told of a certification. */
    public TalkBackAccessibleJSBridge(AuthCallback callback) {
        authCallback = callback;
    }

    @Override
    public boolean execute(String action, String params, JsCallback callback) {
        if (!ACTION_AUTH_SUCCESS.equals(action)) {
            return false;
        }
        AuthCallback listener = authCallback;
        if (listener != null) {
            listener.onAuthSuccess();
        }
        if (callback != null) {
            callback.success();
        }
        return true;
    }
}
