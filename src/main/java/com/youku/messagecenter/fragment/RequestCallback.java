/*
 * Receives the result of one settings change request and hands it to the main thread as an
 * UpdateSuccessTask or UpdateFailTask. It keeps the fragment, type code and 1/0 flag that those
 * tasks read.
 */
package com.youku.messagecenter.fragment;

import android.os.Handler;
import android.os.Looper;

import app.main.message.service.RequestResultListener;

public class RequestCallback implements RequestResultListener {

    public final MessageSettingFragment fragment;
    public final int type;
    public final int enabled;

    public RequestCallback(MessageSettingFragment fragment, int type, int enabled) {
        this.fragment = fragment;
        this.type = type;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess(Object result) {
        new Handler(Looper.getMainLooper()).post(new UpdateSuccessTask(this, result));
    }

    @Override
    public void onFailed(String failedReason) {
        // A failure is dropped when the fragment has no activity.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new UpdateFailTask(this));
    }
}
