package app.base.nav.action.navigator;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.youku.phone.cmsbase.dto.ActionDTO;

/**
 * Carries out a cms action: a JUMP_TO_NATIVE action opens the link in its value; a channel jump
 * (JUMP_TO_CHANNEL and the like) opens the home page, whose tab ActionCache has already picked.
 */
public class ActionNavigator {
    public static final String HOME_URL = "youku://root/tab/home";

    /** Opens what the action names; extras (may be null) go with the opened page. */
    public static boolean navigate(ActionDTO action, Context context, Bundle extras) {
        if (action == null || context == null) {
            return false;
        }
        String url = null;
        if ("JUMP_TO_NATIVE".equals(action.type) && action.extra != null && action.extra.value != null
                && action.extra.value.contains("://")) {
            url = action.extra.value;
        } else if (!TextUtils.isEmpty(action.value) && action.value.contains("://")) {
            url = action.value;
        }
        if (url == null) {
            url = HOME_URL;
        }
        Nav nav = new Nav(context);
        if (extras != null) {
            nav.l(extras);
        }
        return nav.k(url);
    }
}
