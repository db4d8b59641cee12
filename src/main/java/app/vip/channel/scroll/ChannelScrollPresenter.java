/*
 * Scrolls the channel page to a card when an on_scroll event arrives, using the card id held by
 * the model and the view's scroller.
 */
package app.vip.channel.scroll;

import app.vip.mvp.contract.ComponentLifecycle;
import vip.ui.base.mvp.BasePresenter2;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;

public class ChannelScrollPresenter extends BasePresenter2<ChannelScrollView, ChannelCardIdStore> implements ComponentLifecycle {

    public EventBus eventBus;

    public ChannelScrollPresenter(ChannelScrollView view, ChannelCardIdStore model) {
        super(view, model);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onRefresh2() {
        if (view != null) {
            eventBus = view.getEventBus();
            // The isRegistered check keeps repeated refreshes from subscribing twice.
            if (eventBus != null && !eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        }
    }

    @Subscribe(eventType = "on_scroll")
    public void onVipChannelScrollToTarget(Event event) {
        if (model == null) return;

        String cardId = model.getCardId();
        // An empty id means no target is waiting; a non-numeric id throws and is swallowed by the
        // catch below.
        if (cardId.equals("")) return;
        try {
            int targetId = Integer.parseInt(cardId);
            if (view != null) {
                view.scrollToTarget(targetId);

                // The id is kept while a stepped scroll is still searching.
                if (!view.isScrollPending()) {
                    model.clearCardId();
                }
            }
        } catch (Exception e) {
        }
    }

}
