/*
 * A Runnable that opens the tip activity over the current top activity. It does nothing when there
 * is no top activity or when the top activity is the welcome screen. It uses a new task and no
 * transition animation.
 */
package designate.mode.adolescent;

import android.app.Activity;
import android.content.Intent;

import app.framework.activity.ActivityProvider;

import com.youku.phone.ActivityWelcome;
import com.youku.phone.mivefen.hihonor.AdoHihonorTipActivity;

public final class TipActivityStarter implements Runnable {
    public static final TipActivityStarter INSTANCE = new TipActivityStarter();

    @Override
    public final void run() {
        Activity topActivity = ActivityProvider.getTopActivity();
        if (topActivity != null && !(topActivity instanceof ActivityWelcome)) {
            Intent intent = new Intent(topActivity, AdoHihonorTipActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            topActivity.startActivity(intent);
            // Passing 0 and 0 turns off both the enter and exit animations, so the tip appears at
            // once.
            topActivity.overridePendingTransition(0, 0);
        }
    }
}
