package app.evnelor.handler;

import com.youku.evnelor.view.EvneLorGameView;

import app.common.helpers.MiscUtils;
import app.main.game.EngineConfig;
import game.adapter.GameLog;

/**
 * The view argument is not kept. Messages are only logged, and only while GameLog.enabled is true.
 */
public class GameMessageHandler implements EngineConfig.GameMessageCallback {

    public GameMessageHandler(EvneLorGameView evneLorGameView) {
    }

    @Override
    public void handleOneWayMessage(String str, String str2) {
        if (GameLog.enabled) {
            MiscUtils.logJoined("handleOneWayMessage() - eventName:", str, " data:", str2, "EvneLorGameView");
        }
    }
}
