/*
 * Click handler for a tab in the fold-screen tab list. It moves the presenter's pager to the index
 * stored in the clicked view's tag, resets the style of each tab holder that is laid out,
 * highlights the clicked view and announces the switch. It reaches the presenter by casting the
 * adapter's listener to MultiScreenPresenterCallback, so the adapter must hold that type.
 */
package multiscreen.exp.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.multiscreen.hotvideo.MultiScreenUtils;

import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpPresenter;

public class TabViewClickListener implements View.OnClickListener {
    public final MultiScreenExpPresenter.FoldTabAdapter viewHolder;
    public final int position;

    public TabViewClickListener(MultiScreenExpPresenter.FoldTabAdapter viewHolder,int position) {
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MultiScreenExpPresenter.OnTabClickListener listener = viewHolder.listener;
        // The view's tag must hold an Integer page index; the pager uses this tag, while
        // notifyTabSwitch uses the position given to the constructor.
        int index = (Integer) v.getTag();
        MultiScreenPresenterCallback callback = (MultiScreenPresenterCallback) listener;
        ViewPager viewPager = callback.presenter.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
        // reset the style of every tab, then highlight the clicked one
        for (int i = 0; i < callback.presenter.tabModels.size(); i++) {
            MultiScreenExpPresenter.TabHolder tabHolder = (MultiScreenExpPresenter.TabHolder) callback.presenter.foldTabRecyclerView.findViewHolderForAdapterPosition(i);
            // Holders for positions that are not currently laid out come back null and are
            // skipped.
            if (tabHolder == null) {
                continue;
            }
            callback.presenter.updateTabStyle(tabHolder.titleView, false);
        }
        // The clicked view must be the title TextView itself for this cast to work.
        callback.presenter.updateTabStyle((TextView) v, true);
        MultiScreenUtils.notifyTabSwitch(position);

    }
}
