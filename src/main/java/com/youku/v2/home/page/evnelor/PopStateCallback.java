/*
 * Turns pop layer lifecycle events into bubble actions. On ready it shows the bubble if the
 * fragment is attached and closes the layer otherwise. On remove or wait it removes the bubble
 * through the helper, or closes the layer when the fragment is detached or no helper exists. It
 * supplies no container and returns null.
 */
package com.youku.v2.home.page.evnelor;

import android.view.ViewGroup;

import homebottomnav.bubble.BottomBubble;

import com.youku.arch.v2.poplayer.AbsPoplayer;

/** 处理生命周期 */
public class PopStateCallback extends AbsPoplayer.BaseCallBack
{

    /**
     * The pop whose fragment state and helper each event checks.
     */
    private final BottomPop pop;

    public PopStateCallback(BottomPop pop)
    {
        // BaseCallBack is an inner class of AbsPoplayer, so it must be bound to this pop as its
        // enclosing instance.
        pop.super();
        this.pop = pop;
    }

    @Override
    public void onReady()
    {
        super.onReady();
        BottomPop ppp = pop;
        if(pop.isFragmentAdd())
        {
            ppp.showPop();
        }
        else
        {
            ppp.close();
        }
    }

    @Override
    public void onRemove(boolean isImmediately)
    {
        super.onRemove(isImmediately);
        BottomPop ppp = pop;
        BottomBubble popHelper = pop.isFragmentAdd() ? pop.popHelper : null;
        if(popHelper != null)
        {
            popHelper.removeBubble();
        }
        else
        {
            ppp.close();
        }
    }

    @Override
    public void onWaiting()
    {
        super.onWaiting();
        BottomPop ppp = pop;
        BottomBubble popHelper = pop.isFragmentAdd() ? pop.popHelper : null;
        if(popHelper != null)
        {
            popHelper.removeBubble();
        }
        else
        {
            ppp.close();
        }
    }

    @Override
    public ViewGroup getContainer()
    {
        return null;
    }
}
