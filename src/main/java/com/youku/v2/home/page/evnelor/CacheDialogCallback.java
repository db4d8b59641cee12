package com.youku.v2.home.page.evnelor;

import android.view.ViewGroup;

import com.youku.arch.v2.poplayer.AbsPoplayer;

/**
 * Lifecycle of the offline-cache pop: when its turn comes it checks the downloads and shows the
 * dialog (only while the page's fragment is attached); removed or made to wait, it closes.
 */
public class CacheDialogCallback extends AbsPoplayer.BaseCallBack {

    private final CacheDialog pop;

    public CacheDialogCallback(CacheDialog pop) {
        pop.super();
        this.pop = pop;
    }

    @Override
    public void onReady() {
        super.onReady();
        if (pop.genericFragment != null && pop.genericFragment.isAdded() && pop.activity != null) {
            pop.showCacheNotifyDialog(pop.activity);
        } else {
            pop.close();
        }
    }

    @Override
    public void onRemove(boolean isImmediately) {
        super.onRemove(isImmediately);
        pop.close();
    }

    @Override
    public void onWaiting() {
        super.onWaiting();
        pop.close();
    }

    @Override
    public ViewGroup getContainer() {
        return null;
    }
}
