package app.vip.mvp;

/** A module of the VIP feed, presenting a view of type V. */
public interface FeedModule<V> {
}
