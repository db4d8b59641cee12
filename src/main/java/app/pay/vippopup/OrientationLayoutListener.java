/*
 * Turns layout changes of the content view, orientation-sensor ticks and configuration checks into
 * calls to two abstract hooks. It uses 0 for landscape, 1 for portrait and -1 for not yet known.
 * Layout work is debounced: scheduleUpdate posts the single shared RotateTask 200 ms later, and
 * that task calls applyLayout. applyOrientation is called at once whenever the configuration
 * disagrees with lastOrientation. A lifecycle observer registered in the constructor turns the
 * sensor and layout listener off on pause, back on on resume, and runs onDestroyView on destroy.
 */
package app.pay.vippopup;

import android.content.res.Configuration;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.youku.paysdk.cashier.VipPayView;

import app.core.device.api.util.DeviceUtils;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;

public abstract class OrientationLayoutListener extends OrientationEventListener implements View.OnLayoutChangeListener, VipPayView.StateListener {
    public final AppCompatActivity activity;
    public final ViewGroup contentView;
    public boolean lastLandscape;
    public final LifecycleHook lifecycleHook;
    public final RotateTask rotateTask;
    public int lastOrientation = -1;

    /**
     * Overrides pause and resume so the layout listener follows the sensor, which means layout
     * changes are ignored while paused.
     */
    public class LifecycleBridge extends LifecycleHook {
        public LifecycleBridge() {
            super();
        }

        @Override
        public void onDestroy() {
            OrientationLayoutListener.this.onDestroyView();
        }

        @Override
        public void onPause() {
            OrientationLayoutListener.this.disable();
            OrientationLayoutListener orientationLayoutListener = OrientationLayoutListener.this;
            orientationLayoutListener.contentView.removeOnLayoutChangeListener(orientationLayoutListener);
        }

        @Override
        public void onResume() {
            OrientationLayoutListener.this.enable();
            OrientationLayoutListener orientationLayoutListener = OrientationLayoutListener.this;
            orientationLayoutListener.contentView.addOnLayoutChangeListener(orientationLayoutListener);
        }
    }

    public class LifecycleHook implements LifecycleObserver {
        public LifecycleHook() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        public void onAny() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            OrientationLayoutListener.this.disable();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            OrientationLayoutListener.this.enable();
        }
    }

    // Applies a pending layout change once the content view has settled.
    public class RotateTask implements Runnable {
        /**
         * Set by scheduleUpdate right before each post. Reusing one instance lets removeCallbacks
         * cancel the pending run.
         */
        public boolean forceUpdate = false;
        public int orientation = 1;

        public RotateTask() {
        }

        @Override
        public void run() {
            OrientationLayoutListener.this.applyLayout(this.orientation, this.forceUpdate);
        }
    }

    /**
     * Registration happens here, so the listener is live once it is built. The sensor is enabled
     * only when the device can report orientation.
     */
    public OrientationLayoutListener(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
        this.activity = appCompatActivity;
        ViewGroup viewGroup = (ViewGroup) appCompatActivity.findViewById(android.R.id.content);
        this.contentView = viewGroup;
        viewGroup.addOnLayoutChangeListener(this);
        this.lifecycleHook = new LifecycleBridge();
        appCompatActivity.getLifecycle().addObserver(this.lifecycleHook);
        this.rotateTask = new RotateTask();
        if (canDetectOrientation()) {
            enable();
        } else {
            disable();
        }
    }

    public abstract void applyLayout(int orientation, boolean force);

    public abstract void applyOrientation(int orientation);

    /**
     * A 1080 wide by 1920 high view gives 1, and the reverse gives 0. Equal sizes, including an
     * unmeasured 0 by 0, keep lastOrientation. When the value changes or force is set, any pending
     * run is cancelled and a new one is posted, so bursts collapse into one applyLayout.
     * lastOrientation is set when the run is scheduled, not when it runs.
     */
    public void scheduleUpdate(boolean force) {
        ViewGroup viewGroup = this.contentView;
        if (viewGroup != null) {
            int measuredWidth = viewGroup.getMeasuredWidth();
            int measuredHeight = this.contentView.getMeasuredHeight();
            int orientation = this.lastOrientation;
            if (measuredWidth > measuredHeight) {
                orientation = 0;
            } else if (measuredWidth < measuredHeight) {
                orientation = 1;
            }
            if (orientation != this.lastOrientation || force) {
                this.contentView.removeCallbacks(this.rotateTask);
                RotateTask rotateTask = this.rotateTask;
                rotateTask.forceUpdate = force;
                rotateTask.orientation = orientation;
                this.contentView.postDelayed(rotateTask, 200L);
                this.lastOrientation = orientation;
            }
        }
    }

    @Override
    public void onDestroyView() {
        disable();
        this.contentView.removeOnLayoutChangeListener(this);
        this.contentView.removeCallbacks(this.rotateTask);
        // The cast holds for AppCompatActivity, whose lifecycle is a LifecycleRegistry.
        Lifecycle lifecycle = this.activity.getLifecycle();
        // The observer is removed from the registry's observer map directly.
        ((LifecycleRegistry) lifecycle).removeObserver(this.lifecycleHook);
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // right and bottom stand in for width and height, which is only true when left and top are
        // 0. For example, right 1920 and bottom 1080 with lastOrientation 1 schedules a non-forced
        // update.
        if (right < bottom && this.lastOrientation != 1) {
            scheduleUpdate(false);
        } else if (right > bottom && this.lastOrientation == 1) {
            scheduleUpdate(false);
        }
        // A change in the device landscape flag forces an update even when the measured
        // orientation is unchanged.
        boolean landscape = DeviceUtils.isLandscape();
        if (this.lastLandscape != landscape) {
            scheduleUpdate(true);
            this.lastLandscape = landscape;
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The sensor angle is ignored, and each tick only checks the configuration.
        // applyOrientation runs before the debounced layout.
        int configOrientation = this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
        if (this.lastOrientation != configOrientation) {
            applyOrientation(configOrientation);
            scheduleUpdate(false);
        }
    }
}
