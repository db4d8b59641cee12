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
    void setSurfaceBounds(Surface s, float x, float y, float w, float h);

    String getCurrentSceneId();

    ConfigurationListener getConfigurationListener();

    boolean isPaid();

    void switchScene(LocationInfo position, boolean setUrl, boolean rememberLast, String from);

    boolean isFloatingEnabled();

    String getStreamId();

    void releaseSurface(Surface surface);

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

    boolean isUnlocked();

    boolean isTrialMode();

}
