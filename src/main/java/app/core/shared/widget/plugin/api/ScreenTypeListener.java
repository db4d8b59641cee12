package app.core.shared.widget.plugin.api;

/** A live room widget told when the room's screen type (its layout for the current screen) changes. */
public interface ScreenTypeListener {
    void onScreenTypeChanged(int screenType);
}
