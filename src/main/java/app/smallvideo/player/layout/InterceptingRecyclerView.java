/*
 * Horizontal list whose scrolling and touch handling are both switched off while the wrapper
 * layout's canScroll is false. When the list cannot scroll further in a positive horizontal
 * direction and the wrapper has a horizontal scroll listener, it reports an uploader click tagged
 * scrollEnter through the feed presenter. It skips that report when the host fragment's parent can
 * still scroll. It also lazily caches a paging touch slop in the wrapper's playerPosition.
 */
package app.smallvideo.player.layout;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.android.smallvideo.petals.svfeed.presenter.SmallVideoFeedPresenter;
import com.youku.android.smallvideo.petals.svvideo.layout.SvPlayerContainerWrapperLayout;
import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;

import app.common.helpers.MiscUtils;

import java.util.HashMap;

public class InterceptingRecyclerView extends RecyclerView {

    /**
     * Shared wrapper; canScroll, horizontalScrollListener and playerPosition are read here, and
     * playerPosition is also written.
     */
    public final SvPlayerContainerWrapperLayout containerLayout;

    public InterceptingRecyclerView(SvPlayerContainerWrapperLayout smallVideoDxContainerLayout, Context context) {
        super(context);
        containerLayout = smallVideoDxContainerLayout;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return super.canScrollVertically(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!containerLayout.canScroll) {
            return false;
        }

        boolean canScrollHorizontally = super.canScrollHorizontally(direction);
        if (!canScrollHorizontally && containerLayout.horizontalScrollListener != null && direction > 0) {
            // playerPosition is filled once with the scaled paging touch slop and kept on the
            // wrapper for later calls.
            if (containerLayout.playerPosition <= 0) {
                ViewConfiguration vc = ViewConfiguration.get(this.getContext());
                containerLayout.playerPosition = vc.getScaledPagingTouchSlop();
            }
            // direction is compared against that cached value, so the report only runs for
            // direction values greater than it.
            if (direction > containerLayout.playerPosition) {
                // The casts require the listener to be an SvVideoPresenter and its feedPresenter a
                // SmallVideoFeedPresenter; any other type throws ClassCastException.
                SvVideoPresenter mPresenter = (SvVideoPresenter) containerLayout.horizontalScrollListener;
                Fragment fragment = mPresenter.getFragment();
                if (fragment != null && fragment.getView() != null && fragment.getView().getParent() != null) {
                    ViewGroup viewGroup = (ViewGroup) fragment.getView().getParent();
                    // A fragment without a tab_pos argument yields -1, which reports without
                    // consulting the parent.
                    int position = fragment.getArguments().getInt("tab_pos", -1);
                    // Report the scroll entry unless the parent pager can still take the scroll
                    if (position == -1 || !viewGroup.canScrollHorizontally(48)) {
                        HashMap trackInfo = MiscUtils.newHashMap("spmD", "scrollEnter");
                        ((SmallVideoFeedPresenter) mPresenter.feedPresenter).interactivePresenter.onUploaderClick(trackInfo);
                    }
                }

            }

        }

        // The result is the list's own answer whether or not a report was made.
        return canScrollHorizontally;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here drops the whole gesture, not just its horizontal part.
        if (!containerLayout.canScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
