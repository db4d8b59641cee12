/*
 * Set on the GIF image by the popup image listener. A tap plays the point's highlight, tracks the
 * click with an scm naming the current video, then closes the highlight popups.
 */
package app.player.cluster;

import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;

import com.youku.player.goplay.Point;
import com.youku.player2.plugin.fullscreenplaycontorl.FullPlayerControllerPlugin;
import com.youku.player2.plugin.fullscreenplaycontorl.FvvPointView;

import java.util.HashMap;

public class FvvHighlightClickListener implements View.OnClickListener {

    public final FvvPointView view;
    public final Point point;

    public FvvHighlightClickListener(FvvPointView view, Point point) {
        this.view = view;
        this.point = point;
    }

    @Override
    public void onClick(View v) {
        // A non-empty show id replaces the video id. With vid v1 and an empty show id, the scm is
        // built from the prefix and v1.
        String videoId = view.playerSession.getVideoInfo().getVid();
        String showId = view.playerSession.getVideoInfo().getShowId();
        if (!TextUtils.isEmpty(showId)) {
            videoId = showId;
        }
        HashMap<String, String> utParams = new HashMap<>();
        String scm = MiscUtils.concat("20140670.manual.djdgifentry.video_", videoId);
        // The point's vid is played when set; otherwise its content string is passed in the same
        // argument.
        if (!TextUtils.isEmpty(point.vid)) {
            String controlName = point.vid;
            view.plugin.playHighlight(point.vid, scm, "fullplayer.djdgifentry");
        } else {
            String content = point.content;
            view.plugin.playHighlight(point.content, scm, "fullplayer.djdgifentry");
        }
        utParams.put("scm", scm);
        FullPlayerControllerPlugin plugin = view.plugin;
        plugin.trackHighlightClick(plugin.getSpm("fullplayer.djdgifentry"), "fvv_highlight_entry", utParams);
        // Popups close only after playback and tracking have been requested.
        view.dismissHighlightPopups();
    }

}
