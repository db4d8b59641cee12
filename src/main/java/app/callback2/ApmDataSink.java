/*
 * Destination for one APM report: a job type plus string key-value data.
 */
package app.callback2;

import com.youku.arch.apm.core.ApmJob;

import java.util.Map;

public interface ApmDataSink {

    void report(ApmJob.Type type, Map<String, String> data);

}
