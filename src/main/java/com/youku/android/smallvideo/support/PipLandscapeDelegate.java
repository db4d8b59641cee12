/*
 * Keeps the small-video page out of landscape picture-in-picture state. On fragment resume and on
 * real video start it restores portrait mode. When the fragment becomes visible to the user, it
 * broadcasts the force.quit.pip local intent.
 */
package com.youku.android.smallvideo.support;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.shortvideo.util.ShortVideoUtils;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.Map;

/**
 * 横屏进小窗
 */
public class PipLandscapeDelegate extends BaseSmallVideoDelegate {

    @Override
    public void onDetach() {

    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_resume")
    public void onPageResume() {
        ShortVideoUtils.restorePortraitMode(fragment);
    }

    @Subscribe(eventType = "kubus://smallvideo/video/on_real_video_start",
            threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        ShortVideoUtils.restorePortraitMode(fragment);
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint")
    public void onUserVisibleHint(Event event) {
        if (event != null) {
            Map hint = (Map) event.data;
            // The event data must be a Map holding a Boolean under isVisibleToUser for these
            // casts.
            boolean isVisibleToUser = (boolean) hint.get("isVisibleToUser");
            if (isVisibleToUser) {
                // The broadcast is posted to TaskScheduler rather than sent inline, and any
                // exception it throws is logged, not rethrown.
                TaskScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).sendBroadcast(new Intent("com.youku.phone.detail.force.quit.pip"));
                        } catch (Exception e) {
                            Log.e("PipLandscapeDelegate", "onPageCreate, sendBroadcast force.quit.pip throw exception", e);
                        }
                    }
                });
            }
        }
    }
}
