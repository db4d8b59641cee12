package app.shake;

import app.multiscreen.biz.ui.api.PanelAction;

/**
 * Hears the function area of the cast control panel: the panel's action handle as the area is
 * bound (null when it is released), taps on its functions, and the area's attach and pause.
 */
public interface LangClickListener {
    void onPanelAction(PanelAction action);

    void onEpisodeClick();

    void onDanmaClick();

    void onSpeedClick();

    void onAttach();

    void onPaused();
}
