/*
 * Passes AsyncLayoutInflater completion straight to LazyInflateRelativeLayout.onInflated with the
 * same view, id and parent. The inflater delivers this callback on the main thread.
 */
package scroll.comment.lazy;

import android.view.View;
import android.view.ViewGroup;

import com.youku.planet.player.scrollcomment.niche4authorhold.view.lazy.LazyInflateRelativeLayout;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

/**
 * 将 inflate 完成的回调转发给 LazyInflateRelativeLayout
 */
public class LazyInflateCallback implements AsyncLayoutInflater.OnInflateFinishedListener {

    public final LazyInflateRelativeLayout layout;

    public LazyInflateCallback(LazyInflateRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onInflateFinished(View view, int viewId, ViewGroup containerView) {
        // No checks or changes are made here; the layout decides when the inflated view is ready.
        layout.onInflated(view, viewId, containerView);
    }
}
