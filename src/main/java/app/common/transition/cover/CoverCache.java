package app.common.transition.cover;

import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cover views handed from a page to the page it opens, so the new page can animate from the
 * cover: stored under a tag (passed on as transitionCoverTag) and taken by the new page.
 */
public class CoverCache {
    private static final CoverCache INSTANCE = new CoverCache();

    public final Map<String, View> coverViews = new ConcurrentHashMap<>();

    public static CoverCache getInstance() {
        return INSTANCE;
    }

    /** Cover pictures of live rooms loaded ahead, by cover URL; each is taken (removed) once. */
    public final Map<String, android.graphics.drawable.Drawable> drawables = new ConcurrentHashMap<>();

    /**
     * The placeholder cover used when no picture was loaded ahead: the app's cover background.
     * dark asks for the dark variant (a black mask over it); newInstance gives a fresh drawable
     * instead of the shared constant state.
     */
    public android.graphics.drawable.Drawable getDefaultDrawable(android.content.Context context, boolean dark, boolean newInstance) {
        android.graphics.drawable.Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, com.hihonor.youku.video.R.drawable.cover_bg);
        if (drawable != null && newInstance) {
            drawable = drawable.mutate();
        }
        if (drawable != null && dark) {
            drawable.setColorFilter(0x66000000, android.graphics.PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }
}
