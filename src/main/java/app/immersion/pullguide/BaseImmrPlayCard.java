package app.immersion.pullguide;

import android.os.Bundle;
import android.view.View;

import com.youku.android.oneimmrflow.ItemCard;
import com.youku.kubus.EventBus;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

import app.main.immr.flow.CardContainer;
import app.main.immr.flow.FlowContainer;

/**
 * The player of an immersive flow as a playing card: each card that becomes current is played
 * (onCardPlay), with the flow's state at hand (cardManager: the current position and the flow's
 * page data) and the flags of the current play (extras).
 */
public class BaseImmrPlayCard extends RecommendPlayerController {

    /** The flow's page data: the bundle the flow was built with. */
    public static class PageData {
        public final Bundle bundle;

        public PageData(Bundle bundle) {
            this.bundle = bundle != null ? bundle : new Bundle();
        }
    }

    /** The flow as a card sees it. */
    public static class CardManager {
        public final CardContainer<ZalnoRixCardData> container;
        public final PageData pageData;

        public CardManager(CardContainer<ZalnoRixCardData> container) {
            this.container = container;
            Bundle config = null;
            if (container instanceof FlowContainer && ((FlowContainer<ZalnoRixCardData>) container).module != null) {
                config = ((FlowContainer<ZalnoRixCardData>) container).module.config;
            }
            this.pageData = new PageData(config);
        }

        /** The position of the current card; -1 before the first. */
        public int getCurrentIndex() {
            return container == null ? -1 : container.getCurrentIndex();
        }
    }

    public final EventBus eventBus;
    /** Set by the first card played. */
    public CardManager cardManager;
    /** Flags of the current play (e.g. "disableShowControl"), cleared for each card. */
    public final Map<String, Object> extras = new HashMap<>();

    public BaseImmrPlayCard(View container, PlayerContext playerContext, EventBus eventBus) {
        super(container, playerContext, eventBus);
        this.eventBus = eventBus != null ? eventBus : playerContext != null ? playerContext.getEventBus() : null;
    }

    /** The card became current: the player moves into it and plays it; toNext is the scroll direction. */
    public void onCardPlay(ZalnoRixCardData data, ItemCard<ZalnoRixCardData> card, boolean toNext) {
        CardContainer<ZalnoRixCardData> container = host != null ? host : card != null ? card.cardManager : null;
        if (cardManager == null || cardManager.container != container) {
            cardManager = new CardManager(container);
        }
        extras.clear();
        bindData(data, card, toNext);
        updatePlayerState(true);
    }

    /** The player joined the flow. */
    public void onAttach() {
        updatePlayerState(true);
    }

    /** The card left the screen: the player stops showing in it. */
    public void onDetach(ItemCard<ZalnoRixCardData> card) {
        updatePlayerState(false);
    }
}
