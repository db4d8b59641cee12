/*
 * Maps the Youku LOGIN and LOGOUT broadcasts to the same messages 1001 and 1002 that
 * LoginStateReceiver posts. BaseComicActivity registers it only for the yk channel.
 */
package app.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class YoukuLoginReceiver extends BroadcastReceiver{

    public final BaseComicActivity owner;

    public YoukuLoginReceiver(BaseComicActivity activity) {
        owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.youku.action.LOGIN".equals(intent.getAction())) {
            if (owner.handler != null) {
                owner.handler.sendEmptyMessage(1001);
            }
        } else if ("com.youku.action.LOGOUT".equals(intent.getAction())) {
            if (owner.handler != null) {
                owner.handler.sendEmptyMessage(1002);
            }
        }
    }

}
