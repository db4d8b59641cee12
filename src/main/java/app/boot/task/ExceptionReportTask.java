/*
 * Fills a failure map with the throwable's class, message and top stack frame, then commits it as
 * a boot error event. run() writes into the given map, which is why BootTask passes a copy.
 */
package app.boot.task;

import android.text.TextUtils;

import app.stats.StatsReporter;

import java.util.Map;

public final class ExceptionReportTask implements Runnable {
    public final Map data;
    public final Throwable throwable;

    public ExceptionReportTask(Map data, Throwable throwable) {
        this.data = data;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        this.data.put("exception",this.throwable.getClass().getName());
        String errorMsg = throwable.getMessage();
        this.data.put("errorMsg",TextUtils.isEmpty(errorMsg) ? "unknow" : errorMsg);
        // Frame details are added only when a stack trace exists; an empty trace leaves class,
        // method and line absent.
        if(this.throwable.getStackTrace().length >= 1 && this.throwable.getStackTrace()[0] != null) {
            StackTraceElement stackTraceElement = this.throwable.getStackTrace()[0];
            String exceptionClass = stackTraceElement.getClassName();
            this.data.put("class",TextUtils.isEmpty(exceptionClass) ? "unknow" : exceptionClass);
            String exceptionMethod = stackTraceElement.getMethodName();
            this.data.put("method",TextUtils.isEmpty(exceptionMethod) ? "unknow" : exceptionMethod);
            this.data.put("line",stackTraceElement.getLineNumber() + "");
        }

        StatsReporter.commitEvent("arch_events", 19999, "arch_events", "ykBootMonitor", "ykBootError", this.data);
    }
}
