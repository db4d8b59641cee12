package lib.shared.service.track;

import android.content.Context;
import android.os.Build;

import lib.base.common.util.PropertyUtils;

/** Device facts put into the player's tracking: chip name and (on Huawei) the HiAI / EMUI levels, read once. */
public class TrackUtil {
    public static String hiAiVersion;
    public static String emuiApiLevel;

    public static String getChipName(Context context) {
        String chip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Build.SOC_MODEL : null;
        return chip == null || chip.isEmpty() || Build.UNKNOWN.equals(chip) ? Build.HARDWARE : chip;
    }

    public static String getSystemProperty(Context context, String key) {
        return PropertyUtils.get(key);
    }
}
