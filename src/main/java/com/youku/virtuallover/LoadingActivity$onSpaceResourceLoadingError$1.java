package com.youku.virtuallover;

/** The space download failed: the loading page shows its error state (run on the main thread). */
public final class LoadingActivity$onSpaceResourceLoadingError$1 implements Runnable {
    public final LoadingActivity activity;

    public LoadingActivity$onSpaceResourceLoadingError$1(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showError();
    }
}
