/*
 * Runs when a horn notification layout detaches. It always reports dismissal to the horn flow.
 * When a layer id was given, it also removes that layer from BrivoRix and logs any failure. Horns
 * opened through HornLayer pass an id; scroll-triggered horns pass null, so no layer is removed
 * for them.
 */
package app.child.guide.flow;

import android.text.TextUtils;
import android.util.Log;

import app.queue.BrivoRix;
import brivorix.layer.BrivoRixLayerInfo;

import com.youku.phone.child.guide.notification.NotificationLayout;

public class NotiDetachListener implements NotificationLayout.DetachListener {

    public final NotiHornFlow hornFlow;
    public final String layerId;

    public NotiDetachListener(NotiHornFlow hornFlow, String layerId) {
        this.hornFlow = hornFlow;
        this.layerId = layerId;
    }

    @Override
    public void onDetach() {
        hornFlow.notifyDismiss();
        if (!TextUtils.isEmpty(layerId)) {
            try {
                BrivoRix.getInstance().removeLayer(new BrivoRixLayerInfo(layerId, null));
            } catch (Exception e) {
                Log.e("NotiTrumpet", String.valueOf(e.getMessage()));
            }
        }
    }
}
