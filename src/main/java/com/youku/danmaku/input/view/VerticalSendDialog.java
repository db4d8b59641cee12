package com.youku.danmaku.input.view;

import android.app.Activity;

import app.danmaku.input.DanmakuInputState;
import app.danmaku.input.InputPluginCallbacks;

/** The send dialog of the portrait (vertical) player: opened in the vertical mode. */
public class VerticalSendDialog extends SendDialog {
    public static final int MODE_VERTICAL = 10010;

    public VerticalSendDialog(Activity activity, DanmakuInputState state, InputPluginCallbacks callbacks) {
        super(activity, state, callbacks);
    }

    /** Opens the dialog in the vertical mode. */
    public void v() {
        B(MODE_VERTICAL);
    }
}
