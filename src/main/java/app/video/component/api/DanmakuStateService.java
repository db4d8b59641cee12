package app.video.component.api;

/** Told when the danmaku state (switch, style) of the player changed. */
public interface DanmakuStateService {
    void notifyChanged(boolean refresh);
}
