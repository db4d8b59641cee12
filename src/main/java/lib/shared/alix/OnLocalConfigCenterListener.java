package lib.shared.alix;

/** Answers the engine's config look-ups (namespace, key) with a value or the given default. */
public interface OnLocalConfigCenterListener {
    String getLocalConfig(String namespace, String key, String defValue);
}
