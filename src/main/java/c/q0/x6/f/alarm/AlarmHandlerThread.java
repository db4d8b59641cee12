/*
 * Runs the background thread that delivers queued alarm and monitoring reports. Once its looper is
 * ready, it builds the reporter's handler on that looper and replays whatever the reporter
 * buffered while no handler existed. Messages with what 0 become a statistics commit under the
 * reporter's module and point names, carrying four dimension values. Messages with what 1 go to
 * the shared alarm proxy. The reporter must assign its thread field before starting this thread,
 * because the handler is only built when that field is non-null.
 */
package c.q0.x6.f.alarm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.youku.vip.info.provider.Provider;
import com.youku.vip.info.provider.Provider$4;
import com.youku.vip.info.provider.Proxy;

import java.util.Map;

public class AlarmHandlerThread extends HandlerThread {
    public final AlarmReporter reporter;

    public AlarmHandlerThread(AlarmReporter reporter, String name) {
        super(name);
        this.reporter = reporter;
    }

    /**
     * This runs on this thread before its message loop begins, so the handler created here is
     * bound to this thread and handles every message here, one at a time in order.
     */
    @Override
    public void onLooperPrepared() {
        super.onLooperPrepared();
        AlarmReporter reporter=this.reporter;
        if(reporter.thread!=null){
            // Publishing the handler into the reporter's volatile field makes later
            // dispatchMessage calls post directly instead of buffering.
            reporter.handler = new Handler(reporter.thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0: {
                            try {
                                JSONObject json = (JSONObject) msg.obj;
                                DimensionValueSet valueSet = DimensionValueSet.create();
                                String errorCode = json.getString(AlarmReporter.ERROR_CODE);
                                String errorMsg = json.getString(AlarmReporter.ERROR_MSG);
                                String bizType = json.getString(AlarmReporter.BIZ_TYPE);
                                // Any exception in this block, such as one from a missing or
                                // wrongly typed bizData entry, is swallowed by the catch below, so
                                // a malformed message is dropped without a commit.
                                String bizData = json.getJSONObject(AlarmReporter.BIZ_DATA).toJSONString();
                                valueSet.setValue(AlarmReporter.BIZ_TYPE, bizType);
                                valueSet.setValue(AlarmReporter.ERROR_CODE, errorCode);
                                valueSet.setValue(AlarmReporter.ERROR_MSG, errorMsg);
                                valueSet.setValue(AlarmReporter.BIZ_DATA, bizData);
                                // The dimension names match those registered in the reporter's
                                // constructor, and no measure values are passed.
                                AppMonitor.Stat.commit(AlarmReporter.MODULE_NAME, AlarmReporter.POINT_NAME, valueSet, null);
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                        break;
                        case 1: {
                            try {
                                JSONObject msgJSON = (JSONObject) msg.obj;
                                String bizType = msgJSON.getString(AlarmReporter.BIZ_TYPE);
                                String code = msgJSON.getString("code");
                                JSONObject bizData = msgJSON.getJSONObject(AlarmReporter.BIZ_DATA);
                                // lazily create the default alarm proxy
                                Proxy.AlarmProxy alarmProxy;
                                // Inside this block on the Provider class lock, the default proxy
                                // is created at most once, and each message reads the same
                                // instance.
                                synchronized (Provider.class) {
                                    if (Provider.alarmProxy == null) {
                                        Provider.alarmProxy = new Provider$4();
                                    }
                                    alarmProxy = Provider.alarmProxy;
                                }
                                alarmProxy.alarm(bizType, code, bizData.toJSONString());
                            } catch (Exception e) {
                            }
                        }
                        break;
                    }
                }
            };
            // Replays messages buffered before the handler existed. Each entry holds the latest
            // message for one what value, and dispatchMessage now takes its direct path because
            // handler is set.
            for (final Map.Entry<Integer, JSONObject> entry : reporter.pendingMessages.entrySet()) {
                if (entry != null) {
                    Integer what = entry.getKey();
                    JSONObject value = entry.getValue();
                    if (what != null && value != null) {
                        reporter.dispatchMessage(what, value);
                    }
                }
            }
        }

    }

}
