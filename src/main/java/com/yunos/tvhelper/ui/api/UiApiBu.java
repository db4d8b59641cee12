package com.yunos.tvhelper.ui.api;

public class UiApiBu {
    public static Object api() {
        return null;
    }
    private static com.yunos.tvhelper.ui.api.UiApiBu sInstance;
    public static com.yunos.tvhelper.ui.api.UiApiBu instance() {
        if (sInstance == null) {
            synchronized (UiApiBu.class) {
                if (sInstance == null) {
                    sInstance = new UiApiBu();
                }
            }
        }
        return sInstance;
    }
    public void showUserGuide(android.app.Activity p0) {
    }

    /** The casting UI bundle that the TV helper's start loaded; null before that start. */
    public shared.tvhelper.biz.ui.api.Engine ui() {
        if (app.tvhelper.lego.LegoMgr.instance != null) {
            for (Object bundle : app.tvhelper.lego.LegoMgr.instance.bundles) {
                if (bundle instanceof shared.tvhelper.biz.ui.api.Engine) {
                    return (shared.tvhelper.biz.ui.api.Engine) bundle;
                }
            }
        }
        return null;
    }

    /** Opens the web page at url in a browser from the activity; a missing activity or page does nothing. */
    public void openUrl(android.app.Activity activity, String url) {
        if (activity == null || android.text.TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            android.util.Log.w("UiApiBu", "no activity for " + url, e);
        }
    }
}
