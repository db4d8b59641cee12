package core.base.ui.util;

import android.text.TextUtils;

import com.youku.resource.widget.YKImageView;

import java.util.Map;

/**
 * Image binding of card covers.
 */
public class ChatActionListener {

    /**
     * Shows the image at url in the view; an empty url leaves the view as it is. The flags,
     * listeners and extra params of the full form are not used by this loader.
     */
    public static void bindImage(YKImageView view, String url, boolean gif, boolean fade, Object successListener,
            Object failListener, Map params, boolean track) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.setImageUrl(url);
    }
}
