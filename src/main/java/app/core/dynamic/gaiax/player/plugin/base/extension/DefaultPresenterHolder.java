package app.core.dynamic.gaiax.player.plugin.base.extension;

import app.alvenia.player.style.PresenterHolder;

/**
 * The extension every dynamic-card presenter starts with: it only keeps the presenter it is
 * handed once the card's params are built.
 */
public class DefaultPresenterHolder extends PresenterHolder {
}
