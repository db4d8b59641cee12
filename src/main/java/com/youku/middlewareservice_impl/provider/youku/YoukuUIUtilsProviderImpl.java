package com.youku.middlewareservice_impl.provider.youku;

import app.platform.service.api.ui.ToastUtil2;

import c.q0.u2.api.app.TipsDisplay;

/**
 * The app's tips display, created by name (ServiceLoader2): each tip shows as a short toast.
 */
public class YoukuUIUtilsProviderImpl implements TipsDisplay {

    @Override
    public void showTips(int resId) {
        ToastUtil2.show(resId);
    }

    @Override
    public void showTips(String message) {
        ToastUtil2.show(message);
    }

    /** The toast's own short duration is used whatever duration is asked for. */
    @Override
    public void showTips(String message, long duration) {
        ToastUtil2.show(message);
    }
}
