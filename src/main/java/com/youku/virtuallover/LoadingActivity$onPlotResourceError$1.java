package com.youku.virtuallover;

/** The plot download failed: the loading page shows its error state (run on the main thread). */
public final class LoadingActivity$onPlotResourceError$1 implements Runnable {
    public final LoadingActivity activity;

    public LoadingActivity$onPlotResourceError$1(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showError();
    }
}
