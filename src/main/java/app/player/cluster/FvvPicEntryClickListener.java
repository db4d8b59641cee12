/*
 * Handles a tap on the picture highlight entry. It plays the point's highlight under the picture
 * entry spm, tracks the click with an scm built from the picture entry prefix and the current
 * video, then closes the highlight popups.
 */
package app.player.cluster;

import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;

import com.youku.player.goplay.Point;
import com.youku.player2.plugin.fullscreenplaycontorl.FullPlayerControllerPlugin;
import com.youku.player2.plugin.fullscreenplaycontorl.FvvPointView;

import java.util.HashMap;

public class FvvPicEntryClickListener implements View.OnClickListener {

    public final FvvPointView view;
    public final Point point;

    public FvvPicEntryClickListener(FvvPointView view, Point point) {
        this.view = view;
        this.point = point;
    }

    @Override
    public void onClick(View v) {
        // A non-empty show id replaces the video id in the scm.
        String videoId = view.playerSession.getVideoInfo().getVid();
        String showId = view.playerSession.getVideoInfo().getShowId();
        if (!TextUtils.isEmpty(showId)) {
            videoId = showId;
        }
        HashMap<String, String> utParams = new HashMap<>();
        String scm = MiscUtils.concat("20140670.manual.djdpicentry.video_", videoId);
        // Plays the point's vid when set, otherwise its content string.
        if (!TextUtils.isEmpty(point.vid)) {
            String controlName = point.vid;
            view.plugin.playHighlight(point.vid, scm, "fullplayer.djdpicentry");
        } else {
            String content = point.content;
            view.plugin.playHighlight(point.content, scm, "fullplayer.djdpicentry");
        }
        utParams.put("scm", scm);
        FullPlayerControllerPlugin plugin = view.plugin;
        plugin.trackHighlightClick(plugin.getSpm("fullplayer.djdpicentry"), "fvv_highlight_entry", utParams);
        // Popups are dismissed only after playback and tracking have been requested.
        view.dismissHighlightPopups();
    }

}
