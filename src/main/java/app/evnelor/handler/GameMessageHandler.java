/*
 * Engine message callback that logs each one-way message's event name and data, and only while
 * GameLog.enabled is set; the constructor's view argument is not kept.
 */
package app.evnelor.handler;

import com.youku.evnelor.view.EvneLorGameView;

import app.common.helpers.MiscUtils;
import app.main.game.EngineConfig;
import game.adapter.GameLog;

public class GameMessageHandler implements EngineConfig.GameMessageCallback {

    public GameMessageHandler(EvneLorGameView evneLorGameView) {
    }

    @Override
    public void handleOneWayMessage(String eventName, String data) {
        if (GameLog.enabled) {
            MiscUtils.logJoined("handleOneWayMessage() - eventName:", eventName, " data:", data, "EvneLorGameView");
        }
    }
}
