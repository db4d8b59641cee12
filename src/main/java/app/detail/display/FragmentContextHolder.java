/*
 * Full-screen guide callback that keeps a detail player fragment and a context as final fields,
 * set once at construction.
 */
package app.detail.display;

import android.content.Context;

import core.modules.middleware.api.gesture.GestureProvider;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

/**
 * 持有播放页 Fragment 及其上下文
 */
public class FragmentContextHolder implements GestureProvider.FullScreenGuideCallback {
    public final DetailPlayerFragment fragment;
    public final Context context;

    public FragmentContextHolder(DetailPlayerFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }
}
