/*
 * Passes the async inflater's completion straight to the owning LazyInflateLinearLayout's
 * onInflated, with the inflated view, layout resource id and parent unchanged.
 */
package com.youku.planet.player.scrollcomment.niche4authorhold.view.lazy;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

public class InflateCallback implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final LazyInflateLinearLayout layout;

    public InflateCallback(LazyInflateLinearLayout lazyInflateLinearLayout) {
        layout = lazyInflateLinearLayout;
    }

    @Override
    public void onInflateFinished(View view, int resId, ViewGroup parent) {
        layout.onInflated(view, resId, parent);
    }
}
