/*
 * Runnable created by PlayerEventBridge.onLanguageChangeFinish that settles language state on the
 * service's currentPlayItem, tracks the result on playerSession, then tells eventListener.
 */
package app.player.dispatch;

import app.media.monitor.EventTracker2;
import player.core2.PlayInfoEventListener;
import app.player.playinfo.PlaySession;
import app.common.helpers.MiscUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Finishes a language switch: on success moves the pending "tempLangCode" into the session's
 * langCode, then tracks and forwards the result.
 */
public class LanguageChangeFinishTask implements Runnable {
    public final PlayerEventBridge bridge;
    public final Map data;
    public final boolean success;

    public LanguageChangeFinishTask(PlayerEventBridge bridge, Map data, boolean success) {
        this.bridge = bridge;
        this.data = data;
        this.success = success;
    }

    @Override
    public void run() {
        PlaySession session = this.bridge.service.currentPlayItem;
        if (session != null) {
            // The pending code is read before putContextString nulls it, and it is cleared on
            // failure too, so a failed switch leaves session.langCode unchanged.
            String lang = session.getParam("tempLangCode", null);
            session.putContextString("tempLangCode", null);
            if (this.success) {
                session.langCode = lang;
            }
            // The caller's own data map gains langCode, so the listener below sees it; with no
            // session the map goes on untouched.
            this.data.put("langCode", lang);
        }
        // A copy, so success goes only into the tracking event and not into the map handed to the
        // listener.
        HashMap map = new HashMap(this.data);
        map.put("success", this.success);
        ((EventTracker2) this.bridge.service.playerSession).trackEvent("onLanguageChangeFinish", map);
        this.bridge.service.logMessage(MiscUtils.newBuilder("onLanguageChangeFinish success=").append(this.success).append(" data=").append(this.data).toString());
        PlayInfoEventListener listener = this.bridge.service.eventListener;
        if (listener != null) {
            listener.onLanguageChangeFinish(this.success, this.data);
        }
    }
}
