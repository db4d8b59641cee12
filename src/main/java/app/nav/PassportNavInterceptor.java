package app.nav;

import android.content.Intent;
import android.net.Uri;

import com.taobao.android.nav.Nav;
import com.youku.usercenter.passport.api.Passport;

/**
 * Before an account page ("youku://passport/...") opens, finishes a passport start that was
 * left lazy at boot (Passport.lazyInitializer), so the page finds the account service ready.
 */
public class PassportNavInterceptor implements Nav.e_2 {

    @Override
    public boolean beforeNavTo(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || !uri.toString().startsWith("youku://passport/")) {
            return true;
        }
        Object lazy = Passport.lazyInitializer;
        if (lazy instanceof Runnable) {
            Passport.lazyInitializer = null;
            ((Runnable) lazy).run();
        }
        return true;
    }
}
