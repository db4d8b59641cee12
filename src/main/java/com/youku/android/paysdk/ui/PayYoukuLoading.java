package com.youku.android.paysdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import com.hihonor.youku.video.R;
import com.youku.player.ui.widget.Loading;

/**
 * Loading views of the cashier.
 */
public class PayYoukuLoading {

    /** A full-screen dimmed dialog with the spinner animating while it shows. */
    public static class LoadingDialog extends Dialog {


        public Loading loadingView;
        public boolean blockTouch = true;

        public LoadingDialog(Context context, boolean blockTouch) {
            super(context, R.style.LoadingDialog);
            this.blockTouch = blockTouch;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.pay_loading);
            loadingView = (Loading) findViewById(R.id.newLoading);
            // Black at alpha 0x7F (127/255, about 50%) dims the screen behind the spinner.
            getWindow().setBackgroundDrawable(new ColorDrawable(0x7F000000));
            getWindow().setLayout(-1, -1); //可加参数 LayoutParams.MATCH_PARENT,
            if (!blockTouch) {
                getWindow().addFlags(0x00000020); //FLAG_NOT_TOUCH_MODAL：窗口外的触摸事件交给后面的窗口
            }
        }

        @Override
        public void show() {
            super.show();
            // super.show() runs onCreate the first time, so loadingView is set before the animation
            // starts.
            loadingView.startAnimation();
        }

        @Override
        public void dismiss() {
            // A failed dismiss is only logged; the animation is stopped either way.
            try {
                super.dismiss();
            } catch (Exception e) {
                Log.e("PayYoukuLoading", "dismiss: ", e);
            }
            loadingView.stopAnimation();
        }
    }
}
