package app.multiscreen.biz.ui.api;

/**
 * What the cast plugin may ask of the control panel's function area while it is shown: show the
 * projection's title again, or the audio language (empty hides it).
 */
public interface PanelAction {
    void updateTitle();

    void updateLanguage(String text);
}
