/*
 * Adapts androidx lifecycle events to PlaybackLifecycleTarget calls, while the inherited bus
 * subscription can end the binder on the activity-destroy notification. ON_DESTROY is mapped to
 * the target's destroy() rather than an activity callback, and the binder's own cleanup hook does
 * nothing.
 */
package app.player.lifecycle2;

import androidx.lifecycle.Lifecycle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core.plugin.runtime.PlaybackLifecycleTarget;

/**
 * Passes each activity lifecycle event received by onStateChanged() to the matching callback on target. The
 * activity argument is not stored.
 */
public class ActivityLifecycleBinder extends DestroyAwareSubscriber implements LifecycleEventObserver {
    /**
     * Receives every forwarded callback; it is fixed at construction.
     */
    public final PlaybackLifecycleTarget target;

    public ActivityLifecycleBinder(PlaybackLifecycleTarget target, FragmentActivity activity) {
        this.target = target;
    }

    /**
     * Empty, so the inherited destroy handler only unregisters from the bus.
     */
    @Override
    public void onDestroyCleanup() {
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch(event) {
            case ON_CREATE:
                target.onActivityCreate();
                break;
            case ON_START:
                target.onActivityStart();
                break;
            case ON_RESUME:
                target.onActivityResume();
                break;
            case ON_PAUSE:
                target.onActivityPause();
                break;
            case ON_STOP:
                target.onActivityStop();
                break;
            // Ends the target itself instead of forwarding an activity-level destroy callback.
            case ON_DESTROY:
                target.destroy();
                break;
            // ON_ANY and any other value are ignored.
            default:
                break;
        }
    }
}
