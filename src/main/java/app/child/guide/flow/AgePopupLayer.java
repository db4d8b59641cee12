/*
 * Layer callback that BrivoRix drives once the age popup is ready to appear. If the host is still
 * active, onReady shows the baby date-pick dialog, records the show and sends an exposure event.
 * If no dialog is returned, it removes its own layer and reports dismissal. onRemove closes the
 * dialog only when removal is forced. AgePopupFlow supplies the flow and config, and onReady sets
 * the dialog field.
 */
package app.child.guide.flow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import c.q0.g4.util.AppUtils2;
import app.main.phone.child.entry.param.ChannelEnterRequest;
import app.video.child.core.prefs.ChildPrefsManager;
import app.queue.BrivoRix;
import brivorix.layer.BrivoRixLayerInfo;
import brivorix.layer.PromptLayerStatusCallback;

import com.youku.phone.child.guide.dto.AgePopupConfigDTO;
import com.youku.phone.child.guide.dto.ChildPopupExtra;

import java.util.HashMap;

public class AgePopupLayer extends PromptLayerStatusCallback {

    public final AgePopupFlow flow;
    public final AgePopupConfigDTO config;
    public Dialog dialog = null;

    public AgePopupLayer(AgePopupFlow flow, AgePopupConfigDTO config) {
        this.flow = flow;
        this.config = config;
    }

    @Override
    public ViewGroup getContainer() {
        return null;
    }

    @Override
    public void onReady() {
        // An inactive host means the page went away during the 400 ms delay, so nothing is shown
        // and the flow is told it ended.
        if (!flow.isHostActive()) {
            flow.notifyDismiss();
            return;
        }
        ChannelEnterRequest request = new ChannelEnterRequest("enrance_channel_age");
        // Closing the picker removes this layer so BrivoRix can move on; a failure here is only
        // logged.
        request.dismissListener = new ChannelEnterRequest.PopupDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    BrivoRix.getInstance().removeLayer(new BrivoRixLayerInfo("LAYER_ID_SHAOER_AGE_POP", null));
                } catch (Exception e) {
                    Log.e("NotiBabyAgePush", String.valueOf(e.getMessage()));
                }
            }
        };
        request.extra = ChildPopupExtra.parse(config.extra);
        dialog = AppUtils2.showBabyDatePickDialog(flow.host.getContext(), request);
        if (dialog != null) {
            // The stored guide count plus one is written back, so 2 becomes 3. The write is
            // skipped when the preferences are null.
            int times = ChildPrefsManager.getInstance().getGuideShowTimes() + 1;
            SharedPreferences preferences = ChildPrefsManager.getInstance().getPreferences();
            if (preferences != null) {
                MiscUtils.putInt(preferences, "yk_child_sp_guide_last_show_times", times);
            }
            // This is the same "ag_" key that AgePopupFlow checks with hasShown, so this config is
            // not offered again on this page source.
            String id = MiscUtils.builderOf("ag_").append(config.id).toString();
            flow.repository.markShown(id, flow.pageSource);

            if (config != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("spm", MiscUtils.putAndBuild(map, "track_info", config.extra, "a2hch.")
                        .append(flow.pageName()).append(".channel.click_pop").toString());
                // The scm value ends with the config id; id 7 gives "20140699.manual.pop_7".
                map.put("scm", "20140699.manual.pop_" + config.id);
                AppUtils2.sendExposure(flow.pageName(), flow.pageName() + "_exp_pop", map);
            }

            // Attaching the flow's listener to the real dialog makes a user close report
            // dismissal. With no listener, nothing is attached.
            if (flow.dismissListener != null) {
                dialog.setOnDismissListener(flow.dismissListener);
            }
        } else {
            // With no dialog, the same cleanup as a close removes the layer, and dismissal is then
            // reported so neither the queue nor the flow is left waiting.
            request.dismissListener.onDismiss();
            flow.notifyDismiss();
        }
    }

    @Override
    public void onRemove(boolean force) {
        super.onRemove(force);
        // A non-forced removal leaves the dialog to close on its own.
        if (force && dialog != null) {
            dialog.dismiss();
        }
    }
}
