/*
 * Activity base that fills in default responsive configuration objects before the superclass
 * creates the page, and can drop a window-attribute update that follows picture-in-picture entry.
 * notifyEnterPictureInPictureMode writes the entry time and flag into static PipState.
 * onWindowAttributesChanged compares that time with this instance's lastUpdatedPipStatusTime. For
 * activities named in PipState.pipActivities, with the check enabled, it skips super when the
 * surfaceInsets rect in the attributes' text appears in the configured inset string. A dropped
 * update moves lastUpdatedPipStatusTime past the entry, so later updates for that entry pass
 * through.
 */
package app.pip;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import app.core.platform.api.config.RemoteConfig;
import c.a.foldscreen.FoldManager;
import app.common.helpers.MiscUtils;
import app.platform.responsive.config.ActivityBlacklist;
import app.platform.responsive.config.PipConfig;
import app.platform.responsive.config.ResponsiveConfig;
import app.platform.responsive.config.ResponsiveDefault;
import app.pip.state.CacheStatsTracker;
import app.pip.state.PipState;
import app.pip.state.ResponsiveIntelligence;

public class PipActivity extends app.fold.page.ResponsiveActivity {
    /**
     * Starts at creation time, so an entry recorded before this instance existed never counts as
     * new here.
     */
    public long lastUpdatedPipStatusTime = System.currentTimeMillis();

    @Override // ResponsiveActivity
    public void onCreate(Bundle savedInstanceState) {
        // 未设置时补全默认实现
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            // Only null slots on the FoldManager singleton get defaults, so values set elsewhere
            // are kept, and all four are in place before super.onCreate runs.
            if (FoldManager.getInstance().pipConfig == null) {
                FoldManager.getInstance().pipConfig = new PipConfig();
            }
            if (FoldManager.getInstance().activityBlacklist == null) {
                FoldManager.getInstance().activityBlacklist = new ActivityBlacklist();
            }
            if (FoldManager.getInstance().responsiveConfig == null) {
                FoldManager.getInstance().responsiveConfig = new ResponsiveConfig();
            }
            if (FoldManager.getInstance().responsiveDefault == null) {
                FoldManager.getInstance().responsiveDefault = new ResponsiveDefault();
            }
        }

        super.onCreate(savedInstanceState);
    }

    public void notifyEnterPictureInPictureMode() {
        boolean tmpPipEntered = PipState.pipEntered;
        // Both fields are static, so an entry recorded through any instance is seen by every
        // PipActivity.
        PipState.pipEnterTime = System.currentTimeMillis();
        PipState.pipEntered = true;
    }

    // 刚进入小窗后，若窗口属性中的 surfaceInsets 与小窗配置一致则忽略本次更新
    @Override // Activity
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        boolean hasPipEnterTimeChanged = lastUpdatedPipStatusTime < PipState.pipEnterTime;
        boolean shouldIgnore = false;
        if (hasPipEnterTimeChanged) {
            if (PipState.pipEntered) {
                boolean enablePipActivityCheck = false;
                // Below Android O the check stays off. Otherwise the flag is read once, with
                // default "1", and cached in CacheStatsTracker, so later config changes are not
                // seen while the cache holds a value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (CacheStatsTracker.enabledCache != null) {
                        enablePipActivityCheck = CacheStatsTracker.enabledCache;
                    } else {
                        CacheStatsTracker.enabledCache = MiscUtils.getBooleanConfig("pip_activity", "enable_pip_activity_check", "1");
                        enablePipActivityCheck = CacheStatsTracker.enabledCache;
                    }
                }

                if (enablePipActivityCheck) {
                    // Canonical name of the runtime subclass, matched against the fully qualified
                    // names in PipState.pipActivities.
                    String activityClsName = getClass().getCanonicalName();
                    if (PipState.pipActivities.contains(activityClsName)) {
                        String attrString = attrs == null ? "" : attrs.toString();
                        String pipInsetRect = CacheStatsTracker.insetRectCache;
                        if (pipInsetRect == null) {
                            pipInsetRect = RemoteConfig.getConfig("pip_activity", "pip_inset_rect", "(34, 34 - 34, 34)(30, 30 - 30, 30)");
                            CacheStatsTracker.insetRectCache = pipInsetRect;
                        }

                        if (TextUtils.isEmpty(attrString) || TextUtils.isEmpty(pipInsetRect)) {
                            shouldIgnore = false;
                        } else {
                            final String startMark = "surfaceInsets=Rect";
                            int rectIndex = attrString.indexOf(startMark);
                            int start = rectIndex + startMark.length();
                            // The compared text is always the 17 characters after the marker, the
                            // length of a rect such as "(34, 34 - 34, 34)".
                            int end = start + 17;
                            // rectIndex is -1 when the marker is missing, which would still give a
                            // start of 17, so both checks are needed before substring.
                            if (rectIndex >= 0 && attrString.length() >= end) {
                                String subSurfaceRect = attrString.substring(start, end);
                                // Example: attributes containing "surfaceInsets=Rect(30, 30 - 30,
                                // 30)" yield "(30, 30 - 30, 30)". The default inset string
                                // contains it, so the update is dropped.
                                shouldIgnore = pipInsetRect.contains(subSurfaceRect);
                            } else {
                                shouldIgnore = false;
                            }
                        }
                    } else {
                        shouldIgnore = false;
                    }
                } else {
                    shouldIgnore = false;
                }
            } else {
                shouldIgnore = false;
            }

            if (shouldIgnore) {
                lastUpdatedPipStatusTime = System.currentTimeMillis();
                return;
            }
        }

        super.onWindowAttributesChanged(attrs);
    }
}
