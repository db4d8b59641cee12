/*
 * Runs when the privacy agreement is declined: it clears the legal dialog state, stores that the
 * prompt need not show again, and switches the app to the mode from getBrowseModeConst. After that
 * it starts boot and requests permissions, as the accept path does.
 */
package app.localplayer.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.core.feature.device.CompatChecker;
import app.context.AppContext;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.youku.localplayer.mvp.view.YkLocalVideoOpenActivity;

public class LegalCancelTask implements Runnable {
    public final YkLocalVideoOpenActivity activity;

    public LegalCancelTask(YkLocalVideoOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.e("ykLocalPlay","legal dialog oncannel");
        CompatChecker.legalDialogState = 0;
        SharedPreferences mSharedPreferences = activity.getSharedPreferences("UserPrivacy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("isShouldUserPrivacy", false);
        // commit writes synchronously, so the flag is on disk before the mode switch and boot that
        // follow.
        editor.commit();

        ServiceFacade.switchMiveFen(AppContext.getAppContext(), ServiceFacade.getBrowseModeConst());
        YkLocalVideoOpenActivity.startBoot(activity);
        activity.requestPermission();
    }
}
