/*
 * Runs when the privacy agreement is accepted: it clears the legal dialog state, starts boot,
 * stores that the privacy prompt need not show again, then asks for permissions.
 */
package app.localplayer.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.core.feature.device.CompatChecker;

import com.youku.localplayer.mvp.view.YkLocalVideoOpenActivity;

/**
 * 接受隐私协议的处理
 */
public class LegalAcceptTask implements Runnable {
    public final YkLocalVideoOpenActivity activity;

    public LegalAcceptTask(YkLocalVideoOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.e("ykLocalPlay","legal dialog onnext st");
        CompatChecker.legalDialogState = 0;
        YkLocalVideoOpenActivity.startBoot(activity);
        // 把是否显示弹窗记录下来
        SharedPreferences mSharedPreferences = activity.getSharedPreferences("UserPrivacy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("isShouldUserPrivacy", false);
        // apply writes to disk asynchronously; the in-memory value is updated at once.
        editor.apply();
        activity.requestPermission();
        Log.e("ykLocalPlay","legal dialog onnext ed ");
    }
}
