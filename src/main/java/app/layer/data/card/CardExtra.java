package app.layer.data.card;

/**
 * A card's state beside its data.
 */
public class CardExtra {
    /** The card's text (intro) is shown expanded. */
    public boolean expanded;
}
