/*
 * Handles the "REQUEST_MOVIE_CALENDAR_ENTRY" message by building a movie-calendar request and
 * sending it through the shared RequestManager. The result goes back through a
 * MovieCalendarResponseHandler to the Callback2 receiver passed in the params. Any other action is
 * only logged.
 */
package c.a.a.a.a.h2.calendar;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.media.arch.event.EventHandler;
import app.media.arch.io.RequestManager;
import app.log3.Logger2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.util.Map;

public class MovieCalendarDelegate implements EventHandler {

    /**
     * Receives the parsed calendar payload: a type code, the innermost node's data and extra data
     * from a shallower node.
     */
    public interface Callback2 {
        void onMovieCalendarData(int type, JSONObject data, JSONObject extraData);
    }

    @Override
    public boolean onMessage(String action, Map<String, Object> params) {
        action.hashCode();
        if (action.equals("REQUEST_MOVIE_CALENDAR_ENTRY")) {
            // The params map must carry the receiver under "extra_data_receiver". Without one, the
            // request is never built or sent.
            Callback2 resultReceiver = (Callback2) params.get("extra_data_receiver");
            if (resultReceiver == null) {
                Logger2.logErrorWithTag("TitleExtraDataDelegate", "requestMovieCalendarEntryData: null receiver, ignore.");
            } else {
                IRequest request = new MovieCalendarRequestBuilder().build(params);
                Extra extra = (Extra) params.get("extra_data");
                // The module code defaults to the release home codes and is replaced by
                // extra.mscode when that is non-empty. MovieCalendarRequestBuilder applies the
                // same rule, so the handler looks up the same key that was sent in "ms_codes".
                String msCode = YkKeyCenterConstant.getHomeReqMsCodesRelease();
                if (extra != null && !TextUtils.isEmpty(extra.mscode)) {
                    msCode = extra.mscode;
                }
                RequestManager.getInstance().send(request, new MovieCalendarResponseHandler(this, msCode, resultReceiver));
            }
        } else {
            Logger2.logErrorWithTag("TitleExtraDataDelegate", MiscUtils.concat("onMessage: unsupported type ", action));
        }
        // Returns false on every path, whether or not the action was handled.
        return false;
    }
}
