/*
 * Base dialog whose show() catches WindowManager.BadTokenException, thrown when the window token
 * is no longer valid, so a failed show returns silently.
 */
package com.youku.phone.dialog;

import android.app.Dialog;
import android.view.WindowManager;

/**
 * 透明Dialog 的 Base
 *
 */
public class TransCommonDialog extends Dialog {
    /**
     * 构造函数
     *
     */
    protected TransCommonDialog() {
        super(null);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            return;
        }
        return;
    }

}
