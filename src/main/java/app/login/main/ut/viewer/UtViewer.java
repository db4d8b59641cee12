package app.login.main.ut.viewer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.login.monitor.lifecycle.ActivityMonitor;

import com.ut.mini.module.plugin.UTPlugin;
import com.ut.mini.module.plugin.UTPluginMgr;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Map;

/**
 * The debug viewer of the tracking (UT) events: a text panel laid over the activity in front that
 * lists the last events sent (event id, page, arg1), newest first. It follows the activity in
 * front and hides while the app is in the background; reset takes it away and stops listening.
 */
public class UtViewer {
    private static final int MAX_EVENTS = 20;
    /** Page views, clicks, exposures and custom events. */
    private static final int[] EVENT_IDS = {2001, 2101, 2201, 19999};

    /** The viewer the app state listener shows and hides; the last one made. */
    public static UtViewer current;
    public static boolean listenerAdded;
    public static final AppStateListener appStateListener = new AppStateListener();

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayDeque<String> events = new ArrayDeque<>();
    public WeakReference<Activity> frontActivity = new WeakReference<>(null);
    public TextView panel;
    public boolean showing;

    public final ActivityMonitor.ActivityListener activityListener = new ActivityMonitor.ActivityListener() {
        @Override
        public void onActivityResumed(Activity activity) {
            frontActivity = new WeakReference<>(activity);
            if (showing) {
                attachPanel();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (frontActivity.get() == activity) {
                detachPanel();
            }
        }
    };

    public final UTPlugin plugin = new UTPlugin() {
        @Override
        public int[] getAttentionEventIds() {
            return EVENT_IDS;
        }

        @Override
        public Map<String, String> onEventDispatch(String pageName, int eventId, String arg1, String arg2, String arg3) {
            final String line = eventId + " " + pageName + " " + arg1;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    addEvent(line);
                }
            });
            return null;
        }
    };

    /** Starts listening to the events and shows the panel on the activity in front. */
    public final Runnable showTask = new Runnable() {
        @Override
        public void run() {
            showing = true;
            UTPluginMgr.getInstance().registerPlugin(plugin);
            attachPanel();
        }
    };

    public UtViewer(Context context) {
        this.context = context;
        current = this;
    }

    /** Takes the panel away, stops listening and forgets the events shown. */
    public void reset() {
        handler.removeCallbacks(showTask);
        showing = false;
        UTPluginMgr.getInstance().unregisterPlugin(plugin);
        ActivityMonitor.Holder.INSTANCE.removeActivityListener(activityListener);
        detachPanel();
        events.clear();
        if (panel != null) {
            panel.setText("");
        }
    }

    public void addEvent(String line) {
        events.addFirst(line);
        while (events.size() > MAX_EVENTS) {
            events.removeLast();
        }
        if (panel != null) {
            StringBuilder text = new StringBuilder();
            for (String event : events) {
                text.append(event).append('\n');
            }
            panel.setText(text);
        }
    }

    public void attachPanel() {
        Activity activity = frontActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (panel == null) {
            panel = new TextView(context);
            panel.setTextColor(Color.WHITE);
            panel.setBackgroundColor(Color.argb(153, 0, 0, 0));
            panel.setTextSize(10f);
            panel.setClickable(false);
            addEvent("UT viewer");
        }
        if (panel.getParent() == content) {
            return;
        }
        detachPanel();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        content.addView(panel, params);
    }

    public void detachPanel() {
        if (panel != null && panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
    }

    /** Hides the panel while the app is in the background and brings it back after. */
    public static class AppStateListener implements ActivityMonitor.AppStateListener {
        @Override
        public void onForeground() {
            UtViewer viewer = current;
            if (viewer != null && viewer.showing) {
                viewer.attachPanel();
            }
        }

        @Override
        public void onBackground() {
            UtViewer viewer = current;
            if (viewer != null) {
                viewer.detachPanel();
            }
        }
    }
}
