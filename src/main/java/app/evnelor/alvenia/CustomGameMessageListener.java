/*
 * Message callback for the game engine that only logs one-way messages, and only when game logging
 * is enabled; the custom view passed in is not kept.
 */
package app.evnelor.alvenia;

import app.common.helpers.MiscUtils;

import com.youku.evnelor.view.custom.CustomBaseView;

import app.main.game.EngineConfig;
import game.adapter.GameLog;

public class CustomGameMessageListener implements EngineConfig.GameMessageCallback {

    public CustomGameMessageListener(CustomBaseView customView) {
    }

    @Override
    public void handleOneWayMessage(String eventName, String data) {
        if (GameLog.enabled) {
            MiscUtils.logDebugMessage("handleOneWayMessage() - eventName:", eventName, " data:", data, "CustomBaseView");
        }
    }
}
