/*
 * A pop layer that shows only when two flags agree. ready tracks whether the current page is the
 * home tab fragment, and canShow is set once an event's message equals the bean's show time. The
 * constructor adds this object to the BrivoRix callback list under the * key so createSuccess can
 * update ready, and an ON_POP_DESTROY event clears both flags and removes it again.
 */
package com.youku.v2.home.page.evnelor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.evnelor.util.EvneLorUtils;
import app.queue.BrivoRix;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.poplayer.AbsPoplayer;
import com.youku.arch.v2.poplayer.PoplayerConfigure;
import com.youku.kubus.Event;
import com.youku.promptcontrol.interfaces.PromptQueueCallbacks;

import java.util.ArrayList;
import java.util.LinkedList;

public class ZalmeRexPop extends AbsPoplayer implements PromptQueueCallbacks {

    private static final String TAG = "HomePage." + ZalmeRexPop.class
        .getSimpleName();
    PopStatusCallback mPopStatusCallback;

    public interface PopStatusCallback {
        ViewGroup getLayout();

        void release();

        void onRemove();
    }

    public void setPopStatusCallback(PopStatusCallback popStatusCallback) {
        this.mPopStatusCallback = popStatusCallback;
    }

    public boolean canShow = false;
    public boolean ready = false;
    private Object eventData;

    public ZalmeRexPop(PoplayerConfigure.PoplayersBean bean,
                         GenericFragment genericFragment) {
        super(bean, genericFragment);
        ArrayList<String> keys = MiscUtils.newArrayList("*");
        BrivoRix brivoRix = BrivoRix.getInstance();
        try {
            for (String key : keys) {
                // A missing list for the key is created and put back, so the first registration
                // also creates the entry; exceptions are logged rather than failing construction.
                LinkedList<PromptQueueCallbacks> callbacks = brivoRix.callbacksByLayer.get(key);
                if (callbacks == null) {
                    callbacks = new LinkedList<>();
                }
                callbacks.add(this);
                brivoRix.callbacksByLayer.put(key, callbacks);
            }
        } catch (Exception e) {
            EvneLorUtils.logPromptError("BrivoRix.registerPromptQueues.fail", e);
        }
        String pageName = BrivoRix.getInstance().getPageName();
        // The starting ready value comes from a substring match on the current page name, while
        // createSuccess later requires the full class name, ignoring case.
        if (pageName != null && pageName.contains("HomeTabFragment")) {
            ready = true;
        }
    }

    @Override
    public void createSuccess(Activity activity, String pageName,
                              String nodeKey) {
        // Any other page resets ready to false, so preRequest stays false until the home tab
        // fragment is created again.
        if ("com.youku.v2.HomePageEntry.HomeTabFragment".equalsIgnoreCase(pageName)) {
            ready = true;
        } else {
            ready = false;
        }
    }

    public Object getEventData() {
        return eventData;
    }

    @Override
    public void initCallBack() {
        this.callBack = new ZalmeRexCallBack(this);
    }

    @Override
    public void onReceiveEvent(Event event) {
        // Destroy clears both flags and unregisters from each key it was added under. Any other
        // event only sets canShow and stores its data when event.message equals the show time; it
        // never resets canShow.
        if ("ON_POP_DESTROY".equalsIgnoreCase(event.type)) {
            ready = false;
            canShow = false;
            ArrayList<String> keys = MiscUtils.newArrayList("*");
            BrivoRix brivoRix = BrivoRix.getInstance();
            try {
                for (String key : keys) {
                    LinkedList<PromptQueueCallbacks> callbacks = brivoRix.callbacksByLayer.get(key);
                    if (callbacks != null && callbacks.contains(this)) {
                        callbacks.remove(this);
                    }
                }
            } catch (Exception e) {
                EvneLorUtils.logPromptError("BrivoRix.unRegisterPromptQueues.fail", e);
            }
        } else {
            if (TextUtils.equals(event.message, poplayersBean.getShowTime())) {
                canShow = true;
                eventData = event.data;
            }
        }
    }

    @Override
    public boolean preRequest() {
        return canShow && ready;
    }
}
