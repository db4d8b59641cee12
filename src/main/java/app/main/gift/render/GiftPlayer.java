package app.main.gift.render;

/** Plays an AR gift animation on a player's render: load it, start it, stop it. */
public interface GiftPlayer {
    void load(String renderId, GiftRequest request);

    void preload();

    void stopRender(String renderId);
}
