/*
 * Scrolls a feed module's list to the first component that holds an item updated in the current
 * hour of day or later. It reads the owner's modules list at owner.moduleIndex, and it acts unless
 * that module's property is a BasicModuleValue whose extra map holds both lastPosition and
 * lastOffset. The scan runs on the UI thread. A match nudges the list by one pixel, then after 100
 * ms passes the position to owner.scrollToOffset with an offset taken from a dimension resource.
 */
package app.feed.module;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.detail.switches.DetailIntentParser;
import app.core.resource.util.DimenUtils;

import java.util.Calendar;

public class ResumePositionScroller implements Runnable{

    /**
     * Read afresh on each run, so its modules and moduleIndex must be valid when the task runs,
     * not only when it is built.
     */
    public final PageModule owner;

    public ResumePositionScroller(PageModule owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The negated test lets the scan run only when no saved lastPosition and lastOffset pair
        // exists; a module that has both keeps its saved place and nothing happens.
        if(!(owner.modules.get(owner.moduleIndex) != null && (owner.modules.get(owner.moduleIndex).getProperty() instanceof BasicModuleValue) &&
                ((BasicModuleValue) owner.modules.get(owner.moduleIndex).getProperty()).getExtraExtend() != null &&
                ((BasicModuleValue) owner.modules.get(owner.moduleIndex).getProperty()).getExtraExtend().containsKey("lastPosition") &&
                ((BasicModuleValue) owner.modules.get(owner.moduleIndex).getProperty()).getExtraExtend().containsKey("lastOffset"))){
            // The scan and the scroll run on the UI thread because they read components and drive
            // the RecyclerView.
            owner.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Stays -1 when no item matches, and the lastIndex > 1 check below then does
                    // no scroll.
                    int position = -1;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // Only the hour of day is compared, not the date: at 14:30 an item updated at
                    // 15:05 on any day matches, while one updated at 09:00 does not.
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    IModule itemIDModule = owner.modules.get(owner.moduleIndex);
                    // Find the first component holding an item updated at or after the current hour
                    for (int i = 0; i < itemIDModule.getComponents().size(); i++) {
                        ModuleComponent componentItem = (ModuleComponent) itemIDModule.getComponents().get(i);
                        boolean findResult = false;
                        for (int j = 0; j < componentItem.getItems().size(); j++) {
                            Node node = DebugModule.getBasicItemValue((ComponentItem) componentItem.getItems().get(j));
                            if(node != null && node.data != null && node.data.containsKey("updateTime")){
                                long time = node.data.getLongValue("updateTime");
                                // Times below 1000 are skipped rather than compared as a
                                // near-epoch time.
                                if(time < 1000) continue;
                                // The shared calendar is reused; the current hour is already saved
                                // in hour, so overwriting its time loses nothing.
                                calendar.setTimeInMillis(node.data.getLongValue("updateTime"));
                                int itemHour = calendar.get(Calendar.HOUR_OF_DAY);
                                if(itemHour >= hour){
                                    position = DetailIntentParser.computeItemOffset(componentItem);
                                    findResult = true;
                                    break;
                                }
                            }
                        }
                        // Stops the outer loop at the first matching component, so later
                        // components never win even if they also match.
                        if(findResult) break;
                    }
                    // Nudge the list by one pixel, then scroll to the matched component after a short delay
                    final int lastIndex = position;
                    // Positions -1, 0 and 1 are not scrolled to, and the null checks skip the
                    // scroll when the page has no fragment or list yet.
                    if(lastIndex > 1 && owner.getPageContext() != null && owner.getPageContext().getFragment() != null &&
                            owner.getPageContext().getFragment().getRecyclerView() != null){
                        owner.getPageContext().getFragment().getRecyclerView().smoothScrollBy(0, 1);
                        // lastIndex is final so this delayed task can use it, and scrollToOffset
                        // runs 100 ms after the one-pixel nudge.
                        owner.getPageContext().getFragment().getRecyclerView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The dimension resource is turned into pixels each time the
                                // delayed task runs.
                                int offset = DimenUtils.toPixels(R.dimen.resource_size_87);
                                owner.scrollToOffset(lastIndex, offset);
                            }
                        }, 100);

                    }
                }
            });
        }
    }
}
