/*
 * Logs the result of one sync-status report sent by PlaybackSyncReporter. In debug builds a
 * success toast is also shown, using the reporter's activity.
 */
package app.room.sync;

import c.q0.l7.l.a0.callback.BaseCallback;
import app.core.debug.api.config.DebugConfig;
import app.seltenex.util.SelteNexUtils;
import app.room.service.ToastHelper;

import com.alibaba.fastjson.JSON;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

import org.json.JSONObject;

public class SyncReportCallback extends BaseCallback {
    public final PlaybackSyncReporter reporter;

    public SyncReportCallback(PlaybackSyncReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onResult(boolean success, JSONObject rsp) {
        // Only the transport flag is checked; the result code is not read.
        if (success) {
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "SUCCESS", "上报同步埋点信令成功");
            // The success toast appears only in debug builds; release builds just log.
            if (DebugConfig.isDebug()) {
                ToastHelper.showToastOnMain(reporter.activity, "上报埋点信令成功");
            }
        } else {
            // 不提示失败toast
            SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_INFO, "FAILED", "上报同步埋点信令失败" + JSON.toJSONString(rsp));
        }
    }
}
