package app.history.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.Calendar;

import upload.core.util.AdUtils2;

/**
 * Row helpers shared by the two history adapters: the date section an entry falls in (today,
 * yesterday, this week, earlier), the watched share, and whether an entry can no longer be played.
 */
public final class HistoryDateSections {

    private static final long DAY_MS = 24L * 60L * 60L * 1000L;

    private HistoryDateSections() {
    }

    /** Section label for a time in ms; empty when the time is unknown (0 or less). */
    public static String title(long timeMillis) {
        if (timeMillis <= 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayStart = calendar.getTimeInMillis();
        if (timeMillis >= todayStart) {
            return "今天";
        }
        if (timeMillis >= todayStart - DAY_MS) {
            return "昨天";
        }
        if (timeMillis >= todayStart - 6 * DAY_MS) {
            return "一周内";
        }
        return "更早";
    }

    /** A time given as a number or numeric text, in seconds or ms, as ms; 0 when unknown. */
    public static long toMillis(Object time) {
        long value = 0L;
        if (time instanceof Number) {
            value = ((Number) time).longValue();
        } else if (time != null) {
            try {
                value = Long.parseLong(String.valueOf(time).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        // Values below 10^11 cannot be ms of a recent date, so they are read as seconds.
        return value > 0 && value < 100000000000L ? value * 1000L : value;
    }

    /** An entry is unavailable when its isPlayable flag says false. */
    public static boolean isUnavailable(PlayHistoryInfo info) {
        return !AdUtils2.isPlayable(info);
    }

    /** Watched share in percent, 0 to 100: playPercent when given, else point / duration. */
    public static int percent(PlayHistoryInfo info) {
        int percent = 0;
        if (info.playPercent instanceof Number) {
            percent = ((Number) info.playPercent).intValue();
        } else if (info.duration > 0) {
            percent = (int) (info.point * 100L / info.duration);
        }
        return Math.max(0, Math.min(100, percent));
    }

    public static String titleOf(PlayHistoryInfo info) {
        return !TextUtils.isEmpty(info.displayTitle) ? info.displayTitle : info.title;
    }

    public static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** Shows the date label with the section title on the first row of a section only. */
    public static void bindSection(TextView dateView, boolean show, String section) {
        if (dateView == null) {
            return;
        }
        if (show) {
            dateView.setText(section);
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }
    }
}
