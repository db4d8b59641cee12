package app.main.danmaku.interact.plugin.setting.listener;

import android.view.MotionEvent;
import android.view.View;

import com.youku.danmaku.interact.plugin.setting.view.DanmuSettingsView;

/**
 * Lets the banned-words list scroll inside the panel's scroll view: while a finger is on the list
 * the scroll view may not take the gesture; the list handles the touch itself.
 */
public class ListTouchListener implements View.OnTouchListener {
    public final DanmuSettingsView settingsView;

    public ListTouchListener(DanmuSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        boolean holding = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        if (settingsView.settingScroll != null) {
            settingsView.settingScroll.requestDisallowInterceptTouchEvent(holding);
        }
        return false;
    }
}
