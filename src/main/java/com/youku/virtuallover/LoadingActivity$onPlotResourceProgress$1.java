package com.youku.virtuallover;

/** Shows the plot download's progress on the loading page (run on the main thread). */
public final class LoadingActivity$onPlotResourceProgress$1 implements Runnable {
    public final int progress;
    public final LoadingActivity activity;

    public LoadingActivity$onPlotResourceProgress$1(int progress, LoadingActivity activity) {
        this.progress = progress;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showProgress(progress);
    }
}
