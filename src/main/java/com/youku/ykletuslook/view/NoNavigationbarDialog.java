/*
 * Shows a dialog without the system navigation bar. show applies immersive sticky, full-screen UI
 * flags to the decor view right after the window appears. If the dialog has no window, show
 * returns without displaying anything.
 */
package com.youku.ykletuslook.view;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.youku.resource.widget.YKCommonDialog;

import app.logging.core.Logger2;

public class NoNavigationbarDialog extends YKCommonDialog {

    public NoNavigationbarDialog(Context context, String style) {
        super(context, style);
    }

    @Override
    public void show() {
        if (getWindow() == null) {
            return;
        }

        // The window stays non-focusable while it is shown and the UI flags are applied. Focus
        // returns only after the navigation bar has been hidden, so the dialog does not take focus
        // before then.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();

        if (getWindow().getDecorView() != null) {
            // 沉浸式显示，隐藏导航栏
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION          // hide nav bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            Window window = getWindow();
            if (window != null) {
                boolean debugEnabled = Logger2.enabled;
                window.getDecorView().setSystemUiVisibility(uiOptions);
            }
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
