/*
 * Connects touch gestures on the angle content layout to the guide view and its presenter. A
 * gesture is allowed only outside lock-screen and DLNA modes and when interaction is not blocked.
 * User-driven angle changes go to the player as a parameter map and are mirrored on the logo. The
 * end of a drag snaps the layout to the angle from calculateSnapAngle. Every method reads state
 * through the one wrapped FvvGuideView, so its presenter must be set, and the snapping and
 * tracking methods also need its contentLayout inflated.
 */
package app.fvv.view;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.player.gesture.api.GestureCallback;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.core.log.trace.TraceLog;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.LazyInflatedView;

import java.util.HashMap;

public class FvvGestureCallback implements GestureCallback {

    /**
     * Every callback acts through this view; showContent creates one callback each time it
     * inflates a content layout.
     */
    public final FvvGuideView view;

    public FvvGestureCallback(FvvGuideView view) {
        this.view = view;
    }

    @Override
    public boolean isGestureAllowed() {
        // Each allowed check also posts the double-tap notification on the event bus, so the event
        // fires once per successful query.
        if (!ModeManager.isLockScreen(view.presenter.mPlayerContext) && !ModeManager.isDlna(view.presenter.mPlayerContext) && !PlayerUtils2.isInteractionBlocked(view.presenter.mPlayerContext)) {
            MiscUtils.postEvent("kubus://gesture/notification/on_gesture_double_tap", view.presenter.mPlayerContext.getEventBus());
            return true;
        }
        return false;
    }

    @Override
    public void toggleControlBar() {
        // Flips the control bar: it is hidden if showing and shown otherwise.
        if(PlayerHelper.isControlBarShowing(view.presenter.mPlayerContext)) {
            MiscUtils.postEvent("kubus://player/request/hide_control", view.presenter.mPlayerContext.getEventBus());
        } else {
            MiscUtils.postEvent("kubus://player/request/show_control", view.presenter.mPlayerContext.getEventBus());
        }
    }

    @Override
    public void onVideoAngleChanged(int currentAngle, int action, float offsetRatio, boolean fromPlayer) {
        FvvPresenter presenter = view.presenter;
        // Only user-driven changes with a non-negative ratio and a live player are sent; e.g.
        // offsetRatio 0.25 and action 2 send enable=1, action=2, x=0.25.
        if (!fromPlayer && offsetRatio >= 0 && presenter.mPlayerContext.getPlayer() != null) {
            if (DebugConfig.isDebug())
                TraceLog.logd("SVF_FvvPlugin", "[updateVideoAngle] offsetRatio = " + offsetRatio + ", action = " + action);
            HashMap<String, String> props = MiscUtils.mapOf("enable", "1");
            props.put("action", String.valueOf(action));
            props.put("x", String.valueOf(offsetRatio));
            presenter.player.updateFvvParams(props);
        }
        // The logo follows every angle change, including player-originated ones that skip the
        // player update above.
        if(view.logoView != null) {
            view.logoView.updateAngle(currentAngle);
        }
    }

    @Override
    public void onGestureMoveEnd() {
        float deviationX = view.presenter.getCurrentAngle();
        int offsetAngle = view.contentLayout.calculateSnapAngle(deviationX);
        // 10000 marks that no correction is needed
        if (offsetAngle != 10000) {
            MiscUtils.logWithInt("onGestureMoveEnd : ", offsetAngle, LazyInflatedView.TAG);
            // The target is stored first and then applied with true, unlike the false used by the
            // guide animation sweep.
            view.contentLayout.targetOffset = offsetAngle;
            view.contentLayout.applyOffset(true);
        }
    }

    @Override
    public void trackDjdSlide() {
        HashMap<String, String> results = new HashMap<>();
        int offset = view.contentLayout.calculateSnapAngle(view.presenter.getCurrentAngle());
        // 10000 marks that the view already sits at a snap position
        if (offset == 10000) {
            // The fallback truncates the current angle, so 12.7 is reported as 12.
            offset = (int) view.presenter.getCurrentAngle();
        }
        results.put("angle", String.valueOf(offset));
        view.presenter.track("fullplayer", results, false);
    }

    @Override
    public void onTouchDown() {
        // Any touch-down hides the control bar, whatever its current state.
        MiscUtils.postEvent("kubus://player/request/hide_control", view.presenter.mPlayerContext.getEventBus());
    }
}
