/*
 * Shared static state that caps how often a suspected non-free URL is logged as an exception. The
 * threshold is read once, when the class is initialized, with 100 as the fallback in both calls.
 */
package app.freeflow.prompt;

import com.taobao.orange.OrangeConfigImpl;

import app.task.util.AppUtils2;

/**
 * 报错计数
 */
public class FreeFlowReportCounter {
    public static int notCorrectCount = 0;
    public static int reportThreshold = AppUtils2.parseIntOrDefault(
        OrangeConfigImpl.a.a("FreeFlowSdkConfigTechnical", "FreeFlowUrlNotCorrectReportThreshold", "100"), 100);
}
