/*
 * One-shot listener that BabyAgePopupFlow registers before asking for fresh baby info. When a
 * change arrives, it unregisters itself and works on the main thread. Valid baby info, an inactive
 * host, a rejected layer config or an exception from tryOpen each end the flow through
 * notifyDismiss. Otherwise it queues a BabyAgeLayer under the age-popup layer id.
 */
package app.child.guide.flow;

import android.os.Handler;
import android.os.Looper;

import c.q0.g4.util.AppUtils2;
import app.main.phone.child.baby.callback.BabyInfoListener;
import app.evnelor.util.EvneLorUtils;
import app.queue.BrivoRix;
import brivorix.layer.BrivoRixLayerInfo;

import com.youku.phone.child.dto.BabyInfoDTO;

public class BabyAgeCallback implements BabyInfoListener {

    public final BabyAgePopupFlow flow;

    public BabyAgeCallback(BabyAgePopupFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onBabyInfoChanged(final BabyInfoDTO babyInfoDTO) {
        // Removing the listener first means a later baby-info change cannot queue the popup a
        // second time.
        AppUtils2.removeBabyInfoListener(this);
        // Posting to the main looper runs the checks and the layer open on the UI thread, whatever
        // thread delivered the change.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //已有宝宝信息，显示无意义
                if (AppUtils2.isBabyInfoValid(babyInfoDTO)) {
                    flow.notifyDismiss();
                    return;
                }
                if (!flow.isHostActive()) {
                    flow.notifyDismiss();
                    return;
                }
                BrivoRixLayerInfo layerInfo = new BrivoRixLayerInfo("LAYER_ID_SHAOER_AGE_POP", new BabyAgeLayer(flow));
                boolean valid = EvneLorUtils.isValidConfig(layerInfo);
                if (valid) {
                    try {
                        BrivoRix.getInstance().tryOpen(layerInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        flow.notifyDismiss();
                    }
                } else {
                    flow.notifyDismiss();
                }
            }
        });
    }
}
