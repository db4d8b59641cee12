/*
 * Forwards game-engine tracking calls to the UT methods of ServiceFacade: custom events go to
 * utCustomEvent and clicks go to utControlClick, with the arguments passed through unchanged.
 */
package app.analytics;

import app.helper.LogHelper;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.fastjson.JSON;
import com.youku.gameengine.adapter.EventTracker;

import game.adapter.GameLog;

import java.util.Map;

public class GaEventTracker implements EventTracker.TrackerDelegate {

    @Override
    public void customEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> map) {
        // The log text, including the JSON of the map, is built only when logging is enabled. The
        // event is forwarded either way.
        if (GameLog.enabled) {
            StringBuilder buf = LogHelper.newLogBuilder("customEvent() - pageName:", page,
                    " eventId:", eventId, " arg1:");
            LogHelper.appendLogArgs(buf, arg1, " arg2:", arg2, " arg3:");
            buf.append(arg3).append(" args:").append(JSON.toJSONString(map));
            GameLog.trace("GA>>>EventTracker", buf.toString());
        }
        ServiceFacade.utCustomEvent(page, eventId, arg1, arg2, arg3, map);
    }

    @Override
    public void trackClick(String page, String arg1, Map<String, String> map) {
        if (GameLog.enabled) {
            GameLog.trace("GA>>>EventTracker", LogHelper.newLabelledBuilder("trackClick() - pageName:", page,
                    " arg1:", arg1, " args:").append(JSON.toJSONString(map)).toString());
        }
        ServiceFacade.utControlClick(page, arg1, map);
    }

}
