package app.media.live.playback.player.plugins.fvv.frameanim;

import android.view.MotionEvent;

import app.media.live.playback.player.plugins.fvv.frameanim.callback.FVVCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives the free-viewpoint (FVV) view of a live playback: it knows the size of the video view
 * (viewWidth, viewHeight) and hands the user's gestures on it to its presenter, which turns them
 * into view-angle changes of the player. Each gesture goes out as a map of strings whose "action"
 * names it ("scroll", "touchUp", "scrollStart", "singleTap").
 */
public class FVVController {
    /** Takes the gesture events; set by the plugin that owns the controller. */
    public Presenter presenter;
    /** Size of the video view the gestures are made on, in pixels. */
    public int viewWidth;
    public int viewHeight;

    public FVVController(Presenter presenter) {
        this.presenter = presenter;
    }

    /** Sends one gesture event to the presenter, when there is one. */
    public void sendGesture(Map<String, String> params) {
        if (presenter != null) {
            presenter.sendGestureEvent(params);
        }
    }

    /** The side that turns the gesture events into player commands. */
    public interface Presenter {
        void sendGestureEvent(Map<String, String> params);
    }

    /** The callback the touch layer is given: it reports the gestures on the view to the controller. */
    public static class GestureCallback implements FVVCallback {
        public final FVVController controller;

        public GestureCallback(FVVController controller) {
            this.controller = controller;
        }

        /** The finger lifted: the drag ends where it is. */
        public void onTouchUp(MotionEvent event) {
            controller.sendGesture(pointEvent("touchUp", event));
        }

        /** A drag starts at the down event. */
        public void onScrollStart(MotionEvent downEvent) {
            controller.sendGesture(pointEvent("scrollStart", downEvent));
        }

        /** A single tap on the view. */
        public void onSingleTap() {
            Map<String, String> params = new HashMap<>();
            params.put("action", "singleTap");
            controller.sendGesture(params);
        }

        private Map<String, String> pointEvent(String action, MotionEvent event) {
            Map<String, String> params = new HashMap<>();
            params.put("action", action);
            params.put("viewWidth", String.valueOf(controller.viewWidth));
            params.put("viewHeight", String.valueOf(controller.viewHeight));
            if (event != null) {
                params.put("currentX", String.valueOf(event.getX()));
                params.put("currentY", String.valueOf(event.getY()));
            }
            return params;
        }
    }
}
