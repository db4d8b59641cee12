/*
 * Runs on the UI thread after a failed request, showing the generic failure toast and hiding the
 * loading view.
 */
package com.youku.messagecenter.fragment;

import app.platform.service.api.ui.ToastUtil2;

public class UpdateFailTask implements Runnable {
    public final RequestCallback callback;
    public UpdateFailTask(RequestCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        ToastUtil2.showToast("操作失败，请稍后再试");
        callback.fragment.dismissLoading();
    }
}
