/*
 * Turns a tap on a playlist item bound to a ComponentItem into a "doAction" event on the owning
 * card's player event bus, and makes the card skip its next automatic scroll.
 */
package app.detail.halfscreen.playlist;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.kubus.Event;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.pugv.HalfScreenItemViewHolder;

import java.util.HashMap;

public class PugvItemClickListener implements View.OnClickListener {

    public final HalfScreenItemViewHolder holder;
    public final ComponentItem card;

    public PugvItemClickListener(HalfScreenItemViewHolder holder, ComponentItem card) {
        this.holder = holder;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // The event reports the holder's item view rather than the clicked view v, so the action
        // view is the whole item whichever view got the tap.
        View itemView = holder.itemView;
        ItemActionCallback callback = holder.itemHelper;
        if (callback != null) {
            // 回调持有所属播单卡片，通过其事件总线派发点击行为
            PlayListHalfScreenCard listCard = ((PlayListHalfScreenCard.ItemCallback) callback).getCard();
            listCard.skipNextScroll = true;
            HashMap<String, Object> map = new HashMap<>(3);
            detail.common.util.DetailViewUtils.putActionParams(card, map, "action_level", "action_view", itemView);
            // The ComponentItem itself travels under action_item, where ActionBeanClickListener
            // sends its bean under action_bean.
            map.put("action_item", card);
            map.put("targetScope", "container");
            Event event = new Event("doAction");
            event.data = map;
            listCard.propertyProvider.getPlayerEventBus().post(event);
        }
    }
}
