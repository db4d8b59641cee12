package app.danmaku.panel;

/** A page that can show a danmaku half-screen panel. */
public interface DanmakuPanelHost {

    /** Opens the panel of the url, width px wide, over a background of the color (its int value as text). */
    void openPanel(String url, int width, String backgroundColor);
}
