/*
 * Handles a click on the ranking entry of the top state bar. It asks the page renderer to open the
 * ranking widget by dispatching an openWidgetEvent, then records a click for the ranking list. The
 * tracking parameters start from the widget's shared trackParams and add the live id under three
 * keys. When live info is loaded, they also add the screen id and anchor id.
 */
package c.q0.j2.e.h.m.topstatebar;

import android.view.View;

import app.live.multilook2.LiveTopBarWidget;
import app.live.util.LiveUtils;

import com.youku.live.dago.widgetlib.view.topstatebar.TopStateBarView;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.usertrack.IUserTracker;

import java.util.HashMap;
import java.util.Objects;

public class TopRankClickListener implements View.OnClickListener {
    public final TopStateBarView topStateBar;

    public TopRankClickListener(TopStateBarView topStateBarView) {
        this.topStateBar = topStateBarView;
    }

    public void onClick(View view) {
        TopStateBarView.OnEventListener onEventListener = this.topStateBar.eventListener;
        if (onEventListener != null) {
            // The event listener is assumed to be a LiveTopBarWidget; any other implementation
            // throws ClassCastException.
            LiveTopBarWidget liveTopBarWidget = (LiveTopBarWidget) onEventListener;
            Objects.requireNonNull(liveTopBarWidget);
            HashMap eventParams = new HashMap();
            eventParams.put("name", "topRank");
            LiveUtils.dispatchWeexEvent(liveTopBarWidget.renderer, "openWidgetEvent", eventParams);
            HashMap clickParams = new HashMap();
            // Copying into a new map keeps the keys added below out of the widget's shared
            // trackParams.
            clickParams.putAll(liveTopBarWidget.trackParams);
            clickParams.put("spm", "a2h08.8176999.ranking.rankinglist");
            clickParams.put("liveid", liveTopBarWidget.liveId);
            clickParams.put("roomid", liveTopBarWidget.liveId);
            clickParams.put("live_id", liveTopBarWidget.liveId);
            if (liveTopBarWidget.liveInfo != null) {
                // Appending to an empty string turns the id into text whatever its type; a null
                // reference becomes the text "null".
                StringBuilder screenIdBuilder = new StringBuilder();
                screenIdBuilder.append("");
                screenIdBuilder.append(liveTopBarWidget.liveInfo.screenId);
                clickParams.put("screenid", screenIdBuilder.toString());
                StringBuilder anchorIdBuilder = new StringBuilder();
                anchorIdBuilder.append("");
                anchorIdBuilder.append(liveTopBarWidget.liveInfo.anchorYtid);
                clickParams.put("anchor_id", anchorIdBuilder.toString());
            }
            Dsl.getService(IUserTracker.class).track4Click("page_youkulive", "ranklist", clickParams);
        }
    }
}
