package app.base.comment.card.view.praise.event;

/** A card's hold on the praise results: taken while the card is attached, dropped on detach. */
public interface PraiseSubscription {
    void subscribe();

    void unsubscribe();
}
