/*
 * Links the pop-up activity's events back to the GestureHandler that opened it. When the pop
 * shows, the in-place interaction is removed from the owner's container. A click in the pop opens
 * the gesture landing with the pop exposure, and errors and dismissal do nothing.
 */
package xad.vb.interact;

import ads.vb.popup.AdPopState;

import com.alimm.xadsdk.base.model.InteractionInfo;

/**
 * pop回调
 *
 */
public class PopInteractCallback implements AdPopState.AdPopListener {

    public final GestureHandler owner;
    public final InteractionInfo interactionInfo;

    public PopInteractCallback(GestureHandler owner, InteractionInfo interactionInfo) {
        this.owner = owner;
        this.interactionInfo = interactionInfo;
    }

    @Override
    public void onShow() {
        this.owner.removeInteraction(this.owner.container);
    }

    @Override
    public void onAdClick() {
        this.owner.openLanding(this.interactionInfo, true);
    }

    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void onDismiss(int dismissType) {
        //关闭弹层
    }
}
