package app.main.engine.report.api;

/**
 * A page that reports its page views itself: its name for the reports and the moments it reports
 * (created, paused, resumed).
 */
public interface ReportScheduler {
    String alias();

    void scheduleReportOnCreate();

    void scheduleReportOnPause();

    void scheduleReportOnResume();
}
