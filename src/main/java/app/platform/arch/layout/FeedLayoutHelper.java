package app.platform.arch.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/**
 * Linear block layout of a feed component that tells its listener when the block's first view
 * comes on screen and when it leaves it.
 */
public class FeedLayoutHelper extends LinearLayoutHelper {
    public LayoutListener layoutListener;
    /** The block's first view seen on the last layout pass, null while it is off screen. */
    private View attachedView;

    public FeedLayoutHelper() {
        super(0);
    }

    /**
     * Called before each layout pass: looks for the block's first view among the laid out views
     * and reports the change to the listener.
     */
    public void b(RecyclerView.Recycler recycler, RecyclerView.State state, LayoutManagerHelper helper) {
        View view = null;
        if (helper instanceof RecyclerView.LayoutManager && getItemCount() > 0) {
            view = ((RecyclerView.LayoutManager) helper).findViewByPosition(getRange().getLower());
        }
        if (view == attachedView) {
            return;
        }
        View old = attachedView;
        attachedView = view;
        if (layoutListener != null) {
            if (old != null) {
                layoutListener.onViewDetached(old);
            }
            if (view != null) {
                layoutListener.onViewAttached(view);
            }
        }
    }

    public interface LayoutListener {
        void onViewAttached(View view);

        void onViewDetached(View view);
    }
}
