package app.main.immr.flow;

import com.youku.android.oneimmrflow.CardData;
import com.youku.android.oneimmrflow.ItemCard;

/**
 * The state of an immersive card flow that its cards share: which card is current and at which
 * position. The flow sets it each time a card becomes the current one.
 */
public class CardContainer<DATA extends CardData> {
    /** The card on screen; null before the first card is shown. */
    public ItemCard<DATA> currentCard;
    private final java.util.List<CardListener> callbacks = new java.util.concurrent.CopyOnWriteArrayList<>();

    private int currentIndex = -1;

    /** The adapter position of the current card; -1 before the first card is shown. */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Called by the flow when the card at this position becomes the current one. */
    public void setCurrent(int index, ItemCard<DATA> card) {
        this.currentIndex = index;
        this.currentCard = card;
        for (CardListener callback : callbacks) {
            callback.onCardShown(index, card);
        }
    }

    /** Adds a listener told of each card that becomes the current one. */
    public void addCallback(CardListener callback) {
        callbacks.add(callback);
    }
}
