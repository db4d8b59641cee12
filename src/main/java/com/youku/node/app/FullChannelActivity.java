/*
 * Node-page activity that always loads one fixed node URI, hides the Honor toolbar's back icon,
 * and treats back as leaving the app. On back, once ExitHelper confirms, it broadcasts an exit
 * event and calls finishAffinity on each live activity in ActivityStack. If that throws, it
 * launches the home screen instead. Unless some activity is in picture-in-picture mode, it then
 * schedules a process kill 30 seconds later on the main-thread handler and sets sDelayExit.
 */
package com.youku.node.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.context.AppContext;
import app.core.exit.ExitHelper;
import activity.stack.ActivityStack;
import app.core.web.util.WebUtils;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;

import com.umeng.analytics.MobclickAgent;
import com.youku.node.view.toolbar.HonorNodeToolbar;
import com.youku.node.view.toolbar.NodeToolbar;

import java.lang.ref.WeakReference;
import java.util.List;

public class FullChannelActivity extends NodeBasicActivity{

    @Override
    public String getPageName() {
        return "nodeactivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
            setIntent(intent);
        }
        // Whatever data the launch intent carried is overwritten with this fixed node URI.
        String url = "youku://page/node?bizContext=%7B%22entityType%22%3A%22plato%22%2C%22entityId%22%3A%22452589%22%7D&bizKey=NODE_PAGE&nodeKey=NEGATIVE_TOPIC&title=%E5%85%A8%E9%83%A8%E5%9C%BA%E6%99%AF";
        intent.setData(Uri.parse(url));

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // The toolbar is read after super.setContentView, and only the Honor toolbar's back icon
        // is hidden.
        NodeToolbar nodeToolbar = getContentViewDelegate().toolbar;
        if (nodeToolbar instanceof HonorNodeToolbar) {
           TextView tv = ((HonorNodeToolbar) nodeToolbar).backIcon;
           if (tv != null) {
               tv.setVisibility(View.GONE);
           }
        }
    }

    @Override
    public void onBackPressed() {
        // Nothing happens on back when confirmExit returns false.
        if (!ExitHelper.confirmExit(true)) return;
        sendBroadcast(new Intent("com.youku.android.homepagemgr.EXIT_EVENT"));
        ExitHelper.prepareExit();
        try {
            List<WeakReference<Activity>> activities = ActivityStack.getInstance().activities;
            if (activities != null && activities.size() > 0) {
                for (int i = 0;i < activities.size(); i++) {
                    // Weak references whose activity was already collected are skipped.
                    if (activities.get(i) != null && activities.get(i).get() != null) {
                        if (Logger2.debugEnabled) {
                            String message = "exit size:" + activities.size() + " " + activities.get(i).get()
                                    + " isFinishing():" + activities.get(i).get().isFinishing() + " isDestroyed():" +  activities.get(i).get().isDestroyed();
                        }
                        activities.get(i).get().finishAffinity();
                    }
                }
            }
        } catch (Throwable t) {
            // On any failure, the user is sent to the launcher and this activity's task affinity
            // is finished.
            Log.e("FullChannelActivity", new StringBuilder("exit exception:").append(t.getMessage()).append(t.toString()).toString());
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            finishAffinity();
        }
        boolean isAnySupportPIPPlaying = false;
        List<WeakReference<Activity>> activities = ActivityStack.getInstance().activities;
        // isInPictureInPictureMode needs API 26. On older versions the flag stays false, so the
        // delayed kill is always scheduled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activities != null && activities.size() != 0) {
            for (WeakReference<Activity> weakReference : activities) {
                Activity activity = weakReference.get();
                if (activity != null) {
                    if (activity.isInPictureInPictureMode()) {
                        isAnySupportPIPPlaying = true;
                        break;
                    }
                }
            }
        }
        if (!isAnySupportPIPPlaying) {
            // 30000 ms is a 30-second delay before the process is killed.
            exitHandler.postDelayed(exitRunnable, 30000L);
            sDelayExit = true;
        }
    }

    /**
     * Set to true when the delayed kill is scheduled; nothing in this class resets it.
     */
    public static boolean sDelayExit = false;

    public static Handler exitHandler = new Handler(Looper.getMainLooper());
    public static Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            // Notifies the analytics SDK, releases web resources, then kills this app's own
            // process.
            MobclickAgent.onKillProcess(AppContext.getAppContext());
            WebUtils.releaseResources();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };
}
