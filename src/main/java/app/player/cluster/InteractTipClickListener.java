/*
 * Handles a click on an interaction tip. It hides the scenario popups and asks the player to hide
 * its controls. If video info is present, it tracks the click and posts an event asking for a
 * fullscreen H5 page with the point's URL, a width from a dimension resource and a colour value.
 */
package app.player.cluster;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.util3.UtdidHelper;

import com.hihonor.youku.video.R;
import com.youku.danmaku.interact.dao.QAInteractList;
import com.youku.kubus.Event;
import com.youku.player2.plugin.fullscreenplaycontorl.ScenarioInteractPointView;

import java.util.HashMap;

public class InteractTipClickListener implements View.OnClickListener {
    public final ScenarioInteractPointView scenarioView;
    public final QAInteractList.PosObject posObject;

    public InteractTipClickListener(ScenarioInteractPointView view, QAInteractList.PosObject posObject) {
        this.scenarioView = view;
        this.posObject = posObject;
    }

    @Override
    public void onClick(View view) {
        // Hiding the popups and the controls comes before the video-info check, so both happen
        // even when the rest is skipped.
        this.scenarioView.hidePopup();
        MiscUtils.postEvent("kubus://player/request/hide_control", this.scenarioView.plugin.getPlayerContext().getEventBus());

        if (this.scenarioView.player.getVideoInfo() == null) {
            return;
        }

        ScenarioInteractPointView.trackClickEvent(this.scenarioView, "ctrlbarinteractiontipsclk");

        String url = this.posObject.mPosUrl;
        // The point's URL is passed through UtdidHelper.processUrl, and the result is what gets
        // logged and sent.
        url = UtdidHelper.processUrl(url);
        String tag = ScenarioInteractPointView.TAG;
        Logger2.logVerbose(tag, MiscUtils.concat("url: point.mDirectoryUrl = ", url));

        ScenarioInteractPointView scenario = this.scenarioView;
        // The dimension is in pixels and is truncated to an int, e.g. 812.5 becomes 812.
        int width = (int) scenario.getResources().getDimension(R.dimen.full_H5_webview_layout_width);
        Event event = new Event("kubus://detail/request/request_fullscreen_h5_show");
        // The map holds "url", the width and the colour string, and becomes the event's data.
        HashMap info = MiscUtils.mapOf("url", url);
        MiscUtils.putIntAndString(width, info, "width", "corlor", "#252525");
        event.data = info;
        scenario.plugin.getPlayerContext().getEventBus().post(event);
    }
}
