package app.video.smallvideo.feed.card.presenter;

/**
 * The presenter side of a small-video feed card whose holder is V: the type a card holder names as
 * the one it talks to.
 */
public interface CardPresenter<V> {
}
