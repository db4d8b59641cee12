/*
 * Attaches a delegate to a NodeBasicActivity and subscribes it to that activity's event bus. The
 * subscription is dropped when the activity's destroy event arrives. setDelegatedContainer must
 * run before getContentFragment, because activity stays null until a NodeBasicActivity container
 * has been supplied.
 */
package com.youku.quicklook.delegate;

import androidx.fragment.app.Fragment;

import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.node.app.NodeBasicActivity;

public abstract class QLBaseActivityDelegate implements IDelegate<GenericActivity> {
    public NodeBasicActivity activity;

    public Fragment getContentFragment() {
        return activity.getContentViewDelegate().getCurrentFragment();
    }

    @Override
    public void setDelegatedContainer(GenericActivity genericActivity) {
        // Any other container is ignored, so activity keeps its previous value, which is null if
        // it was never set.
        if(!(genericActivity instanceof NodeBasicActivity))return;
        activity = (NodeBasicActivity) genericActivity;

        // The isRegistered check stops a repeated call from registering this object on the bus
        // twice.
        if(activity.getActivityContext()!=null && activity.getActivityContext().getEventBus()!=null && !activity.getActivityContext().getEventBus().isRegistered(this))
            activity.getActivityContext().getEventBus().register(this);
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
    public void onActivityDestroy(Event event){
        if(activity!=null && activity.getActivityContext()!=null && activity.getActivityContext().getEventBus()!=null && activity.getActivityContext().getEventBus().isRegistered(this))
            activity.getActivityContext().getEventBus().unregister(this);
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_resume")
    public void onActivityResume(Event event) {
    }
}
