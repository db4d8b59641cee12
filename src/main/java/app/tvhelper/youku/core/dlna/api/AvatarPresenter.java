package app.tvhelper.youku.core.dlna.api;

/**
 * The party a cast tracking reports to: the tracking manager's listener.
 */
public interface AvatarPresenter {
}
