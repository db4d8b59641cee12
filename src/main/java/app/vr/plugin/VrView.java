/*
 * Lazily inflated view that shows the VR radar and turns touches into player actions. Scrolls
 * rotate the VR controller, confirmed single taps post a gesture event, and in VR mode a tap on
 * the radar recenters the view. setNormalMode and setVrMode notify an optional, weakly held
 * VrListener, show or hide the radar, and attach or detach the controller's angle listener. Angle
 * readings are converted to a radar angle and applied on the UI thread.
 */
package app.vr.plugin;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.player.vr.VrController;
import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;
import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.detail.view.PluginFullScreenVRRadarView;

import java.lang.ref.WeakReference;

/**
 * VR容器
 * <p/>
 */
public class VrView extends LazyInflatedView implements BaseView<BasePresenter>, View.OnClickListener, View.OnTouchListener {

    /**
     * Set by VrPlugin from a live-VR event. The referent can be cleared at any time, so every use
     * checks get() for null.
     */
    public WeakReference<VrListener> listener;

    public VrView(Context context, ViewProvider<ViewGroup> viewProvider, String layerId, int layerViewId, ViewPlaceholder placeHolder) {
        super(context, viewProvider, layerId, layerViewId, placeHolder);
    }

    @Override
    public void onClick(View v) {
    }

    public PluginFullScreenVRRadarView radarView = null;
    public VrPlugin plugin;
    public VrController vrController;
    public float radarAngle;
    public GestureDetector mGestureDetector;

    @Override
    public void onInflate(View view) {
        mGestureDetector = new GestureDetector(getContext(), new VrGestureListener());
        // radarView stays null until inflation, and the mode methods skip radar changes while it
        // is null.
        radarView = (PluginFullScreenVRRadarView) (view.findViewById(R.id.VRRadarView));
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }


    @Override
    public void setPresenter(BasePresenter presenter) {
        this.plugin = (VrPlugin) presenter;
    }

    /**
     * 正常模式
     */
    public void setNormalMode() {
        if (listener != null) {
            VrListener vrListener = listener.get();
            if (vrListener != null) {
                vrListener.onVrModeChanged(plugin, false);
            }
        }
        if (radarView != null) {
            radarView.setVisibility(View.GONE);
            radarView.setOnClickListener(null);
        }
        // Clearing the angle listener stops radar updates while the view is in normal mode.
        if (vrController != null) {
            vrController.angleListener = null;
        }
    }

    /**
     * VR模式
     */
    public void setVrMode() {
        if (listener != null) {
            VrListener vrListener = listener.get();
            if (vrListener != null) {
                vrListener.onVrModeChanged(plugin, true);
            }
        }
        if (radarView != null) {
            radarView.setVisibility(View.VISIBLE);
            radarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 半透明显示雷达，3秒后恢复
                    radarView.setAlpha(0.5F);
                    // The pending fade is removed first, so repeated taps restart the three-second
                    // delay instead of stacking fades.
                    radarView.removeCallbacks(radarView.fadeRunnable);
                    radarView.postDelayed(radarView.fadeRunnable, 3000L);
                    if (plugin.vrController != null) {
                        plugin.vrController.recenter(true);
                    }
                }
            });
            // The angle listener is attached only if the controller was already set when VR mode
            // is entered.
            if (vrController != null) {
                vrController.angleListener = new VrController.AngleListener() {
                    @Override
                    public void onAngleChanged(float orientationY) {
                        if (radarView == null) {
                            return;
                        }
                        // Maps orientation to a radar angle: -90 gives 0, 0 gives -90 through the
                        // first branch, and 90 gives 180. Values outside [-180, 180] keep the
                        // previous angle.
                        if (orientationY <= 0 && orientationY >= -180) {
                            radarAngle = -orientationY - 90;
                        } else if (orientationY >= 0 && orientationY <= 180) {
                            radarAngle = -orientationY + 270;
                        }
                        // Posting runs the update on the UI thread. The shared runnable reads
                        // radarAngle when it runs, so it applies the latest value.
                        getInflatedView().post(angleUpdater);
                    }
                };
            }
        }
    }

    public Runnable angleUpdater = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                VrListener vrListener = listener.get();
                if (vrListener != null) {
                    vrListener.onAngleChanged(plugin, radarAngle);
                }
            }
            radarView.setRaderAngle(radarAngle);
        }
    };

    /**
     * 触摸vr视图上手势监听
     */
    public class VrGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Returning true accepts the down event, so the detector keeps receiving the rest of the
         * gesture for scroll and tap detection.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (Logger2.debug) {
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            MiscUtils.postEvent("kubus://gesture/notification/on_gesture_single_tap", plugin.getPlayerContext().getEventBus());
            return true;
        }

        /**
         * Scroll distances since the last event go to the controller with the constant 2. Nothing
         * happens before a controller exists.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (plugin.vrController != null) {
                plugin.vrController.rotate(2, distanceX, distanceY);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (Logger2.debug) {
            }
            return super.onSingleTapUp(e);
        }
    }

}
