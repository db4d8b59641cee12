package app.cast.state;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared state of the casting control panel's ad: whether one is showing, whether it pops up, and
 * its measured heights (-1 while unknown).
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public boolean adShowing;
    public boolean popAd;
    public int adHeight = -1;
    public int adExtraHeight = -1;
    public String adPageParam;
    /** A cast waits for a device to be picked; cleared once one is connected. */
    public boolean pendingCast;

    /** Told when the trial (limited free cast) or VIP state of the cast changes; override what is needed. */
    public abstract static class TrialStatusListener {
        public void onTrialStatusChanged() {
        }

        public void onVipStatusChanged() {
        }

        public void onVerified() {
        }
    }

    public final List<TrialStatusListener> listeners = new CopyOnWriteArrayList<>();

    /** The control panel is in front / shown; the cast came from the one-tap (KuTou) entry. */
    public boolean resumed;
    public boolean panelShown;
    public boolean kuTou;
    /** Only the full control panel may be shown (no small one). */
    public boolean showOnlyFullControl;
    /** The TV accepted the invoke (open app) attribute of the request. */
    public boolean invokeEnabled;
    public String vid;
    public String sessionId;
    /** The next cast may reuse the projection / the control session running now (same device). */
    public boolean reuseProj;
    public boolean reuseSession;
    /** A projection is running; cleared when the plugin leaves the cast. */
    public boolean castActive;
    /** Where the cast was entered from (e.g. "fullplayer.tv", "ad.tv"), for statistics. */
    public String entrySource = "";
    /** How many casts were started in this process. */
    public int enterCount;
    /** "0": a cast starts at the beginning instead of the phone's play position (remote config). */
    public String keepProgress = com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen.getString("keep_progress", "1");
    /** The speed is picked from the speed panel rather than through the change-device prompt. */
    public boolean newSpeedPanel = "1".equals(com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen.getString("new_speed_panel", "1"));

    /**
     * The limit check of the cast video: verified is "-1" (nothing to pay), "0" or "1" (the TV side
     * must pay: a TV-screen trial or another trial), "-3" (rejected); with its trial type and
     * whether the video is paid on the TV (spPay, "true"/"false").
     */
    public String verified = "-1";
    public String trialType = "";
    public String spPay = "false";
    /** A free trial is playing on the TV. */
    public boolean trialActive;
    /** "0" when the trial starts from the beginning (no start position). */
    public String freeTrialFlag = "";
    /** Pay flags and trial types of the video on the phone side and on the TV (OTT) side. */
    public String isSpPayMobile = "";
    public String trialTypeMobile = "";
    public String isSpPayOtt = "";
    public String trialTypeOtt = "";
    /** The limit check of the video on the TV (OTT) side, as verified; "-1" when unchecked. */
    public String verifiedOtt = "-1";

    public boolean isTrialActive() {
        return trialActive;
    }

    /** The video may be cast with nothing to pay. */
    public boolean isVerified() {
        return "-1".equals(verified);
    }

    /** Casting may go on: nothing to pay, or (when trials count) a trial is playing. */
    public boolean isCastAllowed(boolean trialCounts) {
        return isVerified() || (trialCounts && trialActive);
    }

    /** A trial was played and is over, and the video still has to be paid. */
    public boolean isTrialEnded() {
        return !trialActive && !isVerified() && !trialType.isEmpty();
    }

    /** The next episode may be cast after this one. */
    public boolean canPlayNext() {
        return isVerified();
    }

    /** While a trial is playing, the next episode goes on as a trial; listeners are told when notify. */
    public boolean tryPlayTrialNext(boolean notify) {
        if (!trialActive) {
            return false;
        }
        if (notify) {
            for (TrialStatusListener listener : listeners) {
                listener.onTrialStatusChanged();
            }
        }
        return true;
    }

    /** Whether the TV may play: at the start a trial counts, later only a verified video. */
    public boolean isPushTvEnabled(boolean atStart) {
        return isCastAllowed(atStart);
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }
}
