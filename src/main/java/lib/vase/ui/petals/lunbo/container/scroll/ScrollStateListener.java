package lib.vase.ui.petals.lunbo.container.scroll;

import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vasecommon.petals.lunbomulti.container.widget.LunboViewGroup;

/**
 * Keeps the page list around the carousel from taking over the gesture while the user drags the
 * carousel sideways.
 */
public class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final LunboViewGroup group;

    public ScrollStateListener(LunboViewGroup group) {
        this.group = group;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ViewParent parent = group.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(newState == RecyclerView.SCROLL_STATE_DRAGGING);
        }
    }
}
