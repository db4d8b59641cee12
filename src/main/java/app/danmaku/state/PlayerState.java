package app.danmaku.state;

import com.youku.kubus.Event;

import app.danmaku.api.DanmakuPlayerDelegate;

/**
 * The player page as the danmaku manager reaches it: the host registers its implementation in
 * the manager's services under this type. The delegate's requests map onto the page's own
 * actions.
 */
public interface PlayerState extends DanmakuPlayerDelegate {

    /** Opens a full screen web page over the player, with its width and background. */
    void showFullscreenH5(String url, int color, String background);

    /** Opens a web page in the small (half-screen) panel. */
    void requestSmallH5(String value);

    void pauseVideo();

    void pausePlayback();

    void startVideo();

    void resumeVideo();

    /** Shows or hides the player's controls; forceHide hides them whatever their state. */
    void updateControlVisibility(boolean forceHide);

    /** The danmaku switch state changed: the page updates its danmaku controls. */
    void refreshDanmakuState();

    String getPlayerParams();

    void postStickyEvent(Event event);

    /** Whether the guide danmaku is showing. */
    boolean isGuideDanmakuShown();

    /** The position the player really plays at (ads left out), ms; -1 when unknown. */
    int requestRealPosition();

    boolean isMultiScreen();

    /** Turns danmaku on. */
    void openDanmaku();

    /** Logs the state of the danmaku view for diagnosis. */
    void dumpDanmakuViewState();

    /** The player's back button was clicked. */
    void onPlayerBackClick();

    /** The input hint stays hidden while the guide danmaku shows. */
    @Override
    default boolean shouldHideHint() {
        return isGuideDanmakuShown();
    }

    @Override
    default void onForceEnableChanged() {
        refreshDanmakuState();
    }

    @Override
    default void goBack() {
        onPlayerBackClick();
    }

    @Override
    default void showHalfScreenWebView(String url) {
        requestSmallH5(url);
    }
}
