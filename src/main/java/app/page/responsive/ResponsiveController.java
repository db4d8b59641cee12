/*
 * Keeps per-activity responsive state for a ResponsivePage in ResponsiveStateManager: orientation,
 * width and height in dp, and layout mode. It also tracks how the layout state moves across
 * configuration changes. On responsive devices the constructor registers the fold listener, seeds
 * the state from the screen size and creates a RotationLockWatcher for non-pad, non-blacklisted
 * activities; other devices are forced to portrait. onConfigurationChanged refreshes the state,
 * shifts layoutState into lastLayoutState, and on foldables either delegates to the fold strategy
 * or derives and broadcasts a fold status. refreshLayout reports the result to the page, so it
 * belongs after onConfigurationChanged. onPageDestroy releases the state, the watcher and the
 * shared fold resources.
 */
package app.page.responsive;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import app.core.debug.api.config.DebugConfig;
import app.platform.responsive.config.ActivityBlacklist;
import app.pip.state.ResponsiveLayout;
import app.ui.helper.AppHelper;
import c.a.foldscreen.FoldManager;
import app.fold.callback.FoldStateListener;
import app.fold.core.FoldGlobals;
import app.fold.manager.FoldStateManager;
import app.fold.page.ResponsivePage;
import app.page.orientation.OrientationListener;
import app.page.orientation.RotationLockWatcher;
import app.sdk.responsive.state.ResponsiveState;
import app.fold.state.ResponsiveStateManager;
import app.sdk.responsive.util.DeviceUtils;
import app.fold.util.DisplayUtils;

import com.alibaba.responsive.fold.FoldDeviceInfo;

public class ResponsiveController {
    public ResponsivePage page;
    /**
     * lastLayoutState starts at 0 and is shifted only in onConfigurationChanged, and refreshLayout
     * compares the two values.
     */
    public int layoutState, lastLayoutState;
    public RotationLockWatcher orientationObserver;
    /**
     * Created lazily and reused, so the instance removed in onPageDestroy is the same one that was
     * added.
     */
    public FoldStateListener foldListener;

    public ResponsiveController(ResponsivePage page) {
        this.page = page;
        if (DisplayUtils.isResponsiveDevice(page.getPageActivity())) {
            if (page.enableFoldChangeObserver() && DeviceUtils.isFoldable(DebugConfig.getAppContext())) {
                FoldStateManager.getInstance().addListener(getFoldListener());
            }
            int scaledRawWidth = DisplayUtils.getScreenWidth(page.getPageActivity());
            int scaledRawHeight = DisplayUtils.getScreenHeight(page.getPageActivity());
            float displayDensity = page.getPageActivity().getResources().getDisplayMetrics().density;
            // Pixels are truncated to dp; for example, 1080 px at density 2.75 gives 392.
            int dpWidth = (int) (scaledRawWidth / displayDensity);
            int dpHeight = (int) (scaledRawHeight / displayDensity);

            // In multi-window mode the activity's Configuration object is overwritten with
            // full-screen dp values, so the screenHeightDp read below equals dpHeight there.
            if (page.getPageActivity().isInMultiWindowMode()) {
                page.getPageActivity().getResources().getConfiguration().screenWidthDp = dpWidth;
                page.getPageActivity().getResources().getConfiguration().screenHeightDp = dpHeight;
            }
            ResponsiveStateManager.getInstance().setOrientation(page.getPageActivity(), page.getPageActivity().getResources().getConfiguration().orientation);
            ResponsiveStateManager.getInstance().setWidthDp(page.getPageActivity(), dpWidth);
            ResponsiveStateManager.getInstance().setHeightDp(page.getPageActivity(), page.getPageActivity().getResources().getConfiguration().screenHeightDp);

            updateLayoutMode(page.getPageActivity(), dpWidth, dpHeight);
            // Read after updateLayoutMode has stored the mode for this activity.
            layoutState = ResponsiveStateManager.getInstance().getLayoutState(page.getPageActivity());
            // Pads never get a watcher. The blacklist is matched on getLocalClassName, and a null
            // blacklist allows every activity.
            if (!DeviceUtils.isPad(page.getPageActivity())) {
                ActivityBlacklist activityBlacklist = FoldManager.getInstance().activityBlacklist;
                if (activityBlacklist == null || !activityBlacklist.contains(page.getPageActivity().getLocalClassName())) {
                    orientationObserver = new RotationLockWatcher(page.getPageActivity());
                }
            }
        } else {
            ActivityBlacklist activityBlacklist = FoldManager.getInstance().activityBlacklist;
            // On non-responsive devices, non-blacklisted activities are forced to portrait unless
            // already portrait.
            if ((activityBlacklist == null || !activityBlacklist.contains(page.getPageActivity().getLocalClassName())) && page.getPageActivity() != null && page.getPageActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                AppHelper.setOrientationSafely(page.getPageActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public final FoldStateListener getFoldListener() {
        if (foldListener != null) return foldListener;
        return foldListener = new FoldStateListener() {
            @Override
            public void onFoldStateChanged(FoldDeviceInfo foldDeviceInfo) {
                if (page != null) {
                    page.onFoldStatusChanged(foldDeviceInfo);
                }
            }
        };
    }

    // Stores the layout mode for the context: 1002 very wide, 1001 large, 1000 default
    public final void updateLayoutMode(Context context, int widthDp, int heightDp) {
        // The check against 2.3 times the height runs first. For example, width 900 and height 380
        // give 874 ≤ 900, so the mode is 1002 when wide layout is supported. Otherwise, width 840
        // and height 1000 pass the 1.25 test (1000 ≤ 1050), giving 1001 if 840 ≥ getRatioHeight()
        // and 1000 otherwise.
        int mode;
        if (DeviceUtils.supportsWideLayout() && heightDp * 2.3 <= widthDp) {
            mode = 1002;
        } else {
            boolean phoneSize = heightDp <= widthDp * 1.25;
            mode = widthDp >= ResponsiveLayout.getRatioHeight() && phoneSize ? 1001 : 1000;
        }
        if (context != null) {
            // States live in a static map keyed by context.hashCode() and are created on demand. A
            // null context computes a mode but stores nothing.
            int hashCode = context.hashCode();
            ResponsiveState state = ResponsiveStateManager.states.get(hashCode);
            if (state == null) {
                state = new ResponsiveState();
                ResponsiveStateManager.states.put(hashCode, state);
            }
            state.layoutMode = mode;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (DisplayUtils.isResponsiveDevice(page.getPageActivity())) {
            // On a foldable pad, a landscape configuration while portrait is requested is
            // rewritten to portrait. This mutates the caller's newConfig, so later users of it,
            // such as refreshLayout, see portrait.
            if (DeviceUtils.isPad(page.getPageActivity()) && DeviceUtils.isFoldable(page.getPageActivity())) {
                int requestedOrientation = page.getPageActivity().getRequestedOrientation();
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
                }
            }
            Activity activity = page.getPageActivity();
            ResponsiveStateManager.getInstance().setOrientation(activity, newConfig.orientation);
            // Here the configuration's own dp values are used, unlike the computed screen values
            // in the constructor.
            ResponsiveStateManager.getInstance().setWidthDp(activity, newConfig.screenWidthDp);
            ResponsiveStateManager.getInstance().setHeightDp(activity, newConfig.screenHeightDp);
            updateLayoutMode(activity, newConfig.screenWidthDp, newConfig.screenHeightDp);
            lastLayoutState = layoutState;
            layoutState = ResponsiveStateManager.getInstance().getLayoutState(page.getPageActivity());
            if (page.enableFoldChangeObserver() && DeviceUtils.isFoldable(page.getPageActivity())) {
                FoldStateManager foldControl = FoldStateManager.getInstance();
                FoldStateListener listener = getFoldListener();

                // While the fold manager is still waiting on its init task, the listener is added
                // when the fold feature is on, and nothing more happens for this change.
                if (!foldControl.initialized && foldControl.pendingInitTask != null) {
                    if (app.base.api.config.LoginHelper.isFoldFeatureOn()) {
                        if (FoldGlobals.foldEnabled) {
                        }
                        foldControl.addListener(listener);
                        return;
                    }
                    if (FoldGlobals.foldEnabled) {
                    }
                }
                // An uninitialized manager derives no fold status.
                if (!foldControl.initialized) {
                    if (FoldGlobals.foldEnabled) {
                    }
                    return;
                }

                if (FoldGlobals.foldEnabled) {
                }
                // A supported brand with a strategy handles the change entirely on its own.
                if (foldControl.brandSupported) {
                    if (foldControl.foldStrategy != null) {
                        foldControl.foldStrategy.onConfigurationChanged(newConfig);
                        return;
                    }
                }
                if (foldControl.foldInfo != null) {
                    foldControl.updateScreenInfo();
                    final int orientationNew = newConfig.orientation;
                    // Recalculation is skipped only when all four hold: status is 2, the
                    // configuration is landscape, screenWidth equals the shorter physical side and
                    // screenHeight the longer.
                    if (foldControl.foldInfo.foldStatus != 2
                            || orientationNew != Configuration.ORIENTATION_LANDSCAPE
                            || foldControl.screenWidth != Math.min(foldControl.physicalWidth, foldControl.physicalHeight)
                            || foldControl.screenHeight != Math.max(foldControl.physicalWidth, foldControl.physicalHeight)) {
                        int widthMin = Math.min(foldControl.screenWidth, foldControl.screenHeight);
                        // If maxScreenWidth were 2200, a shorter screen side of 1000 (≤ 1100) on
                        // an unfolded device would give status 3. Otherwise, a screen matching the
                        // physical sides in either order gives 1 and any other gives -1. Once the
                        // status is -1, only the status-3 branch notifies again.
                        if (widthMin <= foldControl.maxScreenWidth / 2 && !foldControl.foldInfo.isFolded()) {
                            foldControl.foldInfo.foldStatus = 3;
                            foldControl.notifyListeners(foldControl.foldInfo);
                        } else if (foldControl.foldInfo.foldStatus != -1) {
                            int widthMax = Math.max(foldControl.screenWidth, foldControl.screenHeight);
                            if (widthMin == Math.min(foldControl.physicalWidth, foldControl.physicalHeight) && widthMax == Math.max(foldControl.physicalWidth, foldControl.physicalHeight)) {
                                foldControl.foldInfo.foldStatus = 1;
                            } else {
                                foldControl.foldInfo.foldStatus = -1;
                            }
                            foldControl.notifyListeners(foldControl.foldInfo);
                        }
                    }
                }
            }
        }
    }

    public void onPageDestroy() {
        Activity activity = page.getPageActivity();
        // Uses the same hashCode key that updateLayoutMode writes under.
        ResponsiveStateManager.states.remove(Integer.valueOf(activity.hashCode()));
        if (orientationObserver != null) {
            OrientationListener orientationListener = orientationObserver.orientationListener;
            if (orientationListener != null) {
                orientationListener.disable();
                // Resetting to 1000 makes the first reading after any re-enable fire its callback
                // again.
                orientationListener.lastOrientation = 1000;
            }
            // Drops any pending observer callbacks queued on the watcher's handler before
            // unregistering.
            orientationObserver.handler.removeCallbacksAndMessages(null);
            orientationObserver.activity.getContentResolver().unregisterContentObserver(orientationObserver.rotationObserver);
        }
        // Uses the app context, the same condition the constructor used to register, so this
        // removal mirrors that registration.
        if (page.enableFoldChangeObserver() && DeviceUtils.isFoldable(DebugConfig.getAppContext())) {
            FoldStateManager foldControl = FoldStateManager.getInstance();
            FoldStateListener listener = getFoldListener();
            // FoldStateManager is a singleton, so its device info, state and handler are cleared
            // only once no page is listening any more.
            foldControl.listeners.remove(listener);
            if (!foldControl.listeners.isEmpty()) return;
            foldControl.foldInfo = null;
            foldControl.pendingInitTask = null;
            if (foldControl.foldStrategy != null) {
                foldControl.foldStrategy.onPageDestroy();
                foldControl.foldStrategy = null;
            }
            AppHelper.invokeMethodSafely(foldControl.unregisterMethod, foldControl.deviceStateManager, foldControl.deviceStateCallback);
        }
    }

    public void refreshLayout(Configuration newConfig) {
        if (DisplayUtils.isResponsiveDevice(page.getPageActivity())) {
            if (orientationObserver != null && DeviceUtils.isFoldable(page.getPageActivity())) {
                int requestedOrientation = page.getPageActivity().getRequestedOrientation();
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    // On foldables with a watcher and a landscape request, portrait is forced when
                    // the stored width exceeds the base width but the height does not. For
                    // example, with a base of 600, width 840 and height 400 force portrait.
                    float portraitWidth1 = ResponsiveStateManager.getInstance().getWidthDp(page.getPageActivity());
                    float portraitHeight1 = ResponsiveStateManager.getInstance().getHeightDp(page.getPageActivity());
                    int hashCode = page.getPageActivity().hashCode();
                    // Ensures a state entry exists for this activity, though it is created only
                    // after width and height were read.
                    if (ResponsiveStateManager.states.get(hashCode) == null) {
                        ResponsiveStateManager.states.put(hashCode, new ResponsiveState());
                    }
                    if (portraitWidth1 > ResponsiveLayout.getBaseWidth() && portraitHeight1 <= ResponsiveLayout.getBaseWidth()) {
                        AppHelper.setOrientationSafely(page.getPageActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
            // Compares the values set by the last onConfigurationChanged, so repeated calls
            // without a configuration change report the same result.
            boolean changed = lastLayoutState != layoutState;
            page.onResponsiveLayout(newConfig, layoutState, changed);
        }
    }

}
