package app.tvhelper.youku.core.dlna.api;

/**
 * Marks an object that tracks a cast already playing on a TV (to take it over as this app's
 * projection).
 */
public interface AvatarEditCallback {
}
