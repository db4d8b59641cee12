/*
 * Handles a tap on an anthology item in the half-screen panel and picks one of three outcomes. A
 * sales-type item in a series that is not current asks the page for a big refresh of that show. An
 * item whose click is intercepted only refreshes the panel's adapter. Any other item posts a
 * "doAction" event to the player event bus and then, when the preselect switch is on, marks the
 * item's video id in the panel ahead of playback.
 */
package app.detail.anthology.adapter;

import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;
import app.detail.switches.DetailFeatureSwitches;
import com.youku.arch.v2.core.ItemValue;
import com.youku.detail.dto.anthology.AnthologyComponentData;
import com.youku.detail.dto.anthology.AnthologyItemValue;
import com.youku.kubus.Event;
import com.youku.newdetail.cms.card.anthology.utils.AnthologyActivityHelperProvider;
import app.core.detail.cms.card.common.listener.ItemClickListener;

import java.util.HashMap;

/**
 * Item点击监听
 */
public class AnthologyItemClickListener implements ItemClickListener {
    public final AnthologyHalfScreenComponent panel;
    public final AnthologyAdapter adapterRef;

    public AnthologyItemClickListener(AnthologyHalfScreenComponent panel,AnthologyAdapter adapterRef) {
        this.panel = panel;
        this.adapterRef = adapterRef;
    }

    @Override
    public void onItemClick(ComponentItem item, View v) {

        // The adapter's series, not the panel's currentSeries, decides the sales case; a null
        // series goes straight on to the later checks.
        AnthologyComponentData.SeriesInfo curr = adapterRef.seriesInfo;
        if (curr != null && !curr.getCurrent() && AnthologyActivityHelperProvider.INS.isSalesAnthologyType(item, item.getType())) {
            // Each link of the chain is null-checked, so a missing context still lets the refresh
            // request below go out.
            if (panel.cardContext != null && panel.cardContext.getPropertyProvider() != null && panel.cardContext.getPropertyProvider().getActivity() != null) {
                AnthologyActivityHelperProvider.INS.setBigRefreshClickActiveType(panel.cardContext.getPropertyProvider().getActivity(), item.getType());
            }
            String showId = adapterRef.seriesInfo.getShowId();
            // With an empty show id or no event bus nothing is posted, but the method still
            // returns, so no action runs for this tap.
            if (!TextUtils.isEmpty(showId) && panel.eventBus != null) {
                HashMap map = MiscUtils.mapOf("sid", showId);
                Event event = new Event("kubus://player/notification/big_refresh_page");
                event.data = map;
                panel.eventBus.post(event);
            }
            return;
        }
        if (AnthologyActivityHelperProvider.INS.checkInterceptClick(item)
                && panel.anthologyAdapter.adapter instanceof AnthologyAdapter) {
            panel.refreshAdapter();
            return;
        }
        HashMap<String, Object> actionMap = new HashMap<>(2);
        // MiscUtils builds the action entries from the item into actionMap under the key names
        // given here.
        MiscUtils.fillActionParams(item, actionMap, "action_level", "action_item", item);

        //如果不是当前重新请求接口
        if (null != panel.currentSeries && ! panel.currentSeries.getCurrent() ) {
            actionMap.put("action_force_big_refresh", true);
        }

        Event event = new Event("doAction");
        event.data = actionMap;
        panel.propertyProvider.getPlayerEventBus().post(event);

        if (DetailFeatureSwitches.getPreSelectSeries()) {
            ItemValue v0 = item.getProperty();
            if (!(v0 instanceof AnthologyItemValue)) {
                return;
            }
            AnthologyItemValue itemValue = (AnthologyItemValue) v0;
            // Stops quietly when the item has no base data or action, since the video id comes
            // from the action's value.
            if (itemValue == null || itemValue.getBaseItemData() == null || itemValue.getBaseItemData().getAction() == null) {
                return;
            }
            String vid = itemValue.getBaseItemData().getAction().getValue();
            if (!TextUtils.isEmpty(vid)) {
                panel.updateVideoId(vid, false);
            }
        }
    }



}
