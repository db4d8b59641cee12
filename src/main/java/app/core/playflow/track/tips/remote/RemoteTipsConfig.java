package app.core.playflow.track.tips.remote;

/**
 * The remote configuration of one player tips plugin, cached by plugin name.
 */
public class RemoteTipsConfig {
}
