package core.base.push.impl.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Address of the push delete feedback: the base url comes from remote config
 * (youku_push_config / push_delete_feedback_url, none by default), the message id is its "mid"
 * query parameter.
 */
public class HomePageContentDelegate {

    public static String getFeedbackBaseUrl() {
        return OrangeConfigImpl.a.a("youku_push_config", "push_delete_feedback_url", "");
    }

    /** The feedback url for message mid, or null when no base url is configured. */
    public static String buildFeedbackUrl(String mid) {
        String base = getFeedbackBaseUrl();
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        return Uri.parse(base).buildUpon().appendQueryParameter("mid", mid).build().toString();
    }
}
