package com.hihonor.adsdk.reward;

import app.common.helpers.MiscUtils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.util.QualityMapper;
import com.hihonor.adsdk.base.view.callback.ReleaseCallback;

public class RewardUtil {

    private static final String TAG = "RewardUtil";

    private static final String DEFAULT_MINUTE = "00";

    private static final String TIME_SECTION = ":";

    public static boolean isLargeFoldingScreenFullOrPad() {
        boolean isPad = QualityMapper.isPad(HnAds.get().getContext());
        HiAdsLog.info(TAG, MiscUtils.concat("isLargeFoldingScreenFullOrPad,isPad:", isPad));
        // Either check alone is enough to return true.
        return QualityMapper.isFoldingScreen() || isPad;
    }

    public static void triggerClick(BaseAd baseAd, ReleaseCallback releaseCallback) {
        // A null callback makes this a no-op. The ad is bound before the click so the click
        // applies to it.
        if (releaseCallback != null) {
            releaseCallback.onBind(baseAd);
            releaseCallback.onClick();
        }
    }

    /**
     * Formats the time left (total minus played) as mm:ss.
     *
     * @param playTime played time in milliseconds
     * @param totalTime total time in milliseconds
     * @return the formatted time
     */
    public static String updateTimeText(long playTime, long totalTime) {
        // Remaining time is floored to whole seconds. For example, 125000 ms gives "02:05" and
        // 9500 ms gives "00:09".
        long millisUntilFinished = totalTime - playTime;
        long seconds;
        StringBuilder time;
        StringBuilder sb;
        Object second;

        //If the time difference >= 60s, set it according to format mm:ss
        if (millisUntilFinished >= 60 * 1000L) {
            // Minute
            long minute = millisUntilFinished / (60 * 1000L);
            // Residual second
            seconds = (millisUntilFinished - minute * 60 * 1000L) / 1000L;
            time = new StringBuilder();
            // Append the minute unit to be set
            time.append((minute < 10) ? MiscUtils.prefixZero("0", minute) : minute);
            time.append(TIME_SECTION);
            // Splicing seconds
            second = seconds >= 10 ? seconds : MiscUtils.appendPrefixed(new StringBuilder(), "0", seconds);
        } else {
            // Seconds
            seconds = millisUntilFinished / 1000L;
            time = MiscUtils.newBuilder(DEFAULT_MINUTE + TIME_SECTION);
            second = seconds >= 10 ? seconds : MiscUtils.appendPrefixed(new StringBuilder(), "0", seconds);
        }
        return time.append(second).toString();
    }
}
