package com.youku.v2.home.page.evnelor;

import android.view.ViewGroup;

import com.youku.arch.v2.poplayer.AbsPoplayer;
import com.youku.kubus.Event;

/**
 * Layer status callback of a ZalmeRexPop. On ready it hands the pop, on the page event bus, to the
 * delegate subscribed to the pop's show event (e.g. "showZalmeRexContentGuideTips"), which shows
 * the guide and sets the pop's PopStatusCallback; waiting and remove are passed on to that.
 */
public class ZalmeRexCallBack extends AbsPoplayer.BaseCallBack {

    public final ZalmeRexPop pop;

    public ZalmeRexCallBack(ZalmeRexPop pop) {
        // BaseCallBack is an inner class of AbsPoplayer, bound to the pop.
        pop.super();
        this.pop = pop;
    }

    @Override
    public void onReady() {
        super.onReady();
        if (pop.genericFragment != null && pop.genericFragment.getPageContext() != null
                && pop.genericFragment.getPageContext().getEventBus() != null) {
            Event event = new Event(pop.getShowEvent());
            event.data = pop;
            pop.genericFragment.getPageContext().getEventBus().post(event);
        } else {
            // No page to show on.
            pop.close();
        }
    }

    @Override
    public void onWaiting() {
        super.onWaiting();
        if (pop.mPopStatusCallback != null) {
            pop.mPopStatusCallback.release();
        }
    }

    @Override
    public void onRemove(boolean systemShutDown) {
        super.onRemove(systemShutDown);
        if (pop.mPopStatusCallback != null) {
            pop.mPopStatusCallback.onRemove();
        }
    }

    @Override
    public ViewGroup getContainer() {
        return pop.mPopStatusCallback != null ? pop.mPopStatusCallback.getLayout() : null;
    }
}
