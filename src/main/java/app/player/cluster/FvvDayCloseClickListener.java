/*
 * Closes the picture highlight popup on tap. When that popup is showing, it saves today's string
 * under the fvv day switch key, dismisses the highlight popups and reports the picture close spm.
 * Otherwise the tap does nothing.
 */
package app.player.cluster;

import android.view.View;

import app.player.helpers.PlayerUtHelper;
import app.player.util.PlayerUtils;

import com.youku.player2.plugin.fullscreenplaycontorl.FvvPointView;

public class FvvDayCloseClickListener implements View.OnClickListener {
    public final FvvPointView view;

    public FvvDayCloseClickListener(FvvPointView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!view.highlightPopup.isShowing()) {
            return;
        }
        PlayerUtils.saveObjectPref("fvv_freq", "fvv_day_switch", view.getTodayString());
        view.dismissHighlightPopups();
        view.plugin.reportSpmEvent(PlayerUtHelper.buildSpm("fullplayer.djdpicentry_close"), "fvv_close_entry");
    }
}
