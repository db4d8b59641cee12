package app.platform.vip.ui.core;

/**
 * A part of a VIP page that lays itself out again when the screen configuration changes (size,
 * orientation, fold state).
 */
public interface ConfigurationAware {

    void onConfigChanged();
}
