/*
 * Turns a tap on a playlist item bound to an ActionBean into a "doAction" event posted on the
 * owning card's player event bus, carrying the bean, the tapped view and the card's component. The
 * owning card is reached through the holder's item callback, and the tap also makes the card skip
 * its next automatic scroll.
 */
package app.detail.halfscreen.playlist;

import android.view.View;

import com.youku.kubus.Event;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.pugv.HalfScreenItemViewHolder;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.HashMap;

/**
 * pugv 单位点击实体
 */

public class ActionBeanClickListener implements View.OnClickListener {

    public final HalfScreenItemViewHolder holder;
    public final ActionBean bean;

    public ActionBeanClickListener(HalfScreenItemViewHolder holder, ActionBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ItemActionCallback callback = holder.itemHelper;
        if (callback != null) {
            // The cast assumes the callback is the card's ItemCallback; any other
            // ItemActionCallback throws ClassCastException.
            PlayListHalfScreenCard listCard = ((PlayListHalfScreenCard.ItemCallback) callback).getCard();
            listCard.skipNextScroll = true;
            HashMap<String, Object> map = new HashMap<>(5);
            map.put("action_level", 12);
            map.put("action_view", v);
            map.put("action_component", listCard.cardData);
            map.put("action_bean", bean);
            map.put("targetScope", "container");
            Event event = new Event("doAction");
            event.data = map;
            listCard.propertyProvider.getPlayerEventBus().post(event);
        }
    }
}
