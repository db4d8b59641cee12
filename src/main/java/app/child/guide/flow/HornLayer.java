/*
 * Queue entry for a horn banner that should appear at once. When BrivoRix marks it ready, onReady
 * calls NotiHornFlow.showHorn without animation and passes the horn layer id. Because of that id,
 * the banner's later detach removes this layer again.
 */
package app.child.guide.flow;

import android.view.ViewGroup;

import brivorix.layer.PromptLayerStatusCallback;

import com.youku.phone.child.guide.dto.NotificationDTO;

public class HornLayer extends PromptLayerStatusCallback {

    public final NotiHornFlow hornFlow;
    public final ViewGroup container;
    public final NotificationDTO notification;

    public HornLayer(NotiHornFlow hornFlow, ViewGroup container, NotificationDTO notification) {
        this.hornFlow = hornFlow;
        this.container = container;
        this.notification = notification;
    }

    @Override
    public void onReady() {
        NotiHornFlow.showHorn(hornFlow, container, notification, false, "LAYER_ID_SHAOER_AGE_HORN");
    }

    @Override
    public ViewGroup getContainer() {
        return null;
    }
}
