package app.feed.picturetext;

/**
 * feedAd observer on AdAdapterBase
 */
public interface AdObserver {
}
