/*
 * Scroll listener for the main result list that drives the scene header and filter. On the first
 * tab with a styled search context, it measures how far the list has scrolled, converts that into
 * a progress against 88 dp, and pushes the progress to both the fragment and the hosting activity.
 * On any tab, a downward scroll of more than 10 px collapses an open attribute filter.
 */
package app.search.result.listeners;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.debug.api.config.DebugConfig;
import app.home.util.HomeUtils;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;
import com.renvomex.searchsdk.new_arch.search_context.ResultPageSearchContext;

public class SearchSceneScrollListener extends RecyclerView.OnScrollListener {
    public final NewArchSearchResultFragment fragment;

    public SearchSceneScrollListener(NewArchSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Scene updates apply only when mPosition is 0 and the search context carries a style.
        if (fragment.mPosition == 0 && fragment.mSearchContext != null && fragment.mSearchContext.style != null) {
            float scrollHeight = recyclerView.computeVerticalScrollOffset();
            int firstPosition = 0;

            // For other layout managers, firstPosition stays 0 and the standard vertical scroll
            // offset is used as is.
            if (recyclerView.getLayoutManager() instanceof VirtualLayoutManager) {
                VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
                firstPosition = layoutManager.findFirstVisibleItemPosition();
                int count = layoutManager.getChildCount();
                // 无法计算偏移时为-1
                int offset = -1;

                // The offset stays -1 when there are no children or when the section index falls
                // outside q.
                if (count != 0) {
                    View child = layoutManager.getChildAt(0);
                    if (child != null) {
                        int childPos = layoutManager.getPosition(child);
                        int sectionIndex = layoutManager.g(new android.util.Range<>(childPos, childPos));

                        // Otherwise, the offset starts at the negated c_4.e value of the first
                        // child, and the Integer second value of every non-null pair in q before
                        // the child's section index is added to it.
                        if (sectionIndex >= 0 && sectionIndex < layoutManager.q.size()) {
                            offset = -layoutManager.c_4.e(child);
                            for (int i = 0; i < sectionIndex; i++) {
                                Pair size = layoutManager.q.get(i);
                                if (size != null) {
                                    offset += (Integer) size.second;
                                }
                            }
                        }
                    }
                }
                // The measured offset replaces the standard scroll offset. The activity also
                // receives the first visible position, through hideSceneBg.
                scrollHeight = offset;
                Activity activity = fragment.getActivity();
                if (activity instanceof NewArchSearchResultActivity) {
                    ((NewArchSearchResultActivity) activity).hideSceneBg(firstPosition);
                }
            }
            // Because && binds tighter than ||, the scene updates either when the list is within
            // 88 dp of the top with position 0 or 1 showing, or whenever screenProgress is not 1,
            // regardless of distance.
            if (Math.abs(scrollHeight) < HomeUtils.dpToPx(DebugConfig.getAppContext(), 88.0F) && firstPosition <= 1 || fragment.screenProgress != 1) {
                // Example: if 88 dp is 264 px, a 132 px offset gives 0.5. Progress is not capped,
                // so 528 px gives 2.0 on the screenProgress branch.
                double progress = (double) Math.abs(scrollHeight) / HomeUtils.dpToPx(DebugConfig.getAppContext(), 88.0F);

                fragment.updateScene(fragment.mSearchContext.style, progress);
                Activity activity = fragment.getActivity();
                if (activity instanceof NewArchSearchResultActivity) {
                    ((NewArchSearchResultActivity) activity).updateScene(fragment.mSearchContext.style, progress);
                }
            }
        }

        // 向下滚动时，自动折叠
        if (dy > 10 && fragment.filterVisible) {
            // The flag is cleared before toggling, so later scroll events in the same gesture do
            // not collapse the filter again.
            fragment.filterVisible = false;
            fragment.toggleAttributesFilter(true, true);
            fragment.updateFilterButton();
        }
    }

}
