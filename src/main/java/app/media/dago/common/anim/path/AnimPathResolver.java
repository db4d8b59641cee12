package app.media.dago.common.anim.path;

import android.text.TextUtils;

import java.io.File;

import app.context.AppContext;
import common.collection.ListUtils;

/**
 * Where a downloaded live room animation is kept: files/ykl_animation/youku/&lt;md5 of url&gt;/
 * &lt;md5&gt;.mp4, the place LiveResourceUtils.hasCachedAnimation looks for it.
 */
public class AnimPathResolver {

    public static String resolve(String url) {
        if (TextUtils.isEmpty(url) || AppContext.getAppContext() == null) {
            return null;
        }
        String key = ListUtils.md5(url);
        File dir = new File(AppContext.getAppContext().getFilesDir(),
                "ykl_animation" + File.separator + "youku" + File.separator + key);
        return new File(dir, key + ".mp4").getAbsolutePath();
    }
}
