/*
 * Request callback that turns a dig-add response into an AlarmReporter outcome, success or one of
 * two coded failures.
 */
package app.live.multilook2;

import app.core.debug.DebugFlags;
import app.live.room.core.monitor.AlarmReporter;

import com.alibaba.fastjson.JSON;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

public class DigAddSuccessCallback implements IRequestCallback {

    public final LikeWidget page;
    public final AlarmReporter tracker;

    public DigAddSuccessCallback(LikeWidget page, AlarmReporter tracker) {
        this.page = page;
        this.tracker = tracker;
    }

    @Override
    public void onCallback(IResponse response) {
        if (DebugFlags.enabled) {
            JSON.toJSONString(response);
        }
        // A null response is reported with code 2000, and nothing else is committed for it.
        if (response == null) {
            AlarmReporter.reportFailure(this.tracker, "2000", "digadd response is null");
            return;
        }
        // A non-null but unsuccessful response gets code 2001 and a message from
        // LikeWidget.buildErrorMessage, then commitFailure and commitSunfire in that order.
        if (!response.isResponseSuccess()) {
            this.tracker.setErrorCode("2001").setErrorMessage(LikeWidget.buildErrorMessage(this.page, response)).commitFailure().commitSunfire();
            return;
        }
        // Only a non-null response that reports success reaches commitSuccess.
        this.tracker.commitSuccess();
    }
}
