package app.danmaku.host;

import android.content.Context;

import app.platform.service.api.ui.ToastUtil2;

/**
 * The host's tips for the danmaku touch handling: each tip shows as a short toast.
 */
public class TipsService {

    public void showTips(String tips) {
        ToastUtil2.show(tips);
    }

    /** Shows the text of a string resource of the given context. */
    public void showTipsRes(Context context, int resId) {
        showTips(context.getString(resId));
    }
}
