/*
 * Fills the tip view's download-guide text and button from the CellularInterruptHelper config,
 * makes both visible and reports an exposure under a fixed spm string.
 */
package app.player.freeflow3;

import android.view.View;

import app.multiscreen.hotvideo.MultiScreenUtils;
import app.core.player.plugin.cellular.data.CellularInterruptHelper;

public class DownloadGuideRunnable implements Runnable {
    public final CellularTipView.TipViewHolder holder;

    public DownloadGuideRunnable(CellularTipView.TipViewHolder tipViewHolder) {
        this.holder = tipViewHolder;
    }

    @Override
    public void run() {
        CellularTipView tipView = holder.tipView;
        // Before inflation the guide widgets do not exist, so the run does nothing and nothing is
        // reported.
        if (tipView.isInflated()) {
            tipView.downloadGuideText.setText(CellularInterruptHelper.getConfig().getDownloadGuideBegin());
            tipView.downloadGuideButton.setText(CellularInterruptHelper.getConfig().getDownloadGuideButton());
            tipView.downloadGuideText.setVisibility(View.VISIBLE);
            tipView.downloadGuideButton.setVisibility(View.VISIBLE);
            MultiScreenUtils.reportShowContent(tipView.plugin, "a2h08.8165823.fullplayer.cellular_downloadadd");
        }
    }
}
