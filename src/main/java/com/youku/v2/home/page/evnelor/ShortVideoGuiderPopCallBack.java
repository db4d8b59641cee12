package com.youku.v2.home.page.evnelor;

import android.view.ViewGroup;

import com.youku.arch.v2.poplayer.AbsPoplayer;

/**
 * Layer status of the short-video guide bubble. Once the pop gets its slot it shows the bubble if
 * the avatar data is already there (else the next avatar event shows it); losing the slot takes the
 * bubble down.
 */
public class ShortVideoGuiderPopCallBack extends AbsPoplayer.BaseCallBack {
    private final ShortVideoGuiderPop pop;

    public ShortVideoGuiderPopCallBack(ShortVideoGuiderPop pop) {
        // BaseCallBack is an inner class of AbsPoplayer, bound to this pop as its enclosing instance.
        pop.super();
        this.pop = pop;
    }

    @Override
    public void onReady() {
        super.onReady();
        if (!pop.isFragmentAdded()) {
            pop.close();
            return;
        }
        pop.isInPop = true;
        if (pop.hasData == 1 && !pop.hasShown) {
            pop.showPop();
        }
    }

    @Override
    public void onRemove(boolean isImmediately) {
        super.onRemove(isImmediately);
        takeDown();
    }

    @Override
    public void onWaiting() {
        super.onWaiting();
        takeDown();
    }

    private void takeDown() {
        pop.isInPop = false;
        if (pop.popHelper != null) {
            pop.popHelper.removeFromContainer();
        }
    }

    @Override
    public ViewGroup getContainer() {
        return null;
    }
}
