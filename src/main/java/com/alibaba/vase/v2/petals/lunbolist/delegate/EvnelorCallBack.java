/*
 * Poplayer callback tied to one VbAdEvnelor: when the pop is ready, it closes the pop if the owner
 * has already seen no vb data, then flags the owner as in pop.
 */
package com.alibaba.vase.v2.petals.lunbolist.delegate;

import android.view.ViewGroup;

import com.taobao.tao.log.TLog;
import com.youku.arch.v2.poplayer.AbsPoplayer;

public class EvnelorCallBack extends AbsPoplayer.BaseCallBack {
    public final VbAdEvnelor owner;

    public EvnelorCallBack(VbAdEvnelor owner) {
        // BaseCallBack is an inner class of AbsPoplayer, so the owner is passed as its enclosing
        // instance.
        owner.super();
        this.owner = owner;
    }

    @Override
    public ViewGroup getContainer() {
        return null;
    }

    @Override
    public void onReady() {
        TLog.loge("VbAdTriggerLogic", "onReady:" + owner);
        super.onReady();
        if (owner.hasVbOnGallery == -1) {
            owner.close();
        }
        owner.isInPop = true;
    }

}
