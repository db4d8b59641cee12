package app.core.child.feature.playlist.view.manage;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The warning bar of the "my film list" page: the check of the user's state gives a warning text,
 * shown at the bottom of the page's window while there is one.
 */
public class ManageHelper {

    public Window window;

    public TextView warnView;

    public void attachToWindow(Window window) {
        this.window = window;
    }

    public void update(String warn, String pageName, String spm, String trackInfo) {
        if (window == null) {
            return;
        }
        if (warnView == null) {
            if (TextUtils.isEmpty(warn)) {
                return;
            }
            View content = window.findViewById(android.R.id.content);
            if (!(content instanceof ViewGroup)) {
                return;
            }
            warnView = new TextView(content.getContext());
            warnView.setGravity(Gravity.CENTER);
            warnView.setBackgroundColor(Color.parseColor("#fff4e6"));
            warnView.setTextColor(Color.parseColor("#d14d0a"));
            int padding = (int) (12 * content.getResources().getDisplayMetrics().density);
            warnView.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            ((ViewGroup) content).addView(warnView, params);
        }
        warnView.setText(warn);
        warnView.setVisibility(TextUtils.isEmpty(warn) ? View.GONE : View.VISIBLE);
    }
}
