/*
 * Layer callback for the one-time baby-age picker that BabyAgeCallback queues. onReady shows the
 * date-pick dialog, raises the guide count and stamps the last show time under a key chosen by
 * page type. It also wires the flow's dismiss listener to the dialog. When no dialog is returned,
 * it removes its layer and reports dismissal. Unlike AgePopupLayer, it does not check the host
 * here, because BabyAgeCallback checked it just before queueing, and it sends no exposure event.
 */
package app.child.guide.flow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import c.q0.g4.util.AppUtils2;
import app.main.phone.child.entry.param.ChannelEnterRequest;
import app.video.child.core.prefs.ChildIdentity;
import app.video.child.core.prefs.ChildPrefsManager;
import app.video.child.core.prefs.ChildUserPrefs;
import app.queue.BrivoRix;
import brivorix.layer.BrivoRixLayerInfo;
import brivorix.layer.PromptLayerStatusCallback;

public class BabyAgeLayer extends PromptLayerStatusCallback {

    public final BabyAgePopupFlow flow;
    public Dialog dialog = null;

    public BabyAgeLayer(BabyAgePopupFlow flow) {
        this.flow = flow;
    }

    @Override
    public ViewGroup getContainer() {
        return null;
    }

    @Override
    public void onReady() {
        ChannelEnterRequest request = new ChannelEnterRequest("enrance_channel_oncreate");
        // Closing the picker removes the age-popup layer from BrivoRix; a failure is only logged.
        request.dismissListener = new ChannelEnterRequest.PopupDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    BrivoRix.getInstance().removeLayer(new BrivoRixLayerInfo("LAYER_ID_SHAOER_AGE_POP", null));
                } catch (Exception e) {
                    Log.e("NotiBabyAgeOnce", String.valueOf(e.getMessage()));
                }
            }
        };
        dialog = AppUtils2.showBabyDatePickDialog(flow.host.getContext(), request);
        if (dialog != null) {
            // The stored count plus one is written back, so 0 becomes 1. BabyAgePopupFlow refuses
            // to show once getGuideShowTimes reports 1 or more.
            int times = ChildPrefsManager.getInstance().getGuideShowTimes() + 1;
            SharedPreferences preferences = ChildPrefsManager.getInstance().getPreferences();
            if (preferences != null) {
                MiscUtils.putInt(preferences, "yk_child_sp_guide_last_show_times", times);
            }
            // Child pages and other pages keep separate last-show timestamps, so a show on one
            // kind of page does not overwrite the other's record.
            String key = ChildIdentity.isChildPage(flow.pageSource)
                    ? "yk_child_sp_guide_pop_up_last_show_time"
                    : "yk_child_sp_guide_pop_up_last_show_time_baby";
            ChildUserPrefs userPrefs = flow.repository.userPrefs;
            // The time is saved in epoch milliseconds in the user's own preferences. The write is
            // skipped when those preferences are null.
            long now = System.currentTimeMillis();
            SharedPreferences userPreferences = userPrefs.getPreferences();
            if (userPreferences != null) {
                MiscUtils.putLong(userPreferences, key, now);
            }
            if (flow.dismissListener != null) {
                dialog.setOnDismissListener(flow.dismissListener);
            }
        } else {
            // This takes the same cleanup path as a normal close and then reports dismissal, so
            // both BrivoRix and the flow are released.
            request.dismissListener.onDismiss();
            flow.notifyDismiss();
        }
    }

    @Override
    public void onRemove(boolean force) {
        super.onRemove(force);
        // The dialog is dismissed here only on forced removal; otherwise it closes itself.
        if (force && dialog != null) {
            dialog.dismiss();
        }
    }
}
