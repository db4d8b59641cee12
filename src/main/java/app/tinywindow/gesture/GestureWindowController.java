/*
 * Bridges the tiny-window listener interface to the gesture floating window service. release
 * starts GestureWindowService when an activity is stored and PipUtils reports permission. It then
 * tags the play params or tracks an event, depending on the config. onHide stops that service and
 * drops the activity, and onShow only removes the float view. attach must come before release for
 * a missing activity to be reported to the callback.
 */
package app.tinywindow.gesture;

import android.app.Activity;
import android.content.Intent;

import app.player.helpers.PlayerUtHelper;
import app.player.dispatch.PlayerService;
import app.player.dispatch.play.PlayParams;
import app.tinywindow.AppConfigManager;
import app.tinywindow.TinyWindowHost;
import app.tinywindow.TinyWindowListener;
import app.core.tinywindow.gesture.permission.PipUtils;

import com.youku.tinywindow.TinyWindowConfig;
import com.youku.tinywindow.floatwindow.GestureWindowService;

/**
 * 迷你播放控制器
 */
public class GestureWindowController implements TinyWindowListener {
    public Activity activity;
    public TinyWindowConfig config;
    public TinyWindowHost callback;
    public FloatServiceCallback serviceCallback;

    public GestureWindowController(TinyWindowConfig config) {
        this.config = config;
        // activity stays null when the config has none, and release then reports failure code 3.
        if (config.activity != null) {
            this.activity = config.activity;
        }
    }

    @Override
    public void attach(TinyWindowHost callback) {
        this.callback = callback;
    }

    @Override
    public void setMuted(boolean muted) {
    }


    @Override
    public void onShow() {
        TinyWindowManager.removeFloatView();
    }


    @Override
    public void onHide() {
        if (this.activity != null) {
            Intent intent = new Intent(this.activity, GestureWindowService.class);
            this.activity.stopService(intent);
            // Clearing the activity makes later onHide calls do nothing and makes a later release
            // report code 3 instead of starting the service again.
            this.activity = null;
        }
    }

    @Override
    public void release() {
        if (this.activity == null) {
            if (this.callback != null) {
                ((AppConfigManager) this.callback).onStartFailed(3);
            }
            return;
        }
        // Permission is checked on config.activity, not the stored field. Without permission
        // nothing is started and the callback is not told.
        if (PipUtils.getInstance().hasPermission(config.activity)) {
            Intent intent = new Intent(this.activity, GestureWindowService.class);
            this.activity.startService(intent);
            if (config != null) {
                // Only the reuse-player path writes the extra, and only when play params exist;
                // sourceType 1 reports nothing and sourceType 0 tracks event 19999.
                if (config.reusePlayer) {
                    PlayParams playParams = config.playerService != null ? ((PlayerService) config.playerService).playParams : null;
                    if (playParams != null) {
                        playParams.extras.put("tinywindowUnShowDialogHasPermission", "1");
                    }
                } else if (config.sourceType == 1) {
                    // 该来源不上报
                } else if (config.sourceType == 0) {
                    PlayerUtHelper.trackEvent(19999, "liteplayer.hasPermission", "gestureWindow", null, null);
                }
            }
        }

    }

}
