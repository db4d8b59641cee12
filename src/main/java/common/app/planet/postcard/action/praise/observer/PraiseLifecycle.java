package common.app.planet.postcard.action.praise.observer;

/** A card's hold on the praise results: registered while the card is attached. */
public interface PraiseLifecycle {
    void register();

    void unregister();
}
