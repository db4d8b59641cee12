package app.core.player.plugin.cellular.data;

import com.youku.player2.plugin.cellular.data.model.CellularInterruptInfo;

/**
 * Holds the cellular interrupt copy and switches last fetched from the server (the request that
 * fetches them also keeps a copy in SharedPreferences).
 */
public class CellularInterruptHelper {
    public static volatile CellularInterruptInfo info;

    public static final CellularInterruptHelper INSTANCE = new CellularInterruptHelper();

    public static CellularInterruptHelper getInstance() {
        return INSTANCE;
    }

    /** The interrupt texts of the last fetched copy; null before one is fetched. */
    public CellularInterruptInfo.TextConfigsForInterrupt getInterruptTexts() {
        CellularInterruptInfo current = info;
        return current == null ? null : current.getTextConfigsForInterrupt();
    }

    /** The playing tip shown on Wi-Fi, or null when none is configured. */
    public String getPlayingTipWifiText() {
        CellularInterruptInfo.TextConfigsForInterrupt texts = getInterruptTexts();
        return texts == null ? null : texts.getPlayingTipWifiText();
    }

    /** Where the Wi-Fi playing tip leads: the jump url while playing; null when none. */
    public String getPlayingTipWifiUrl() {
        CellularInterruptInfo.TextConfigsForInterrupt texts = getInterruptTexts();
        return texts == null ? null : texts.getJumpUrlWhilePlaying();
    }

    /** The playing tip shown on cellular, or null when none is configured. */
    public String getPlayingTipCellularText() {
        CellularInterruptInfo.TextConfigsForInterrupt texts = getInterruptTexts();
        return texts == null ? null : texts.getPlayingTipCellularText();
    }

    /** Where the cellular playing tip leads, or null when none is configured. */
    public String getPlayingTipCellularUrl() {
        CellularInterruptInfo.TextConfigsForInterrupt texts = getInterruptTexts();
        return texts == null ? null : texts.getPlayingTipCellularUrl();
    }
}
