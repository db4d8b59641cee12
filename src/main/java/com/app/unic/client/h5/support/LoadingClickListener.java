package com.app.unic.client.h5.support;

import android.view.View;

import com.youku.unic.client.h5.status.KuLoadingView;

/**
 * Taken by the loading image of a unified-container page, so that taps on the spinner stay on it
 * instead of reaching the page below.
 */
public class LoadingClickListener implements View.OnClickListener {
    public final KuLoadingView loadingView;

    public LoadingClickListener(KuLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onClick(View v) {
    }
}
