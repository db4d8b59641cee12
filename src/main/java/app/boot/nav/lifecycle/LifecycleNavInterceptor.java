package app.boot.nav.lifecycle;

import android.content.Intent;
import android.net.Uri;

import com.taobao.android.nav.Nav;
import com.youku.phone.boot.LaunchStatus;

/**
 * First of the navigation preprocessors: tells the launch status each uri the app navigates to,
 * so an arousing start knows the page it led to. Never stops a navigation.
 */
public class LifecycleNavInterceptor implements Nav.e_2 {

    @Override
    public boolean beforeNavTo(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri != null) {
            LaunchStatus.instance.refreshUri(uri.toString());
        }
        return true;
    }
}
