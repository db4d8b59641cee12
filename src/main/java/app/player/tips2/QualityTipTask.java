/*
 * Runnable that shows a prepared quality tip as a top tip on the UI thread. It uses the tipText,
 * tipShown, cacheTipActive and lastQuality left on the plugin by whoever posted it. It first
 * cancels the plugin's main-handler work and, unless switching is set, continues only when the
 * player reports a user manual quality change. Each host it builds carries one of the four dismiss
 * listeners, which broadcast visibility false.
 */
package app.player.tips2;

import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerHelper;
import app.player.core.plugin.overlay.AdHost;
import app.player.util3.PlayerUtils;

import com.hihonor.youku.video.R;

public class QualityTipTask implements Runnable {
    /**
     * Set from postTipTask's autoHide argument; true skips the manual-change check.
     */
    public final boolean switching;
    public final int duration;
    public final QualityTipPlugin plugin;
    public final int tipType;
    public final String tipId;

    public QualityTipTask(QualityTipPlugin plugin, boolean switching, int duration, String tipId, int tipType) {
        this.plugin = plugin;
        this.switching = switching;
        this.duration = duration;
        this.tipId = tipId;
        this.tipType = tipType;
    }

    @Override
    public void run() {
        // Clears every queued callback on mainHandler, including the delayed VIP recommendation.
        if (this.plugin.mainHandler != null) {
            this.plugin.mainHandler.removeCallbacksAndMessages(null);
        }
        if (!this.switching && !PlayerUtils.requestBooleanByName(this.plugin.mPlayerContext, "kubus://player/request/request_is_user_manual_change_quality") && !PlayerUtils.requestBooleanByName(this.plugin.mPlayerContext, "kubus://player/request/request_is_user_manual_change_top_quality")) {
            return;
        }
        // The scene ad and all other top tips are hidden before the new one is shown.
        MiscUtils.postEvent("kubus://advertisement/request/hide_scene_ad", this.plugin.mPlayerContext.getEventBus());
        MiscUtils.postEvent("kubus://player/request/request_hide_all_top_tips", this.plugin.mPlayerContext.getEventBus());
        int quality = this.plugin.getPlayerContext().getPlayer().getMediaInfo().getSourceType();
        // Switching into or out of Dolby is shown as a top tip object
        boolean forDolby = this.plugin.lastQuality != quality && (this.plugin.lastQuality == 99 || quality == 99);
        // lastQuality is updated now, so the next task compares against this type.
        this.plugin.lastQuality = quality;
        // Leaving type 99 without switching uses a host with persistent false and
        // DismissListenerThree, and does not broadcast visible true. Example: lastQuality 99 and
        // current 4 take this path; lastQuality 4 and current 99 set forDolby but fall to the else
        // branch.
        if (!this.switching && forDolby && quality != 99) {
            AdHost host = new AdHost();
            host.bizType = "video_quality_change";
            host.style = this.plugin.tipShown ? 4 : 5;
            host.duration = this.duration;
            host.tipId = this.tipId;
            host.text = this.plugin.tipText;
            host.type = this.tipType;
            host.tipId = this.tipId;
            // Stays for its duration, then hides itself.
            host.persistent = false;
            host.dismissListener = new DismissListenerThree(this);
            if (this.plugin.cacheTipActive) {
                host.type = this.tipType;
                host.frequencyCount = -1;
                host.iconRes = R.drawable.ykplayer_film_pass_hbr_tip_icon;
                host.closable = false;
            }
            PlayerHelper.showTopTip(this.plugin.mPlayerContext, host);
        } else {
            // Otherwise cacheTipActive is checked first, then tipShown (style 4) or not (style 5).
            // All three hosts use frequencyCount -1.
            if (this.plugin.cacheTipActive) {
                AdHost dolbyHost = new AdHost();
                dolbyHost.bizType = "video_quality_change";
                dolbyHost.style = this.plugin.tipShown ? 4 : 5;
                dolbyHost.duration = this.duration;
                dolbyHost.text = this.plugin.tipText;
                dolbyHost.tipId = this.tipId;
                dolbyHost.type = this.tipType;
                dolbyHost.frequencyCount = -1;
                dolbyHost.iconRes = R.drawable.ykplayer_film_pass_hbr_tip_icon;
                dolbyHost.closable = false;
                dolbyHost.dismissListener = new DismissListenerFour(this);
                PlayerHelper.showTopTip(this.plugin.mPlayerContext, dolbyHost);
            } else if (this.plugin.tipShown) {
                AdHost host2 = new AdHost(this.tipId);
                host2.bizType = "video_quality_change";
                host2.text = this.plugin.tipText;
                host2.type = this.tipType;
                host2.frequencyCount = -1;
                host2.duration = this.duration;
                host2.style = 4;
                host2.dismissListener = new DismissListenerOne(this);
                PlayerHelper.showTopTip(this.plugin.mPlayerContext, host2);
            } else {
                AdHost host3 = new AdHost(this.tipId);
                host3.bizType = "video_quality_change";
                host3.text = this.plugin.tipText;
                host3.type = this.tipType;
                host3.frequencyCount = -1;
                host3.duration = this.duration;
                host3.style = 5;
                host3.dismissListener = new DismissListenerTwo(this);
                PlayerHelper.showTopTip(this.plugin.mPlayerContext, host3);
            }
            // Visibility true is broadcast only on these three paths; the attached listener
            // broadcasts false on dismiss.
            this.plugin.onVisibleChanged(true);
        }
    }
}
