/*
 * Handles a tap on the intro's function button: it reports a click when the item has an spm,
 * dismisses the intro and may resume playback, then posts the item's common action to the player
 * context.
 */
package player.fullintro;

import android.view.View;

import app.video.playback.base.config.feature.FeatureInfoParser;
import app.player.helpers.PlayerHelper;

public class AdClickListener implements View.OnClickListener {
    public final ImageLoadSuccessListener holder;

    public AdClickListener(ImageLoadSuccessListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String spm = FeatureInfoParser.FeatureItem.getSpm(this.holder.item);
        if (spm != null) {
            this.holder.plugin.trackClick(this.holder.plugin.player, spm, null);
        }
        this.holder.plugin.hideAndResumePlayer();
        if (this.holder.item != null) {
            PlayerHelper.postPlayerCommonAction(this.holder.plugin.getPlayerContext(), this.holder.item);
        }
    }
}
