package app.core.comment.helper;

/**
 * Holds one value of a card (set when the card's layout is inflated).
 */
public class BaseActivity2 {
    public Object value;
}
