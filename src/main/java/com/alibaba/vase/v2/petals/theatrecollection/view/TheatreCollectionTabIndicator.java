/*
 * Shows a horizontally scrolling row of text tabs held in one LinearLayout, and cycles through
 * them on a timer. Every selection, whether from a user tap or from the timer via performClick,
 * runs through TabItemClickListener. It restyles all tabs and records the selected index. With a
 * listener set, it loads that tab's items from the presenter's model into the recycler adapter. It
 * then scrolls the row so the tab is visible and restarts the timer. The manualSelection flag is
 * shared: scrollToNextTab clears it before its synthetic click, the handler reads it to decide
 * whether to report a page event, then sets it back to true.
 */
package com.alibaba.vase.v2.petals.theatrecollection.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.resource.util.DimenUtils;
import app.feature.widget.petals.theatre.collection.presenter.TheatreTabClickListener;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.theatrecollection.contract.TheatreCollectionContract$Model;
import com.alibaba.vase.v2.petals.theatrecollection.contract.TheatreCollectionContract$View;
import com.alibaba.vase.v2.petals.theatrecollection.presenter.TheatreCollectionPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public class TheatreCollectionTabIndicator extends HorizontalScrollView {
    public static final int FIRST_INDEX = 0;
    /**
     * Advances one tab each time it fires; startAutoScroll posts it, and every click re-posts it,
     * so the cycle keeps going until the view stops running it.
     */
    public Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            TheatreCollectionTabIndicator.this.scrollToNextTab();
        }
    };
    public Context context;
    /**
     * True for user taps; false only during the click that scrollToNextTab triggers.
     */
    public boolean manualSelection = true;
    /**
     * Delay between automatic advances in milliseconds; setScrollInterval takes seconds.
     */
    public int scrollInterval = 3000;
    public int screenWidth;
    public int selectedColor = -1;
    /**
     * Position in tabContainer of the highlighted tab; scrollToTab and scrollToNextTab also use it
     * as a cursor.
     */
    public int selectedIndex;
    public int itemSpacing;
    public int horizontalSpacing;
    public TabItemClickListener itemClickListener = new TabItemClickListener();
    public LinearLayout tabContainer;
    public TabClickListener tabClickListener;
    public int unselectedColor = -855638017;

    public TheatreCollectionTabIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public class TabItemClickListener implements View.OnClickListener {
        private TabItemClickListener() {
        }

        @Override
        public void onClick(View view) {
            // The loop marks exactly the child that matches the clicked view as selected and all
            // others unselected; if the view is not a child, selectedIndex keeps its old value.
            if (view.getParent() instanceof ViewGroup) {
                int i = 0;
                while (i < TheatreCollectionTabIndicator.this.tabContainer.getChildCount()) {
                    if (view == TheatreCollectionTabIndicator.this.tabContainer.getChildAt(i)) {
                        TheatreCollectionTabIndicator.this.updateTabStyle((TextView) TheatreCollectionTabIndicator.this.tabContainer.getChildAt(i), true);
                        TheatreCollectionTabIndicator.this.selectedIndex = i;
                    } else {
                        TheatreCollectionTabIndicator.this.updateTabStyle((TextView) TheatreCollectionTabIndicator.this.tabContainer.getChildAt(i), false);
                    }
                    i++;
                }
                String title = ((TextView) view).getText().toString();
                TabClickListener listener = TheatreCollectionTabIndicator.this.tabClickListener;
                if (listener != null) {
                    // Both values are captured here because manualSelection is reset to true
                    // further down.
                    int position = TheatreCollectionTabIndicator.this.selectedIndex;
                    boolean manual = TheatreCollectionTabIndicator.this.manualSelection;
                    TheatreCollectionPresenter presenter = ((TheatreTabClickListener) listener).presenter;
                    // For an empty title, or a title the model has no items for, the adapter is
                    // left unchanged, but restyling, scrolling and the timer restart still happen.
                    if (!TextUtils.isEmpty(title)) {
                        List items = ((TheatreCollectionContract$Model) presenter.mModel).getItemsOfComponentTitle(title);
                        if (items != null) {
                            if (presenter.tileMode) {
                                // Tile mode shows at most 6 items: 10 items show the first 6, and
                                // 4 show all 4. The list mode shows all items and jumps back to
                                // the top.
                                int count = Math.min(items.size(), 6);
                                ((VBaseAdapter) ((TheatreCollectionContract$View) presenter.mView).getRecyclerView().getAdapter()).setData(items.subList(0, count));
                                ((VBaseAdapter) ((TheatreCollectionContract$View) presenter.mView).getRecyclerView().getAdapter()).setItemCount(count);
                                ((TheatreCollectionContract$View) presenter.mView).getRecyclerView().getAdapter().notifyDataSetChanged();
                            } else {
                                ((VBaseAdapter) ((TheatreCollectionContract$View) presenter.mView).getRecyclerView().getAdapter()).setData(items);
                                ((VBaseAdapter) ((TheatreCollectionContract$View) presenter.mView).getRecyclerView().getAdapter()).setItemCount(items.size());
                                ((TheatreCollectionContract$View) presenter.mView).getRecyclerView().getAdapter().notifyDataSetChanged();
                                ((TheatreCollectionContract$View) presenter.mView).getRecyclerView().scrollToPosition(0);
                            }
                            ((TheatreCollectionContract$Model) presenter.mModel).updateCurrentComponent(title);
                            // Style is rebound and views re-initialised only after the model
                            // switches to the new component, so they pick up that component's
                            // data.
                            IContract$View contractView = (TheatreCollectionContract$View) presenter.mView;
                            contractView.bindStyle(contractView.getStyleVisitor());
                            presenter.initViews();
                            ((TheatreCollectionContract$Model) presenter.mModel).setIndicatorSelectedPosition(position);
                            // Only user taps report a page event; timer-driven advances do not.
                            if (manual) {
                                presenter.reportPageEvent();
                            }
                        }
                    }
                }
                // Restored so the next click counts as manual unless scrollToNextTab clears it
                // again.
                TheatreCollectionTabIndicator.this.manualSelection = true;
                // Scroll so that the clicked tab is fully visible
                int visibleWidth = MiscUtils.subtractDimen(R.dimen.youku_margin_left, 2, TheatreCollectionTabIndicator.this.screenWidth);
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int left = location[0] - DimenUtils.getDimen(R.dimen.youku_margin_left);
                // rightSpace is the gap between the tab's right edge and the visible width.
                // Example: with visibleWidth 1000, left 900 and a 150-wide tab, rightSpace is -50;
                // if minSpace is 40, the row scrolls right by 90. Otherwise, a tab starting left
                // of itemSpacing scrolls the row left by the shortfall.
                int rightSpace = visibleWidth - (view.getWidth() + left);
                int minSpace = TheatreCollectionTabIndicator.this.horizontalSpacing + TheatreCollectionTabIndicator.this.itemSpacing;
                if (rightSpace < minSpace) {
                    TheatreCollectionTabIndicator.this.smoothScrollBy(minSpace - rightSpace, 0);
                } else if (left < TheatreCollectionTabIndicator.this.itemSpacing) {
                    TheatreCollectionTabIndicator.this.smoothScrollBy(left - TheatreCollectionTabIndicator.this.itemSpacing, 0);
                }
                // The full interval is restarted after every selection, so a user tap delays the
                // next automatic advance.
                TheatreCollectionTabIndicator.this.startAutoScroll();
            }
        }
    }

    /** Selects the next tab, wrapping around to the first one after the last. */
    public final void scrollToNextTab() {
        // Wraps around: at the last index the cursor becomes -1 so the next step lands on 0. With
        // 3 tabs and index 2, tab 0 is selected next.
        if (this.selectedIndex >= this.tabContainer.getChildCount() - 1) {
            this.selectedIndex = -1;
        }
        TextView textView = (TextView) this.tabContainer.getChildAt(this.selectedIndex + 1);
        // Marks the coming click as automatic; the click handler sets the flag back to true
        // afterwards.
        this.manualSelection = false;
        Logger2.logVerbose("TheatreCollectionTabIndicator", " scrollToNextTab processed");
        textView.performClick();
    }

    public final void updateTabStyle(TextView textView, boolean selected) {
        if (selected) {
            textView.setTextColor(this.selectedColor);
            // Style 1 is bold and 0 is normal; the tag stores the selection state on the view
            // itself.
            textView.setTypeface(Typeface.DEFAULT, 1);
            textView.setTag(R.id.theatre_collection_tab_indicator_selected, true);
            return;
        }
        textView.setTextColor(this.unselectedColor);
        textView.setTypeface(Typeface.DEFAULT, 0);
        textView.setTag(R.id.theatre_collection_tab_indicator_selected, false);
    }

    public boolean isTabNode(Node node) {
        JSONObject data;
        // A node counts as a tab only if it is non-null, its type equals 14193, and its data has a
        // non-empty title; a null data object yields false.
        return node != null && node.getType() == 14193 && (data = node.data) != null && !TextUtils.isEmpty(data.getString("title"));
    }

    public void scrollToTab(int index) {
        // With fewer than two tabs nothing is selected or scrolled.
        if (this.tabContainer.getChildCount() <= 1) {
            return;
        }
        // Setting the cursor one below the target makes scrollToNextTab's +1 land on it: index 2
        // sets 1 and selects tab 2, and index 0 sets -1 and selects tab 0.
        this.selectedIndex = index - 1;
        scrollToNextTab();
    }

    public void setScrollInterval(int seconds) {
        // Example: 5 seconds becomes 5000 milliseconds.
        this.scrollInterval = seconds * 1000;
    }

    public void setTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }

    public interface TabClickListener {
    }

    public TheatreCollectionTabIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Lets onDraw run for this scroll view.
        setWillNotDraw(false);
        this.context = context;
        LinearLayout container = new LinearLayout(context);
        this.tabContainer = container;
        // The container is the only direct child, as HorizontalScrollView allows; tabs go inside
        // it.
        addView(container);
        setHorizontalScrollBarEnabled(false);
        // Read once here and used later to work out the visible width when scrolling to a clicked
        // tab.
        this.screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        this.itemSpacing = DimenUtils.getDimen(R.dimen.dim_7);
        this.horizontalSpacing = DimenUtils.getDimen(R.dimen.youku_horz_spacing_l);
    }

    public void startAutoScroll() {
        // A single tab or none never starts the timer.
        boolean hasMultipleTabs = this.tabContainer.getChildCount() > 1;
        if (!hasMultipleTabs) {
            return;
        }
        // Any pending post is removed first, so at most one advance is queued at a time.
        removeCallbacks(this.autoScrollRunnable);
        postDelayed(this.autoScrollRunnable, (long) this.scrollInterval);
    }
}
