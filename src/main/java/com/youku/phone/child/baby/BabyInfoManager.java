package com.youku.phone.child.baby;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.youku.phone.child.dto.BabyInfoDTO;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.context.AppContext;
import app.main.phone.child.baby.callback.BabyInfoListener;

/**
 * The baby info of the child channel: held in memory, kept in the "yk_child_config" preferences
 * (key "yk_child_sp_baby_info_data"), and told to the listeners on the main thread when it changes.
 */
public class BabyInfoManager {

    public static final Companion Companion = new Companion();

    public static class Companion {
        private static final BabyInfoManager INSTANCE = new BabyInfoManager();

        public BabyInfoManager getInstance() {
            return INSTANCE;
        }
    }

    public final List<BabyInfoListener> listeners = new CopyOnWriteArrayList<>();
    private volatile BabyInfoDTO babyInfo;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BabyInfoDTO getBabyInfo() {
        return babyInfo;
    }

    /** Kotlin's default-argument form of updateBabyInfo: bit 2 of mask means notify is left at its default (true). */
    public static void updateBabyInfo$default(BabyInfoManager manager, BabyInfoDTO info, boolean notify, int mask) {
        manager.updateBabyInfo(info, (mask & 2) != 0 || notify);
    }

    /** Takes the info; with notify the listeners hear of it. */
    public void updateBabyInfo(BabyInfoDTO info, boolean notify) {
        babyInfo = info;
        if (notify) {
            refresh();
        }
    }

    /** The stored info is missing or differs from info. */
    public boolean shouldUpdate(BabyInfoDTO info) {
        BabyInfoDTO current = babyInfo;
        if (info == null) {
            return current != null;
        }
        return current == null || !JSON.toJSONString(info).equals(JSON.toJSONString(current));
    }

    /** Keeps the info in memory and in the preferences (null clears them). */
    public void persistBabyInfo(BabyInfoDTO info) {
        babyInfo = info;
        Context context = AppContext.getAppContext();
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("yk_child_config", Context.MODE_PRIVATE).edit();
        if (info == null) {
            editor.remove("yk_child_sp_baby_info_data");
        } else {
            editor.putString("yk_child_sp_baby_info_data", JSON.toJSONString(info));
        }
        editor.apply();
    }

    /** Tells the listeners the current info, on the main thread. */
    public void refresh() {
        final BabyInfoDTO info = babyInfo;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BabyInfoListener listener : listeners) {
                    listener.onBabyInfoChanged(info);
                }
            }
        });
    }
}
