package app.tvhelper.sdk.support.api.prefs.listen;

/**
 * Told when a preference of the casting helper changes.
 */
public interface PrefListener {
}
