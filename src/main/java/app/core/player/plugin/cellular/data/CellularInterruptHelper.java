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

    /** The first directed try-out of the last fetched copy; null when there is none. */
    public static com.youku.player2.plugin.cellular.data.model.OrientTryout getOrientTryout() {
        CellularInterruptInfo current = info;
        java.util.List list = current == null ? null : current.getOrientTryoutList();
        Object first = list == null || list.isEmpty() ? null : list.get(0);
        return first instanceof com.youku.player2.plugin.cellular.data.model.OrientTryout
                ? (com.youku.player2.plugin.cellular.data.model.OrientTryout) first : null;
    }

    /** The texts of the plain (timed) try-out: those of the last fetched copy; null before one is fetched. */
    public static CellularInterruptInfo getDefaultTryout() {
        return info;
    }

    /** The toast texts and switches of the last fetched copy; empty ones before a copy is fetched. */
    public static CellularInterruptInfo.TextConfigsForToast getTipsConfig() {
        CellularInterruptInfo current = info;
        CellularInterruptInfo.TextConfigsForToast texts = current == null ? null : current.getTextConfigsForToast();
        return texts == null ? new CellularInterruptInfo.TextConfigsForToast() : texts;
    }

    /** The interrupt texts of the last fetched copy; empty ones before a copy is fetched. */
    public static CellularInterruptInfo.TextConfigsForInterrupt getConfig() {
        CellularInterruptInfo.TextConfigsForInterrupt texts = INSTANCE.getInterruptTexts();
        return texts == null ? new CellularInterruptInfo.TextConfigsForInterrupt() : texts;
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

    /** Where the download free-flow offer leads, from the last fetched copy; null when none. */
    public String getDownloadFreeFlowJumpUrl() {
        CellularInterruptInfo current = info;
        return current == null ? null : current.getDownloadFreeFlowJumpUrl();
    }

    /** The title of the download free-flow offer, from the last fetched copy; null when none. */
    public String getDownloadFreeFlowTitle() {
        CellularInterruptInfo current = info;
        return current == null ? null : current.getDownloadFreeFlowTitle();
    }
}
