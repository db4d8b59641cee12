/*
 * Decides whether the age-entry popup may be offered for a popup response and, if so, queues it
 * through BrivoRix. tryShow refuses in several cases: a baby dialog is already showing, the
 * response has no age config, the page is limited, valid baby info already exists, or this config
 * was shown before. Otherwise it posts a 400 ms delayed task that wraps an AgePopupLayer in a
 * layer info and asks BrivoRix to open it. A rejected config or an exception calls notifyDismiss,
 * so the dismiss listener still fires.
 */
package app.child.guide.flow;

import app.common.helpers.MiscUtils;
import c.q0.g4.util.AppUtils2;
import app.video.child.core.guide.host.PopupHost;
import app.evnelor.util.EvneLorUtils;
import app.queue.BrivoRix;
import brivorix.layer.BrivoRixLayerInfo;

import com.youku.phone.child.guide.dialog.ChildBabyDialogBase;
import com.youku.phone.child.guide.dto.AgePopupConfigDTO;
import com.youku.phone.child.guide.dto.ChildPopupResponseDTO;

public class AgePopupFlow extends PopupFlow {
    public AgePopupFlow(PopupHost host) {
        super(host);
    }

    @Override
    public boolean tryShow(final ChildPopupResponseDTO dto) {
        if (ChildBabyDialogBase.showing) {
            return false;
        }
        final AgePopupConfigDTO config = dto.agePopupConfig;
        if (config == null) {
            return false;
        }
        boolean show = !repository.isLimited(pageSource) && !AppUtils2.isBabyInfoValid(AppUtils2.getBabyInfo());
        if (show) {
            // The key is "ag_" plus the config id, for example "ag_12" for id 12. AgePopupLayer
            // marks the same key as shown, so one config is offered at most once.
            String id = MiscUtils.builderOf("ag_").append(config.id).toString();
            show = !repository.hasShown(id);
        }
        if (!show) {
            return false;
        }
        // Returning true only means the open is scheduled. BrivoRix may still refuse the
        // layer.
        postDelayed2(new Runnable() {
            @Override
            public void run() {
                BrivoRixLayerInfo layerInfo = new BrivoRixLayerInfo("LAYER_ID_SHAOER_AGE_POP", new AgePopupLayer(AgePopupFlow.this, dto.agePopupConfig));
                boolean valid = EvneLorUtils.isValidConfig(layerInfo);
                if (valid) {
                    try {
                        BrivoRix.getInstance().tryOpen(layerInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyDismiss();
                    }
                } else {
                    notifyDismiss();
                }
            }
        }, 400);
        return true;
    }
}
