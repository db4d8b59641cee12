/*
 * Sends the user to the discovery tab in child mode and closes the current activity when child
 * mode turns on. The activity is held through a weak reference.
 */
package app.feed.util2;

import android.app.Activity;

import com.taobao.android.nav.Nav;

import java.lang.ref.WeakReference;

import app.childmode.PlaybackFlags;

/**
 * 监听儿童模式,开启时跳转到发现页的儿童模式并关闭当前页面
 */
public class DiscoveryNavigator {
    public boolean pending = false;
    /**
     * Because the reference is weak, the listener does not keep the activity alive; once the
     * activity is collected, a mode change does nothing.
     */
    public WeakReference<Activity> activityRef;
    public PlaybackFlags.ModeChangeListener navigationListener = new PlaybackFlags.ModeChangeListener() {
        @Override
        public void onModeChanged(boolean isChild) {
            // Turning child mode off does nothing here.
            if (isChild) {
                final WeakReference<Activity> ref = activityRef;
                if (ref == null) return;
                final Activity activity = ref.get();
                if (activity != null) {
                    new Nav(activity).k("youku://root/tab/discovery?pageMode=child&showPageModeGuide=1&nodeKey=PGCCHILD&toast=0");
                    activity.finish();
                }
            }
        }
    };

    public DiscoveryNavigator(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
