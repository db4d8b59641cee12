package com.youku.newdetail.common.performance;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The job (Android 8 and later, where a background service may not be started) that warms up
 * the detail page: it runs DetailPreLoader with the application's context and ends at once.
 */
public class CompatDetailPreLoader extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        DetailPreLoader.startPreLoadLayout(getApplicationContext());
        DetailPreLoader.preload();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
