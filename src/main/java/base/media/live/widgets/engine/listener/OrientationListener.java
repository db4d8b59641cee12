package base.media.live.widgets.engine.listener;

/** Told about orientation changes, which arrive as configuration changes. */
public interface OrientationListener extends ConfigListener {
}
