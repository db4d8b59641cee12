/*
 * Provides the loading indicator as a lazily inflated view in a player layer, with a frame
 * animation. showTask and hideTask run on the main looper: they show or hide the view, start or
 * stop the animation, and hideTask also removes the black background. LoadingPlugin drives the
 * view through these tasks and the scheduled flag. A remote flag read at inflation turns the
 * black-background behaviour and the delayed hide on or off.
 */
package app.live.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.oneplayer.view.LazyInflatedView;

/**
 * common loading ui
 */
public class LoadingView2 extends LazyInflatedView {
    /**
     * Null until onInflate runs, so both tasks check it.
     */
    public AnimationDrawable animation;

    /**
     * Bound to the main looper, so tasks posted from any thread touch the view on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Owned by LoadingPlugin. It is true between a posted show and the next hide.
     */
    public volatile boolean scheduled = false;
    public boolean fixMultiLookSwitch = false;

    public Runnable showTask = new Runnable() {
        @Override
        public void run() {
            show();
            if (animation != null) {
                animation.start();
            }
        }
    };

    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
            if (animation != null) {
                animation.stop();
            }
            setBlackBackground(false);
        }
    };

    public LoadingView2(Context context, ViewProvider<ViewGroup> viewProvider, String layerId) {
        super(context, viewProvider, layerId, R.layout.dago_loading_view_new);
    }

    @Override
    public void onInflate(View view) {
        ImageView roundImg = view.findViewById(R.id.iv_loading);
        // Requires the image's drawable to be an AnimationDrawable, or the cast throws.
        animation = (AnimationDrawable) roundImg.getDrawable();
        IRemoteConfig remoteConfig = Dsl.getService(IRemoteConfig.class);
        // False when the config service is missing or the key is unset. It is read again at each
        // inflation.
        fixMultiLookSwitch = remoteConfig != null && remoteConfig.getBoolean("live_platform_issues", "enable_fix_multilook_switch_issue", false);
    }

    public void setBlackBackground(boolean visible) {
        // With the flag off every call does nothing, so the background is never changed.
        if (!fixMultiLookSwitch) {
            return;
        }
        View view = getView();
        if (view == null) {
            return;
        }
        if (visible) {
            // Opaque black. Passing false removes the background entirely instead of restoring an
            // earlier one.
            view.setBackgroundColor(0xff000000);
        } else {
            view.setBackground(null);
        }
    }
}
