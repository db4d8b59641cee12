/*
 * Shows a full-screen gesture guide dialog whose skip and open buttons get listener objects built
 * around this dialog. A back press first lets the dialog cancel, then calls onCancel on the
 * listener, which must be a GestureGuideCallback for the cast to succeed.
 */
package com.youku.gesture.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import app.gesture.dialog.FullScreenGuideCloseListener;
import app.gesture.dialog.FullScreenUseNowListener;

import com.hihonor.youku.video.R;
import com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl.GestureGuideCallback;

public class GestureFullScreenGuideDialog extends Dialog {

    public FullScreenGuideListener listener;


    public GestureFullScreenGuideDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (listener != null) {
            ((GestureGuideCallback) listener).onCancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_full_screen_guide_view);
        if (getWindow() != null) {
            // Both dimensions match parent, so the dialog covers the whole screen rather than
            // wrapping its layout.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        findViewById(R.id.skip_button).setOnClickListener(new FullScreenGuideCloseListener(this));
        findViewById(R.id.open_gesture_button).setOnClickListener(new FullScreenUseNowListener(this));
    }

    public interface FullScreenGuideListener {
    }
}
