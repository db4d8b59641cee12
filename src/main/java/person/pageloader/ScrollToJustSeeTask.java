/*
 * Runnable that scrolls a PersonVideoFragment's list to the position from findPos, shifted by the
 * fragment's shouldScrollExtraNum. When that target lies past the loaded items and more pages
 * exist, it sets loadAgain, adds findPos to the offset and loads more. When no more pages exist,
 * it jumps to the last item.
 */
package person.pageloader;

import androidx.recyclerview.widget.RecyclerView;

import c.q0.g4.util.AppUtils2;
import app.page.loader.MultiFeedHost;
import c.q0.g4.util.PersonalPageUtil;

import com.youku.personchannel.onearch.PersonVideoFragment;

import java.util.Objects;

public final class ScrollToJustSeeTask implements Runnable {
    public final PersonVideoFragment fragment;

    public ScrollToJustSeeTask(PersonVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PersonVideoFragment personVideoFragment = this.fragment;
        final int findPos = personVideoFragment.findPos();
        PersonalPageUtil.logWithMethod(personVideoFragment.logTag, "scrollToJustSee", "findIndex" + findPos);
        // It posts whether the recent page number differs from 1 to the parent's event bus, even
        // when no position is found.
        AppUtils2.postEvent(personVideoFragment.getParentFragmentEventBus(), !Objects.equals(personVideoFragment.getRecentPageNo(), 1));
        // A findPos of -1, or a missing or empty adapter, ends the run without scrolling.
        if (findPos != -1) {
            RecyclerView recyclerView = personVideoFragment.getRecyclerView();
            Integer num = null;
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                num = adapter == null ? null : Integer.valueOf(adapter.getItemCount());
            }
            if (!(num == null || num.intValue() == 0)) {
                // Example: findPos 5, offset 2 and 20 items gives 5 < 18, so it scrolls to 7; with
                // only 6 items, 5 < 4 fails and the else branch runs.
                if (findPos < num.intValue() - personVideoFragment.getShouldScrollExtraNum()) {
                    RecyclerView recyclerView2 = personVideoFragment.getRecyclerView();
                    if (recyclerView2 != null) {
                        recyclerView2.scrollToPosition(personVideoFragment.getShouldScrollExtraNum() + findPos);
                    }
                } else {
                    // 目标位置还未加载时,先加载下一页再滚动
                    MultiFeedHost videoModule = personVideoFragment.getVideoModule();
                    Boolean hasNext = videoModule == null ? null : Boolean.valueOf(videoModule.hasNext());
                    // A missing video module leaves hasNext null, which throws here.
                    Objects.requireNonNull(hasNext);
                    if (hasNext.booleanValue()) {
                        personVideoFragment.setLoadAgain(true);
                        // Both loadAgain and the enlarged offset are set before loadMore is
                        // called.
                        personVideoFragment.setShouldScrollExtraNum(personVideoFragment.getShouldScrollExtraNum() + findPos);
                        MultiFeedHost videoModule2 = personVideoFragment.getVideoModule();
                        if (videoModule2 != null) {
                            videoModule2.loadMore();
                        }
                    } else {
                        RecyclerView recyclerView3 = personVideoFragment.getRecyclerView();
                        if (recyclerView3 != null) {
                            recyclerView3.scrollToPosition(num.intValue() - 1);
                        }
                    }
                }
            }
        }
    }
}
