/*
 * Sink that writes each report to the Android error log, tagged ykApm plus the job type name, only
 * in APM debug mode.
 */
package app.callback2;

import android.util.Log;

import com.youku.arch.apm.core.APM;
import com.youku.arch.apm.core.ApmJob;

import java.util.Map;

public class ApmLogSink implements ApmDataSink {

    @Override
    public void report(ApmJob.Type type, Map<String, String> data) {
        if (APM.instance.isDebug()) {
            Log.e("ykApm." + type.name(), data.toString());
        }
    }

}
