package app.layer.data.card;

/**
 * Carries no fields; instances hold no data of their own.
 */
public class CardExtra {
}
