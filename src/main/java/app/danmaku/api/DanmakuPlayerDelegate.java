package app.danmaku.api;

import com.youku.kubus.Event;

/** What the danmaku engine asks of the player page hosting it. */
public interface DanmakuPlayerDelegate {
    /** Playback position in ms, -1 when unknown. */
    int getCurrentPosition();

    /** Posts an event on the player's bus. */
    void postEvent(Event event);

    /** Whether the danmaku input hint must stay hidden (e.g. while an ad plays). */
    boolean shouldHideHint();

    /** The forced danmaku switch state changed. */
    void onForceEnableChanged();

    /** Leaves the player page (as the back button would). */
    void goBack();

    /** Opens a web page in the half-screen panel. */
    void showHalfScreenWebView(String url);
}
