/*
 * Turns the comic SDK's login and logout success broadcasts into messages 1001 and 1002 on the
 * owner's handler. The owner's handleMessage then calls onLoginSuccess or onLogoutSuccess on the
 * handler's thread.
 */
package app.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoginStateReceiver extends BroadcastReceiver{

    public final BaseComicActivity owner;

    public LoginStateReceiver(BaseComicActivity activity) {
        owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.ali.comic.sdk.login.success".equals(intent.getAction())) {
            // A message is dropped while the owner's handler is still null.
            if (owner.handler != null) {
                owner.handler.sendEmptyMessage(1001);
            }
        } else if ("com.ali.comic.sdk.logout.success".equals(intent.getAction())) {
            if (owner.handler != null) {
                owner.handler.sendEmptyMessage(1002);
            }
        }
    }

}
