package com.youku.socialcircle.data;

import android.text.TextUtils;

import com.youku.uikit.report.ReportParams;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How often a card of the circle feed may be shown ("freqControl" of its data): with count control
 * at most count times per user, counted per day when period is "day", under the card's key.
 */
public class FreqControlBean implements Serializable {
    public static final String TYPE_COUNT = "count";
    public static final String PERIOD_DAY = "day";

    public String type;
    public int count;
    public String key;
    public String period;

    public boolean isCountControl() {
        return count > 0 && (TextUtils.isEmpty(type) || TYPE_COUNT.equals(type));
    }

    /** The prefs key the shown count is kept under; "" without a card key. */
    public String buildFreqControlToken() {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        StringBuilder token = new StringBuilder("freq_control_").append(key).append('_').append(ReportParams.getUid());
        if (PERIOD_DAY.equals(period)) {
            token.append('_').append(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        }
        return token.toString();
    }
}
