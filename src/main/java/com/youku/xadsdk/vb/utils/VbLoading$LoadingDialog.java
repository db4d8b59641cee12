/*
 * Dialog that shows the player's Loading widget and runs its animation only while the dialog is
 * shown.
 */
package com.youku.xadsdk.vb.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;

import com.hihonor.youku.video.R;
import com.youku.player.ui.widget.Loading;

public class VbLoading$LoadingDialog extends Dialog {
    public Loading loadingView;

    /**
     * Errors from dismissing are swallowed so that the animation is still stopped.
     */
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception ignore) {
        }
        loadingView.stopAnimation();
    }

    /**
     * loadingView is only looked up here, so show and dismiss rely on onCreate having run.
     * FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        loadingView = findViewById(R.id.newLoading);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    public void show() {
        super.show();
        loadingView.startAnimation();
    }

    protected VbLoading$LoadingDialog() {
        super(null);
    }
}
