package app.core.live.player.plugin.quality.panel.sr.contract;

/**
 * The quality panel as its list adapter knows it; the adapter reaches the panel's own presenter
 * through it.
 */
public interface QualityPresenter {
}
