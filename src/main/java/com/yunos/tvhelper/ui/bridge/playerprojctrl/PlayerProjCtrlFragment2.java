package com.yunos.tvhelper.ui.bridge.playerprojctrl;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.yunos.tvhelper.ui.app.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import shared.tvhelper.biz.ui.bridge.FragmentCallback;

/**
 * Projection control page: the views of its layout that implement FragmentCallback (e.g. the
 * volume control) are told when the page's view is there, resumed, paused and gone.
 */
public class PlayerProjCtrlFragment2 extends BaseFragment {
    public final Stat fragmentStat = stat;

    private final List<FragmentCallback> callbacks = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callbacks.clear();
        collect(view);
        for (FragmentCallback callback : callbacks) {
            callback.onFragmentAttached(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (FragmentCallback callback : callbacks) {
            callback.onFragmentResumed(this);
        }
    }

    @Override
    public void onPause() {
        for (FragmentCallback callback : callbacks) {
            callback.onFragmentPaused(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        for (FragmentCallback callback : callbacks) {
            callback.onFragmentDetached(this);
        }
        callbacks.clear();
        super.onDestroyView();
    }

    private void collect(View view) {
        if (view instanceof FragmentCallback) {
            callbacks.add((FragmentCallback) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }
}
