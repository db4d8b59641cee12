/*
 * Turns gesture callbacks into player actions for the FvvView host. It checks the player's modes
 * before a gesture is honored, posts control-bar requests and a double-tap notification on the
 * player's event bus, sends angle drags to the player as options and moves the logo view, and
 * snaps the content layout to an angle when a move ends. Every callback reaches the plugin through
 * the host's presenter field, so the host and its presenter must be set before the first gesture
 * arrives.
 */
package app.player.gesture;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.plugin.fvv.widget.FVVContentLayout;
import com.youku.live.dago.oneplayback.player.plugins.fvv.widget.FVVLogoView;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.player.gesture.api.GestureCallback;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.logging.core.Logger2;

import java.util.HashMap;

public class GestureListener implements GestureCallback {

    public final FvvView host;

    public GestureListener(FvvView host) {
        this.host = host;
    }

    @Override
    public boolean isGestureAllowed() {
        AbsPlugin presenter = this.host.presenter;
        // A gesture is allowed only when the screen is not locked, the player is not in DLNA mode
        // and interaction is not blocked. When it is allowed, the double-tap notification is
        // posted before returning true, so calling this check is itself an event.
        if (!ModeManager.isLockScreen(presenter.mPlayerContext) && !ModeManager.isDlna(presenter.mPlayerContext) && !PlayerUtils2.isInteractionBlocked(presenter.mPlayerContext)) {
            MiscUtils.postEvent("kubus://gesture/notification/on_gesture_double_tap", presenter.mPlayerContext.getEventBus());
            return true;
        }
        return false;
    }

    @Override
    public void toggleControlBar() {
        AbsPlugin presenter = this.host.presenter;
        // The method only posts a hide request if the bar is shown, or a show request otherwise;
        // whichever subscriber handles that request makes the change.
        if (PlayerHelper.isControlShown(presenter.mPlayerContext)) {
            MiscUtils.postEvent("kubus://player/request/hide_control", presenter.mPlayerContext.getEventBus());
        } else {
            MiscUtils.postEvent("kubus://player/request/show_control", presenter.mPlayerContext.getEventBus());
        }
    }

    @Override
    public void onVideoAngleChanged(int virtualPV, int action, float x, boolean showLogo) {
        FvvPlugin presenter = this.host.presenter;
        // Player options are sent only while the logo is hidden and x is not negative. A negative
        // x such as -0.5 skips the player update but still moves the logo below. The map starts
        // from the enable entry and adds action and x as decimal strings.
        if (!showLogo && x >= 0.0f && presenter.mPlayerContext.getPlayer() != null) {
            if (DebugConfig.isLogEnabled()) {
                Logger2.logVerbose("FvvPlugin", "[updateVideoAngle] offsetRatio = " + x + ", action = " + action);
            }
            HashMap<String, String> j3 = MiscUtils.newMap("enable", "1");
            j3.put("action", String.valueOf(action));
            j3.put("x", String.valueOf(x));
            presenter.player.setOptions(j3);
        }

        final FVVLogoView fVVLogoView = this.host.logoView;
        // The logo view may be null, in which case only the player options are touched.
        if (fVVLogoView != null) {
            fVVLogoView.updatePosition(virtualPV);
        }
    }

    @Override
    public void onGestureMoveEnd() {
        FvvPlugin presenter = this.host.presenter;
        // With no player the angle query is skipped, and -1 is passed to ratioToAngle instead.
        float sixDofAngle = presenter.mPlayerContext.getPlayer() != null ? presenter.player.querySixDofAngle() : -1.0f;
        int ratioToAngle = this.host.fullContentLayout.ratioToAngle(sixDofAngle);
        // 10000 is returned when there is no angle to apply
        if (ratioToAngle != 10000) {
            MiscUtils.logWithValue("onGestureMoveEnd : ", ratioToAngle, LazyInflatedView.TAG);
            FVVContentLayout fVVContentLayout = this.host.fullContentLayout;
            // The angle is stored before updateAngle(true) so that the update works from the new
            // value.
            fVVContentLayout.currentAngle = ratioToAngle;
            fVVContentLayout.updateAngle(true);
        }
    }

    @Override
    public void trackDjdSlide() {
        FvvPlugin presenter = this.host.presenter;
        // The slide is reported both as an exposure and as a click under the same
        // fullplayer.djd_slide key.
        presenter.trackFvvExposure("fullplayer.djd_slide", false);
        presenter.trackClickWithSpmCD("fullplayer.djd_slide", "fullplayer_djd_slide");
    }

    @Override
    public void onTouchDown() {
        // Every touch-down hides the controls whatever their current state, unlike
        // toggleControlBar.
        MiscUtils.postEvent("kubus://player/request/hide_control", this.host.presenter.mPlayerContext.getEventBus());
    }
}
