/*
 * Draws the card as a horizontal row of pill-shaped text tabs and keeps one tab marked selected.
 * render rebuilds the row only when the DTO's hash changes, reusing item views cached by index. A
 * tap updates the shared DTO's selectedPosition, restyles the old and new tabs, scrolls the new
 * tab into view and calls the TabTitleComponent2. Scrolling the row far enough posts an exposure
 * event.
 */
package com.renvomex.searchsdk.new_arch.cards.quick_look_tab;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import app.chat.page.TabTitleComponent2;
import search.util.SearchUtils;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.new_arch.dto.QuickLookTabDTO;
import com.renvomex.searchsdk.new_arch.dto.QuickLookTabItemDTO;
import com.youku.resource.widget.YKTextView;
import com.youku.utils.ToastUtil;

import java.util.HashMap;

public class QuickLookTabCardV extends CardBaseView<QuickLookTabCardP> implements QuickLookTabCardContract.View<QuickLookTabDTO, QuickLookTabCardP> {


    private LinearLayout tableLayout;
    private YKTextView selectedTextView;
    private HorizontalScrollView tabScrollView;
    /**
     * Inflated tab views, keyed by position. They are kept across renders, so a later DTO reuses
     * the view at the same index.
     */
    private HashMap<Integer, View> itemViews = new HashMap<>();
    /**
     * Hash of the last rendered DTO. addTabItems compares against it to skip rebuilding the same
     * DTO.
     */
    private int mDataId = 0;
    /**
     * Scroll position at the last exposure post. A value of -1 means no scroll callback has
     * arrived yet.
     */
    private int mLastScrollX = -1;

    public QuickLookTabCardV(View itemView) {
        super(itemView);
        tabScrollView = (HorizontalScrollView) itemView.findViewById(R.id.tab_scrollview);
        tableLayout = (LinearLayout) itemView.findViewById(R.id.tab_linear_layout);

        SearchUtils.bindChildGroup(getRenderView(), tabScrollView);

        tabScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The first callback only records a baseline, so the initial scroll never posts an
                // exposure event.
                if (mLastScrollX == -1) {
                    mLastScrollX = scrollX;
                    return;
                }

                // post an exposure event once the tabs have scrolled far enough
                if (mPresenter.getIItem() != null && Math.abs(scrollX - mLastScrollX) > 144) {
                    // Moving the baseline means each further event needs another 144 px of travel
                    // from this point.
                    mLastScrollX = scrollX;
                    mPresenter.getIItem().getPageContext().getEventBus()
                            .post(UTExposureDelegateBase.obtainUTEvent());
                }
            }
        });
    }

    /**
     * Rebuilds the tab row from dto.itemDTOs. A DTO with the same hash as the last one returns at
     * once, leaving the current tabs and selection untouched.
     */
    private void addTabItems(QuickLookTabDTO dto) {
        if (mDataId != dto.hashCode()) {
            mDataId = dto.hashCode();
            selectedTextView = null;
            // Cached views must be detached here first, because adding a view that still has a
            // parent throws IllegalStateException.
            tableLayout.removeAllViews();
        } else {
            return;
        }

        for (int index = 0; index < dto.itemDTOs.size(); index++) {
            QuickLookTabItemDTO item = dto.itemDTOs.get(index);
            View view = getItemView(index);

            YKTextView ykTextView = (YKTextView) view.findViewById(R.id.tab_item_text);
            ykTextView.setTag(index);

            String title = item.title;
            if (title != null) {
                ykTextView.setText(title);
            }

            ykTextView.setTextColor(ListUtils.getNormalTextColor());

            // The height is 0 until layout, so the background is built in a posted task. The
            // corner radius is half the height, which gives the tab round ends.
            ykTextView.post(new Runnable() {
                @Override
                public void run() {
                    ykTextView.setBackground(getItemBackgroundDrawable(ykTextView.getHeight()));
                }
            });

            ykTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network the tap only shows a toast, and the selection stays as it
                    // was. Tapping the tab that is already selected also does nothing.
                    if (!ListUtils.isNetworkAvailable()) {
                        ToastUtil.showToast(mContext, "当前无网络连接");
                        return;
                    }

                    if (selectedTextView != v) {

                        // The selection changes only when the presenter's item belongs to a
                        // TabTitleComponent2; otherwise the tap is dropped.
                        if (v.getTag() instanceof Integer)
                            if (mPresenter.getIItem() != null && mPresenter.getIItem().getComponent() instanceof TabTitleComponent2) {

                                if (null != selectedTextView) {
                                    selectedTextView.setSelected(false);
                                    selectedTextView.setTypeface(null, Typeface.NORMAL);
                                }
                                selectedTextView = (YKTextView) v;
                                selectedTextView.setSelected(true);
                                selectedTextView.setTypeface(null, Typeface.BOLD);
                                if (v.getParent() instanceof View)
                                    adjustScrollPosition((View) v.getParent());
                                // Writing the index into the shared DTO keeps the presenter's
                                // duplicate-index check in step with taps.
                                dto.selectedPosition = (int) v.getTag();
                                ((TabTitleComponent2) mPresenter.getIItem().getComponent())
                                        .onTabSelected(item, renderView, dto.selectedPosition, dto.key, dto.extParam);
                            }

                    }
                }
            });

            // A non-null selectedKey takes precedence over selectedPosition. The item whose value
            // equals the key is selected, and selectedPosition is set to its index.
            if (dto.selectedKey != null) {
                if (dto.selectedKey.equals(item.value)) {
                    dto.selectedPosition = index;
                    ykTextView.setSelected(true);
                    ykTextView.setTypeface(null, Typeface.BOLD);

                    selectedTextView = ykTextView;
                } else {
                    ykTextView.setSelected(false);
                    ykTextView.setTypeface(null, Typeface.NORMAL);
                }
            } else if (dto.selectedPosition == index) {
                ykTextView.setSelected(true);
                ykTextView.setTypeface(null, Typeface.BOLD);

                selectedTextView = ykTextView;
            } else {
                ykTextView.setSelected(false);
                ykTextView.setTypeface(null, Typeface.NORMAL);
            }

            tableLayout.addView(view);

            SearchUtils.bindAutoTrackerWithMap(tableLayout, ykTextView, item, null, "search_auto_tracker_all");
        }

        // Scrolling waits for layout so that the children's left and right edges are known. With
        // no selected tab the first child is used, and an empty row gives a null child, which
        // adjustScrollPosition ignores.
        tableLayout.post(new Runnable() {
            @Override
            public void run() {
                if (selectedTextView != null && selectedTextView.getParent() instanceof View)
                    adjustScrollPosition((View) selectedTextView.getParent());
                else
                    adjustScrollPosition(tableLayout.getChildAt(0));
            }
        });
    }

    /**
     * Scrolls the row so the given tab sits at least three resourceOffset18 units inside either
     * visible edge. The left edge is checked first.
     */
    private void adjustScrollPosition(View view) {
        if (tabScrollView == null || view == null) {
            return;
        }
        int scrollWidthLimit = ResCacheUtil.getInstance().resourceOffset18 * 3;
        if (tabScrollView.getScrollX() > view.getLeft() - scrollWidthLimit) {
            // Example with a 54 px margin: scrollX 200 and a tab left of 220 give 220 - 200 - 54 =
            // -34. The row scrolls 34 px left, so the tab starts 54 px from the edge.
            int offset = view.getLeft() - tabScrollView.getScrollX() - scrollWidthLimit;
            tabScrollView.smoothScrollBy(offset, 0);
        } else if (tabScrollView.getScrollX() + tabScrollView.getMeasuredWidth() < view.getRight() + scrollWidthLimit) {
            // Example with a 54 px margin: scrollX 0, width 400 and a tab right of 380 give 380 -
            // 400 + 54 = 34, so the row scrolls 34 px right.
            int offset = view.getRight() - (tabScrollView.getScrollX() + tabScrollView.getMeasuredWidth()) + scrollWidthLimit;
            tabScrollView.smoothScrollBy(offset, 0);
        }
    }

    /**
     * Builds a two-state background for a tab of the given height. Both states use the same fill
     * and differ only in stroke colour.
     */
    private StateListDrawable getItemBackgroundDrawable(int textViewHeight) {
        GradientDrawable drawableSelected = MiscUtils.createShapeDrawable(0);
        drawableSelected.setCornerRadius(textViewHeight >> 1);
        drawableSelected.setStroke(ResCacheUtil.getInstance().resourceOffset1, mContext.getResources().getColor(R.color.co_13));
        drawableSelected.setColor(mContext.getResources().getColor(R.color.ykn_elevated_primary_background));

        GradientDrawable drawableNormal = new GradientDrawable();
        drawableNormal.setShape(GradientDrawable.RECTANGLE);
        drawableNormal.setCornerRadius(textViewHeight >> 1);
        drawableNormal.setStroke(ResCacheUtil.getInstance().resourceOffset1, mContext.getResources().getColor(R.color.ykn_separator));
        drawableNormal.setColor(mContext.getResources().getColor(R.color.ykn_elevated_primary_background));

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The selected state must be added first, because a StateListDrawable uses the first
        // matching entry and an empty state set matches every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawableSelected);
        stateListDrawable.addState(new int[]{}, drawableNormal);

        return stateListDrawable;
    }

    /**
     * Returns the cached view for the index, inflating and caching one on first use.
     */
    private View getItemView(int index) {
        View view = itemViews.get(index);
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.soku_item_quick_look_tab, null);
            itemViews.put(index, view);
        }
        return view;
    }

    @Override
    public void setItemSelected(int selectedIndex) {
        // The index is bounded by the number of cached views, and an out-of-range index is
        // ignored. Unlike a tap, this neither scrolls the row nor notifies the component.
        if (selectedIndex >= 0 && selectedIndex < itemViews.size()) {

            View view = getItemView(selectedIndex);
            YKTextView textView = (YKTextView) view.findViewById(R.id.tab_item_text);
            if (selectedTextView != textView) {
                if (null != selectedTextView) {
                    selectedTextView.setSelected(false);
                    selectedTextView.setTypeface(null, Typeface.NORMAL);
                }
                selectedTextView = textView;
                selectedTextView.setSelected(true);
                selectedTextView.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    @Override
    public void render(QuickLookTabDTO dto) {
        if (dto != null && dto.itemDTOs != null) {
            addTabItems(dto);
        }
    }
}
