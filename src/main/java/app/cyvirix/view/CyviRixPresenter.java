package app.cyvirix.view;

import android.app.Activity;
import android.view.Surface;

import com.youku.live.dago.oneplayback.player.plugins.multiscene.bean.LocationInfo;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.BasePresenter;

import java.util.Map;

public interface CyviRixPresenter extends BasePresenter<CyviRixView> {

    /**
     * CyviRixLayout passes -1 for all four bounds on the first row's surface before relayout.
     */
    /** The same as setRenderSurface. */
    default void setSurfaceBounds(Surface s, float x, float y, float w, float h) {
        setRenderSurface(s, x, y, w, h);
    }

    /** Shows the surface's part (x, y, w, h; -1 each: the whole) of the playing stream. */
    void setRenderSurface(Surface s, float x, float y, float w, float h);

    /** The surface is gone: the player stops drawing into it. */
    void removeRenderSurface(Surface surface);

    /** The room's background image url (null: the default one). */
    String getBackgroundUrl();

    String getCurrentSceneId();

    ConfigurationListener getConfigurationListener();

    boolean isPaid();

    void switchScene(LocationInfo position, boolean setUrl, boolean rememberLast, String from);

    boolean isFloatingEnabled();

    String getStreamId();

    /** The same as removeRenderSurface. */
    default void releaseSurface(Surface surface) {
        removeRenderSurface(surface);
    }

    /**
     * Mode 1 passes (c, e, a, b); every other mode passes (0, 0, -1, -1).
     */
    void setOverlayBounds(int x, int y, int w, int h);

    void exitCyviRix();

    Activity getCurrentActivity();

    OPVideoInfo getVideoInfo();

    /**
     * The map must hold "x" and "y" keys, which the layout unboxes.
     */
    Map<String, Integer> getViewPosition(int[] loc);

    void onCloseBtnClicked();

    void requestPurchase();

    /** Whether the stream playing now may be watched for a while without buying (try-play). */
    boolean isCurrentTryPlayable();

    /** Whether a try-play runs now. */
    boolean isTrailing();

    /** The same as isCurrentTryPlayable. */
    default boolean isUnlocked() {
        return isCurrentTryPlayable();
    }

    /** The same as isTrailing. */
    default boolean isTrialMode() {
        return isTrailing();
    }

}
