/*
 * Redirects intents whose URI matches a bottom tab route to MainPageNav tab navigation, returning
 * false after doing so and true to leave the intent alone.
 */
package activity.stack;

import android.content.Context;
import android.content.Intent;

import com.taobao.android.nav.Nav;

public final class NavHookInterceptor implements Nav.d_2 {

    @Override
    public boolean hook(Context what, Intent i) {
        int index = MainPageNav.indexOfIntent(i);
        // 带 FLAG_ACTIVITY_CLEAR_TOP 时不拦截
        if(index!=-1&&((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != Intent.FLAG_ACTIVITY_CLEAR_TOP)){
            MainPageNav.navToPageFromIntent(what, index, i);
            return false;
        }
        return true;
    }
}
