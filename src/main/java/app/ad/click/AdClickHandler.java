package app.ad.click;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;

import java.util.Map;

/**
 * Opens the landing page of a clicked ad.
 */
public class AdClickHandler {

    /**
     * Navigates to url, handing the tracking params (spm and the like) and the extras to the page
     * that opens. An empty url does nothing.
     */
    public static void handleClick(Context context, String title, String url, Bundle extras,
                                   Map<String, String> params) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        Nav.c(context).withExtras(bundle).toUri(url);
    }
}
