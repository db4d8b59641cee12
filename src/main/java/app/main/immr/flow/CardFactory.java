package app.main.immr.flow;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.youku.android.oneimmrflow.CardData;
import com.youku.android.oneimmrflow.ItemCard;

/**
 * Makes the cards of an immersive card flow: the flow asks it for a card for each data item.
 */
public abstract class CardFactory<DATA extends CardData> {
    /** Made from the first parent's context by subclasses and reused for later cards. */
    public LayoutInflater inflater;

    /** A new card for data, inflated into (but not attached to) parent. */
    public abstract ItemCard<DATA> createCard(CardContainer<DATA> cardContainer, ViewGroup parent, DATA data);
}
