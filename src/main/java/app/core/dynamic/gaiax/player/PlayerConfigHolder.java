package app.core.dynamic.gaiax.player;

import com.youku.upgc.dynamic.gaiax.config.player.GaiaXPlayerConfig;

/** The player configs of a template card: the one of its template, and the default one it falls back on. */
public class PlayerConfigHolder {
    public GaiaXPlayerConfig playerConfig;
    public GaiaXPlayerConfig defaultPlayerConfig;
}
