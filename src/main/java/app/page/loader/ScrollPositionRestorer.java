/*
 * Repositions the owner's RecyclerView after its content changes, choosing a target by the page
 * bundle's isSticky flag. Sticky pages scroll to the current tab's saved position, or to the
 * owner's anchorIndex, offset by a shared "offset" value. Non-sticky pages keep the first visible
 * row if it lies above anchorIndex and otherwise jump to anchorIndex. An initial run on a sticky
 * page hides the list and does not show it again, so a later run with initial false is needed to
 * make it visible.
 */
package app.page.loader;

import android.view.View;

import app.log3.Logger2;

import com.taobao.tao.log.TLog;
import com.youku.arch.v2.pom.BasicModuleValue;

public class ScrollPositionRestorer implements Runnable {
    /**
     * True for a first pass, which may hide the list and skips the saved-position branch.
     */
    public final boolean initial;
    public final MultiFeedModule owner;

    public ScrollPositionRestorer(MultiFeedModule owner, boolean initial) {
        this.owner = owner;
        this.initial = initial;
    }

    @Override
    public void run() {
        try {
            boolean isSticky = owner.getPageContext().getBundle().getBoolean("isSticky", false);
            if (initial && isSticky && owner.hasRecyclerView()) {
                owner.getPageContext().getFragment().getRecyclerView().setVisibility(View.INVISIBLE);
            }
            if (isSticky) {
                // Defaults to 0 when the page's concurrent map has no "offset"; a non-Integer
                // value throws and is swallowed below.
                int anchor_avg_height = 0;
                if ((owner.getPageContext() != null) && owner.getPageContext().getConcurrentMap() != null && owner.getPageContext().getConcurrentMap().containsKey("offset")) {
                    anchor_avg_height = (Integer) owner.getPageContext().getConcurrentMap().get("offset");
                }
                BasicModuleValue moduleValue = owner.getTabValue(owner.currentIndex);
                if (MultiFeedModule.anchorPosEnabled && !initial && (moduleValue != null) && (moduleValue.getExtraExtend() != null) && moduleValue.getExtraExtend().containsKey("lastPosition") && moduleValue.getExtraExtend().containsKey("lastOffset")) {
                    int anchor_pos = (Integer) moduleValue.getExtraExtend().get("lastPosition");
                    int anchor_offset = (Integer) moduleValue.getExtraExtend().get("lastOffset");
                    if (MultiFeedModule.hasRecycleViewSettings(owner)) {
                        // The map offset wins only when both values are negative and it lies
                        // further up. For example, map -300 with saved -100 scrolls by -300, while
                        // saved -100 with map 0 uses -100.
                        if (anchor_avg_height < anchor_offset && anchor_avg_height < 0 && anchor_offset < 0) {
                            TLog.logi(MultiFeedModule.TAG, "20开始定位，位置为：" + anchor_pos + " " + anchor_avg_height);
                            owner.getPageContext().getFragment().getRecycleViewSettings().layoutManager.scrollToPositionWithOffset(anchor_pos, anchor_avg_height);
                        } else {
                            TLog.logi(MultiFeedModule.TAG, "20开始定位，位置为：" + anchor_pos + " " + anchor_offset);
                            owner.getPageContext().getFragment().getRecycleViewSettings().layoutManager.scrollToPositionWithOffset(anchor_pos, anchor_offset);
                        }
                    }
                    if (owner.hasRecyclerView()) {
                        owner.getPageContext().getFragment().getRecyclerView().setVisibility(View.VISIBLE);
                    }
                } else {
                    TLog.logi(MultiFeedModule.TAG, "21开始定位，位置为：" + owner.anchorIndex + " 0");
                    if (MultiFeedModule.hasRecycleViewSettings(owner)) {
                        owner.getPageContext().getFragment().getRecycleViewSettings().layoutManager.scrollToPositionWithOffset(owner.anchorIndex, anchor_avg_height);
                    }
                }
            } else if (owner.hasLayoutChild()) {
                View view = owner.getPageContext().getFragment().getRecyclerView().getLayoutManager().getChildAt(0);
                int pos = owner.getPageContext().getFragment().getRecyclerView().getLayoutManager().getPosition(view);
                int offset = view.getTop();
                if (MultiFeedModule.hasRecycleViewSettings(owner)) {
                    // Example: with anchorIndex 5 and first visible row 2 at top -40, row 2 is
                    // re-applied at -40; a first row of 7 jumps back to row 5 at offset 0.
                    if (pos < owner.anchorIndex) {
                        TLog.logi(MultiFeedModule.TAG, "10开始定位，位置为：" + pos + " " + offset);
                        owner.getPageContext().getFragment().getRecycleViewSettings().layoutManager.scrollToPositionWithOffset(pos, offset);

                    } else {
                        TLog.logi(MultiFeedModule.TAG, "11开始定位，位置为：" + owner.anchorIndex + " 0");
                        owner.getPageContext().getFragment().getRecycleViewSettings().layoutManager.scrollToPositionWithOffset(owner.anchorIndex, 0);
                    }
                }
            }
            if (!initial && owner.hasRecyclerView()) {
                owner.getPageContext().getFragment().getRecyclerView().setVisibility(View.VISIBLE);
            }
        } catch (Throwable th) {
            if (Logger2.debugEnabled) {
                th.printStackTrace();
            }
        }
    }
}
