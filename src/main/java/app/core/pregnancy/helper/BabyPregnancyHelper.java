package app.core.pregnancy.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.phone.child.guide.dto.BabyPregnencyInfoDTO;

import app.context.AppContext;

/**
 * The user's pregnancy / baby stage as the child guide last saved it on the device (JSON in the
 * "child_pregnancy" preferences); read into babyPregnancyInfo on the first fetch, or again when
 * forced.
 */
public final class BabyPregnancyHelper {
    private static final String PREFS = "child_pregnancy";
    private static final String KEY_INFO = "baby_pregnancy_info";

    /** The stage last read, or null when none was saved. */
    public static volatile BabyPregnencyInfoDTO babyPregnancyInfo;
    private static volatile boolean loaded;

    private BabyPregnancyHelper() {
    }

    private static SharedPreferences prefs() {
        Context context = AppContext.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reads the saved stage (once, or again with force). */
    public static synchronized void fetchPregnancyInfo(boolean force) {
        if (loaded && !force) {
            return;
        }
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        String json = prefs.getString(KEY_INFO, null);
        try {
            babyPregnancyInfo = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, BabyPregnencyInfoDTO.class);
        } catch (RuntimeException e) {
            babyPregnancyInfo = null;
        }
        loaded = true;
    }

    /** Keeps the stage the user chose (null clears it). */
    public static synchronized void save(BabyPregnencyInfoDTO info) {
        babyPregnancyInfo = info;
        loaded = true;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_INFO, info == null ? null : JSON.toJSONString(info)).apply();
        }
    }
}
