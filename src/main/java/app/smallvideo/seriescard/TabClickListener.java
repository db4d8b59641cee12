/*
 * Handles a tap on one tab of an ad card: every tab is deselected and every content panel hidden,
 * then the tab and panel at this listener's index are selected and shown.
 */
package app.smallvideo.seriescard;

import android.view.View;
import android.widget.LinearLayout;

public class TabClickListener implements View.OnClickListener {
    public final int index;
    public final LinearLayout contents;
    public final LinearLayout tabs;
    public final AdCardViewImpl owner;

    public TabClickListener(AdCardViewImpl owner, LinearLayout tabs, LinearLayout content, int index) {
        this.owner = owner;
        this.tabs = tabs;
        this.contents = content;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Tabs and contents are paired by position, so contents needs at least as many children as
        // tabs, and index must be in range of both.
        for (int i = 0; i < this.tabs.getChildCount(); ++i) {
            AdCardViewImpl.setTabSelected(owner, this.tabs.getChildAt(i), false);
            this.contents.getChildAt(i).setVisibility(View.GONE);
        }

        AdCardViewImpl.setTabSelected(owner, this.tabs.getChildAt(this.index), true);
        this.contents.getChildAt(this.index).setVisibility(View.VISIBLE);
    }
}
