package app.danmaku;

import android.app.Activity;
import android.view.ViewGroup;

import com.youku.oneplayer.PlayerContext;

import java.util.Map;

/**
 * The danmaku module's entry panel on the detail page's tab strip (the switch and the send
 * button), made by the danmaku module's implementation class.
 */
public interface DanmakuPanelProvider {

    /** Makes the panel for the page's activity and player. */
    void create(Activity activity, PlayerContext playerContext);

    /** The panel's width, px: the room the tab strip leaves for it. */
    int getViewWidth();

    /** Gives the panel the tab strip's atmosphere colours (key to colour string). */
    void setPanelTabThemeData(Map<String, String> themeData);

    /**
     * Builds the panel into parent: compact on a crowded narrow tab strip, in the dark or light
     * theme, with the tab strip's atmosphere colours; listener hears of the panel for the page.
     */
    void init(boolean compact, boolean darkMode, Map<String, String> themeData, ViewGroup parent, PanelListener listener);

    /** Redraws the panel for the dark or light theme and the page's immersive atmosphere. */
    void setDarkMode(boolean darkMode, boolean immersiveMode);

    /** Reports that the panel was shown to the user. */
    void submitExposureEvent();

    /** The page part that the panel belongs to. */
    interface PanelListener {
    }
}
