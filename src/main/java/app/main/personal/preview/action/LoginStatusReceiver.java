package app.main.personal.preview.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.personchannel.activitys.headpreview.HeadPreviewOthersActivity;

/** After a login the avatar preview opens again, so its pendant info is asked for the new user. */
public class LoginStatusReceiver extends BroadcastReceiver {

    public final HeadPreviewOthersActivity activity;

    public LoginStatusReceiver(HeadPreviewOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.isFinishing()) {
            activity.recreate();
        }
    }
}
