package com.youku.android.oneimmrflow;

import java.io.Serializable;

/**
 * The base of the data a card of the immersive flow binds; each kind of card subclasses it with
 * its own fields.
 */
public class CardData implements Serializable {
    /** The card's view state (kept across rebinds of the card). */
    public transient app.layer.data.card.CardExtra extra = new app.layer.data.card.CardExtra();
}
