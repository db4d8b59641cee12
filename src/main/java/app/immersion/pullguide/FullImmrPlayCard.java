/*
 * Full-screen immersive play card. After the base class handles a play, it posts an
 * on_full_immr_flow_play event carrying the item value, the current index, the page's
 * recommendList string, the direction flag and, if present, the card node. It then sets
 * disableShowControl in extras. Attach and detach have empty bodies and do not call the base
 * class.
 */
package app.immersion.pullguide;

import android.view.View;

import com.youku.android.oneimmrflow.ItemCard;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;

public class FullImmrPlayCard extends BaseImmrPlayCard {

    public FullImmrPlayCard(View container, PlayerContext playerContext, EventBus eventBus) {
        super(container, playerContext, eventBus);
    }

    @Override
    public void onCardPlay(ZalnoRixCardData data, ItemCard<ZalnoRixCardData> card, boolean toNext) {
        // The base handling runs first, so the event reflects the card manager's state after it.
        super.onCardPlay(data, card, toNext);
        // The item value must be a FeedItemValue; any other type throws ClassCastException here.
        FeedItemValue itemValue = (FeedItemValue) data.getItemValue();
        HashMap map = new HashMap();
        map.put("feedItemValue", itemValue);
        map.put("position", this.cardManager.getCurrentIndex());
        map.put("recommendList", this.cardManager.pageData.bundle.getString("recommendList"));
        map.put("playNext", Boolean.valueOf(toNext));
        // The card node key is added only when a node exists, so receivers must allow it to be
        // missing.
        if (data.getCardNode() != null) {
            map.put("cardNode", data.getCardNode());
        }

        Event event = new Event("kubus://smallvideo/on_full_immr_flow_play");
        event.data = map;
        this.eventBus.post(event);
        this.extras.put("disableShowControl", Boolean.TRUE);
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach(ItemCard<ZalnoRixCardData> card) {
    }
}
