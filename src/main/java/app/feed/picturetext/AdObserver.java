package app.feed.picturetext;

/**
 * feedAd observer on AdAdapterBase
 */
public interface AdObserver {

    /** Called when the ad data of the adapter changed; does nothing unless overridden. */
    default void onChanged() {
    }
}
