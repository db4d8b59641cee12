/*
 * Request callback that records every dig-add outcome in the AlarmReporter as a failure. A null
 * response goes through reportFailure with code 2002. Any other response gets code 2004 and a
 * message built by LikeWidget.buildErrorMessage, without checking isResponseSuccess.
 */
package app.live.multilook2;

import app.core.debug.DebugFlags;
import app.live.room.core.monitor.AlarmReporter;

import com.alibaba.fastjson.JSON;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

public class DigAddFailureCallback implements IRequestCallback {

    public final LikeWidget page;
    public final AlarmReporter tracker;

    public DigAddFailureCallback(LikeWidget page, AlarmReporter tracker) {
        this.page = page;
        this.tracker = tracker;
    }

    @Override
    public void onCallback(IResponse response) {
        if (DebugFlags.enabled) {
            JSON.toJSONString(response);
        }
        if (response == null) {
            AlarmReporter.reportFailure(this.tracker, "2002", "digadd failed response is null.");
            return;
        }
        // The chained calls set the code and message on the shared tracker before commitFailure
        // and commitSunfire report it.
        this.tracker.setErrorCode("2004").setErrorMessage(LikeWidget.buildErrorMessage(this.page, response)).commitFailure().commitSunfire();
    }
}
