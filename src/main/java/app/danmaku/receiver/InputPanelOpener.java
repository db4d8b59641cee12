package app.danmaku.receiver;

/**
 * The player-side plugin that opens the danmaku input panel; the manager forwards "send the same
 * style" requests to its player event bus.
 */
public interface InputPanelOpener {
}
