/*
 * Reads the fold state that the system publishes in the global setting hn_fold_screen_state, maps
 * it to a foldStatus and passes it to the page callback. The constructor registers a content
 * observer, so each change to the setting triggers refreshFoldState. A configuration change either
 * reports portrait directly or re-reads the setting. onPageDestroy unregisters the observer and
 * drops the page, so it belongs last.
 */
package c.a.foldscreen.feature;

import android.content.ContentResolver;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import app.fold.callback.EmptyFoldCallback;
import app.common.helpers.MiscUtils;
import app.platform.core.api.config.LoginHelper;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.responsive.fold.FoldDeviceInfo;

public class HonorFoldingFeature implements FoldingFeature {

    /**
     * Built with the no-argument Handler constructor, so it binds to the constructing thread's
     * Looper, and the observer's onChange runs on that thread. Constructing on a thread without a
     * Looper throws out of the constructor.
     */
    public final Handler handler;
    public ContentResolver resolver;
    public ContentObserver observer;
    public EmptyFoldCallback page;

    public HonorFoldingFeature(EmptyFoldCallback page) {
        this.handler = new Handler();
        this.observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                refreshFoldState();
            }
        };
        this.page = page;
        // A registration failure is only printed, leaving the feature without change
        // notifications. resolver may still be set, and refreshFoldState and onPageDestroy use it.
        try {
            resolver = DebugConfig.getApplication().getContentResolver();
            resolver.registerContentObserver(Settings.Global.getUriFor("hn_fold_screen_state")
                    , false, observer);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshFoldState() {
        try {
            // A missing setting reads as 0, which falls to the default branch and reports -1.
            int state = Settings.Global.getInt(resolver, "hn_fold_screen_state", 0);
            FoldDeviceInfo info = new FoldDeviceInfo();
            int orientation = DebugConfig.getApplication().getResources().getConfiguration().orientation;
            if (DebugConfig.isDebug()) {
                Log.e("HonorFoldingFeature", "getFoldedMode foldState="
                        + state + " orientation=" + orientation);
            }
            switch (state) {
                case 1:
                    info.foldStatus = 1;
                    break;
                case 2:
                    info.foldStatus = 3;
                    break;
                // State 3 depends on orientation: landscape reports 2, and portrait or undefined
                // reports 1. For example, state 3 in portrait gives foldStatus 1, the same as
                // state 1.
                case 3:
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        info.foldStatus = 2;
                    } else {
                        info.foldStatus = 1;
                    }
                    break;
                default:
                    info.foldStatus = -1;
                    break;
            }
            page.onFoldChanged(info);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSupported() {
        boolean isSupport = DebugConfig.getApplication().getPackageManager() != null &&
                DebugConfig.getApplication().getPackageManager().hasSystemFeature("com.hihonor.hardware.sensor.posture");

        if (DebugConfig.isDebug()) {
            MiscUtils.logWithFlag("isSupportFoldMode isSupport=", isSupport, "HonorFoldingFeature");
        }

        // When the hardware feature is absent, a remote config switch can still grant support
        // through the configured-device flag. With the switch off, the false result stands.
        if (!isSupport) {
            if (LoginHelper.isFoldConfigEnabled()) {
                return LoginHelper.isFoldDeviceConfigured();
            }
        }
        return isSupport;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (DebugConfig.isDebug()) {
            int orientationVar = newConfig.orientation;
        }
        try {
            boolean isLandscape = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
            // Non-landscape configurations report foldStatus 1 at once without reading the
            // setting. Landscape, or an exception here, goes on to refreshFoldState.
            if (!isLandscape) {
                FoldDeviceInfo foldDeviceInfo = new FoldDeviceInfo();
                foldDeviceInfo.foldStatus = 1;
                page.onFoldChanged(foldDeviceInfo);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshFoldState();
    }

    @Override
    public void onPageDestroy() {
        try {
            if (resolver != null) {
                resolver.unregisterContentObserver(observer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        page = null;
    }
}
