/*
 * Runnable that clears the corner mark and the red dot from whichever tab view is bound to its
 * tabData. It casts its listener to TabMarkHelper to reach the tab layout and to call
 * updateTabMark before hiding both views. Nothing happens while listener is null, so both fields
 * must be set before the task is posted.
 */
package app.detail.tab;

import android.util.Log;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.newdetail.data.dto.DetailTabData;
import com.youku.newdetail.ui.view.NumberRunningTextView;
import com.youku.newdetail.ui.view.SimpleTabLayout;

import app.core.debug.api.config.DebugConfig;

public class TabAutoDisappearTask implements Runnable {

    public TabDisappearListener listener;
    public DetailTabData tabData;

    @Override
    public void run() {
        TabDisappearListener listener = this.listener;
        if (listener != null) {
            DetailTabData tabData = this.tabData;
            // The cast throws ClassCastException if the listener is any other implementation.
            TabMarkHelper helper = (TabMarkHelper) listener;
            if (DebugConfig.isDebug()) {
                Log.e("TabDisappearHelper", "onAutoDisappear: ");
            }
            SimpleTabLayout tabLayout = helper.tabLayout;
            if (tabLayout != null) {
                int tabCount = tabLayout.getTabCount();
                // Every tab is scanned, and the loop does not stop after the first match.
                for (int i = 0; i < tabCount; i++) {
                    View tabView = tabLayout.getTabAt(i).customView;
                    if (tabView != null) {
                        Object tag = tabView.getTag(R.id.detail_tab_item_view_content_data);
                        // only the tab bound to this task's data loses its mark and red dot
                        if (tag != null && tag == tabData) {
                            View markView = tabView.findViewById(R.id.tab_mark_id);
                            View redDotView = tabView.findViewById(R.id.red_dot_id);
                            DetailTabData data = (DetailTabData) tag;
                            // For a tab whose code matches planet, ignoring case, the counter is
                            // redrawn at its current value with animation turned off, and the
                            // right-corner image flag is cleared.
                            if ("planet".equalsIgnoreCase(data.code)) {
                                NumberRunningTextView numberView = (NumberRunningTextView) tabView.findViewById(R.id.tab_num);
                                numberView.showNumber(numberView.getPreStr(), numberView.currentNumber);
                                numberView.setNeedAnimal(false);
                                data.isShowingRightCornerImg = false;
                            }
                            helper.updateTabMark(tabView, redDotView);
                            markView.setVisibility(View.GONE);
                            redDotView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Declares no methods, and run() only works when the implementation is TabMarkHelper.
     */
    public interface TabDisappearListener {
    }
}
