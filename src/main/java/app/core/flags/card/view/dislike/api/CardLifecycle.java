package app.core.flags.card.view.dislike.api;

/** A card's hold on the praise results: taken on attach, dropped on detach. */
public interface CardLifecycle {
    void onAttach();

    void onDetach();
}
