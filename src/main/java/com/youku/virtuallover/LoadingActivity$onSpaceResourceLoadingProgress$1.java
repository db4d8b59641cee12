package com.youku.virtuallover;

/** Shows the space download's progress on the loading page (run on the main thread). */
public final class LoadingActivity$onSpaceResourceLoadingProgress$1 implements Runnable {
    public final LoadingActivity activity;
    public final int progress;

    public LoadingActivity$onSpaceResourceLoadingProgress$1(LoadingActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.showProgress(progress);
    }
}
