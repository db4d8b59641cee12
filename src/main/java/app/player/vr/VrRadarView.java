/*
 * A lazily inflated VR overlay that holds a radar widget and turns touches into renderer rotation
 * and bus events. onInflate creates the GestureDetector, finds the radar and attaches the touch
 * listener, so gestures work only after inflation. showRadar installs a radar click handler and,
 * when a renderer is set, an angle listener that converts the renderer's Y rotation into a radar
 * angle. angleUpdater then applies that angle through the view's queue. hideRadar removes both
 * handlers. VrPlugin sets presenter and renderer.
 */
package app.player.vr;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.layer.ViewProvider;
import app.common.helpers.MiscUtils;
import app.base.util.Logger;

import com.hihonor.youku.video.R;
import com.youku.detail.view.PluginFullScreenVRRadarView;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class VrRadarView extends LazyInflatedView implements BaseView<BasePresenter>, View.OnClickListener, View.OnTouchListener {

    /**
     * Created in onInflate, the same place the touch listener is attached, so onTouch only runs
     * once this field is set.
     */
    public GestureDetector gestureDetector;

    /**
     * The last radar angle computed by the angle listener, read later by angleUpdater.
     */
    public float angle;

    public PluginFullScreenVRRadarView radarView = null;

    public VrPlugin presenter;

    /**
     * Set by VrPlugin when it creates its controller. showRadar installs the angle listener only
     * if this is already set.
     */
    public VrController renderer;

    public VrRadarView(Context context, ViewProvider<ViewGroup> parentProvider, String layerId, int layoutId, ViewPlaceholder holderPlaceholder) {
        super(context, parentProvider, layerId, layoutId, holderPlaceholder);
    }

    @Override
    public void onInflate(View view) {
        gestureDetector = new GestureDetector(getContext(), new GestureListener());

        this.radarView = (PluginFullScreenVRRadarView) view.findViewById(R.id.VRRadarView);
        view.setOnTouchListener(this);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down is what lets GestureDetector go on to deliver the scroll and
            // tap callbacks for the gesture.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (Logger.debugEnabled) {
                Logger.logVerbose(LazyInflatedView.TAG, "GestureListener.onSingleTapUp()");
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (null != presenter.renderer) {
                // Scroll distances in pixels are passed straight to the renderer's rotate call.
                presenter.renderer.rotate(2, distanceX, distanceY);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap arrives only after the double-tap window has passed without a
            // second tap.
            MiscUtils.postEvent("kubus://gesture/notification/on_gesture_single_tap", presenter.getPlayerContext().getEventBus());
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (Logger.debugEnabled) {
                Logger.logVerbose(LazyInflatedView.TAG, "GestureListener.onDoubleTap");
            }
            if (presenter != null) {
                MiscUtils.postEvent("kubus://gesture/notification/on_gesture_double_tap", presenter.getPlayerContext().getEventBus());
            }
            return true;
        }
    }

    public Runnable angleUpdater = new Runnable() {
        public void run() {
            radarView.setRaderAngle(angle);
        }
    };

    public void hideRadar() {
        if (this.radarView != null) {
            this.radarView.setVisibility(View.GONE);
            this.radarView.setOnClickListener(null);
        }
        if (renderer != null) {
            renderer.angleListener = null;
        }
    }

    public void showRadar() {
        if (this.radarView != null) {
            this.radarView.setVisibility(View.VISIBLE);
            this.radarView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    radarView.setAlpha(0.5f);
                    // The pending fade is removed before the new one is posted, so repeated clicks
                    // restart the 3-second delay instead of stacking fades.
                    radarView.removeCallbacks(radarView.fadeRunnable);
                    radarView.postDelayed(radarView.fadeRunnable, 3000L);
                    if (null != presenter.renderer) {
                        presenter.renderer.recenter(true);
                    }
                }
            });
            if (renderer != null) {
                renderer.angleListener = new VrController.AngleListener() {
                    @Override
                    public void onAngleChanged(float _rotateRadianY) {
                        if (radarView == null) {
                            return;
                        }
                        // A value of -90 maps to 0, and 90 maps to 180 in the next branch. Both
                        // -180 and 180 give 90, and 0 gives -90, which is the same direction as
                        // 270. Values outside -180 to 180 leave angle unchanged, and the previous
                        // angle is posted again.
                        if (_rotateRadianY <= 0.0f && _rotateRadianY >= -180.0f) {
                            angle = -90.0f - _rotateRadianY;
                        } else if (_rotateRadianY >= 0.0f && _rotateRadianY <= 180.0f) {
                            angle = 270.0f - _rotateRadianY;
                        }
                        // Posting runs setRaderAngle on the thread that owns the view, not on the
                        // thread that called the listener.
                        getInflatedView().post(angleUpdater);
                    }
                };
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touch is consumed only when the detector reports that it handled the event.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not a VrPlugin makes this cast throw ClassCastException.
        this.presenter = (VrPlugin) presenter;
    }
}
