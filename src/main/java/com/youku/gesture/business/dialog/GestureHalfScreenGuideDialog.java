/*
 * Shows a half-screen gesture guide inside a full-screen dialog style, with its own window
 * animation and system UI flags set in the constructor. onCreate fills the window and hands
 * listener objects built around this dialog to the agreement link and to the root layout.
 */
package com.youku.gesture.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import app.gesture.dialog.HalfScreenCloseListener;
import app.gesture.dialog.HalfScreenMustKnowListener;

import com.hihonor.youku.video.R;

public class GestureHalfScreenGuideDialog extends Dialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_half_screen_guide_view);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        findViewById(R.id.gesture_agreement).setOnClickListener(new HalfScreenMustKnowListener(this));
        findViewById(R.id.root_layout).setOnClickListener(new HalfScreenCloseListener(this));
    }

    public interface HalfScreenGuideListener {
    }

    public HalfScreenGuideListener listener;
    public GestureHalfScreenGuideDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.GestureHalfGuideDialogAnimationStyle);
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    @Override
    public void show() {
        if (getWindow() != null) {
            // The window is added without focus and becomes focusable only once it is showing;
            // both flag calls must keep this order around super.show().
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
