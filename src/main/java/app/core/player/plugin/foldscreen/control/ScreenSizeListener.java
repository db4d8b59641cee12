package app.core.player.plugin.foldscreen.control;

/**
 * Told when the fold-screen control container is laid out at a new size.
 */
public interface ScreenSizeListener {

    void onScreenSizeChanged(int screenWidthDp, int newOrientation);
}
