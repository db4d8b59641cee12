/*
 * Posts a kubus notification to eventBus for each fragment lifecycle event: resume, pause, stop,
 * start and destroy. eventBus must be assigned before the owner's lifecycle reaches those events,
 * since any callback that runs while it is null posts nothing.
 */
package banner.ad.card;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.youku.kubus.EventBus;

import app.common.helpers.MiscUtils;

public class BannerLifecycleObserver implements LifecycleObserver {
    /**
     * Set by whoever registers this observer; it can be replaced at any time and is read on each
     * callback.
     */
    public EventBus eventBus;

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){
        if(eventBus != null){
            MiscUtils.postEvent("kubus://fragment/notification/on_fragment_resume", eventBus);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(){
        if(eventBus != null){
            MiscUtils.postEvent("kubus://fragment/notification/on_fragment_pause", eventBus);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(){
        if(eventBus != null){
            MiscUtils.postEvent("kubus://fragment/notification/on_fragment_stop", eventBus);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){
        if(eventBus != null){
            MiscUtils.postEvent("kubus://fragment/notification/on_fragment_start", eventBus);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        if(eventBus != null){
            MiscUtils.postEvent("kubus://fragment/notification/on_fragment_destroy", eventBus);
        }
    }
}
