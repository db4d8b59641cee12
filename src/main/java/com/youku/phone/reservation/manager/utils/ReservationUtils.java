/*
 * Turns a reservation count into display text: empty below the reach threshold or at zero, the
 * plain number below 10000, and otherwise a count of 万 with exactly one rounded decimal.
 */
package com.youku.phone.reservation.manager.utils;

import app.common.helpers.MiscUtils;

/**
 * 预约计数相关工具类
 */
public class ReservationUtils {
    public static String getNumberDescription(long hitCount, long reservationReachCount) {
        StringBuilder reseveDescription = new StringBuilder();
        if (hitCount >= reservationReachCount && hitCount > 0) {
            if (hitCount < 10000) {
                reseveDescription.append(MiscUtils.concatLong(hitCount, ""));
            } else {
                //万
                long wan = hitCount / 10000;
                //千
                int remainder = (int) (hitCount % 10000);
                // thousand counts whole hundreds in the remainder, so its tens digit is the first
                // decimal and its ones digit decides rounding. Example: 123456 gives wan 12,
                // remainder 3456, thousand 34, digits 3 and 4, so "12.3万".
                int thousand = remainder / 100;
                int quzhengQian = thousand / 10;
                int quyuQian = thousand % 10;
                // 四舍五入
                if (quyuQian >= 5) {
                    quzhengQian = quzhengQian + 1;
                }
                // Rounding can carry into the whole part: 129999 gives digits 9 and 9, rounds to
                // 10, and becomes "13.0万".
                if (quzhengQian == 10) {
                    wan = wan + 1;
                    quzhengQian = 0;
                }

                reseveDescription.append(wan);
                reseveDescription.append(".");
                // The decimal is always printed, so an exact 20000 shows as "2.0万".
                if (quzhengQian > 0 && quzhengQian < 10) {
                    reseveDescription.append(quzhengQian);
                } else { // quzhengQian == 0
                    reseveDescription.append(0);
                }
                reseveDescription.append("万");
            }
        }
        return reseveDescription.toString();
    }
}
