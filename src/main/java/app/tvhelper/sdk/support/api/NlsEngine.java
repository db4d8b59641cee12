package app.tvhelper.sdk.support.api;

/**
 * The support bundle's remote config.
 */
public interface NlsEngine {
}
