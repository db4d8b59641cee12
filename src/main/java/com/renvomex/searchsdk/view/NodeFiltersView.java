/*
 * Builds a multi-row filter bar from a component's filter groups: each group becomes a
 * horizontally scrolling row of text tags, and in each row the tag at the selected column is
 * marked selected. Selection is kept in two places: the selectPos list in the cloned filter data
 * and the selected flag on each tag view. selectTag, resetFilter and onFilterClick keep these two
 * in step. Row and column numbers are used directly as child indices, which is why bindData adds
 * hidden placeholders for empty groups and null entries. Tapping the tips strip posts a
 * scroll-to-top event on the page bus, shows the rows, hides the tips and sets clicked.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.search.sdk.arch.page.FilterView;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.search.core.listener.AvatarEditCallback;
import app.search.core.listener.HotVideoPageView;
import app.home.util.HomeUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.FilterDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultFilterDTO;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.kubus.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NodeFiltersView extends FrameLayout implements FilterView {

    /**
     * Column that every row returns to when resetFilter runs.
     */
    public static final int DEFAULT_POSITION = 0;
    public TextView filterTips;
    public LinearLayout filterContainer;
    public View filterTipsLayout;
    public SearchResultFilterDTO filterData;
    /**
     * Set to true by a tap on the tips strip or by a filter-click event; read through isClicked
     * and changed through setClick.
     */
    public boolean clicked = false;
    /**
     * Assigned in bindData before the type check; postEvent and resetFilter dereference it, so
     * bindData must have run with a non-null holder first.
     */
    public PageHost pageHolder;

    /**
     * Inflates the tips layout into this frame; the child views are looked up later, in bindData.
     */
    public NodeFiltersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tips,
                this, true);
    }

    @Override
    public void bindData(ModuleComponent component, PageHost holder) {
        // A null component returns at once and leaves the previous holder and data in place.
        if (component == null) {
            return;
        }
        this.pageHolder = holder;
        // Only type 1029 is built; any other type keeps the new holder but leaves the old rows and
        // data untouched.
        if (component.getType() != 1029) {
            return;
        }
        // Reads the property of the first item only, so the component must have at least one item
        // of this DTO type.
        this.filterData = ((SearchResultFilterDTO) ((ComponentItem) component.getItems().get(0)).getProperty()).clone();

        filterTips = this.findViewById(R.id.filter_tips);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_search_history_more_soku);
        final int color = ListUtils.getThemeColor("ykn_primaryInfo");
        drawable.setColorFilter(color,
                PorterDuff.Mode.SRC_ATOP);
        // setCompoundDrawables uses the drawable's existing bounds, so the bounds are set to its
        // minimum size first, or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        filterTips.setCompoundDrawables(null, null, drawable, null);

        filterContainer = ((LinearLayout) findViewById(R.id.filter_view));

        filterTipsLayout = findViewById(R.id.filter_tips_layout);
        filterTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll-to-top event is posted first, and then the rows are shown and the
                // tips are hidden.
                postEvent("sokuSearchNodeScrollToTop", new HashMap<String, Object>());
                if (filterContainer != null) {
                    filterContainer.setVisibility(View.VISIBLE);
                }
                hideTips();
                clicked = true;
            }
        });
        filterTips.setText(filterData.getFilterTips());

        List<List<FilterDTO>> allfilters = filterData.filters;

        // Clears rows from a previous bind so rebinding does not stack duplicates, even when
        // there are no filter groups.
        filterContainer.removeAllViews();
        if (allfilters == null) {
            return;
        }
        int line = allfilters.size();
        for (int i = 0; i < line; i++) {
            // Row i reads group i, so child i of filterContainer always belongs to data row i.
            List<FilterDTO> filters = filterData.filters.get(i);
            // Null or empty groups add a hidden row, so a child index in filterContainer equals the
            // data row index.
            if (filters == null || filters.size() <= 0) {
                View emptyRow = LayoutInflater.from(this.getContext()).inflate(R.layout.soku_item_filter_view, null);
                emptyRow.setVisibility(View.GONE);
                filterContainer.addView(emptyRow);
                continue;
            }
            int num = filters.size();
            if (num <= 0) {
                continue;
            }
            //先设置一行
            View filterItemLayout = LayoutInflater.from(this.getContext()).inflate(R.layout.soku_item_filter_view, null);
            // Each inflated row supplies a scroll view and an inner LinearLayout; the tags go into
            // the LinearLayout.
            SyncHorizontalScrollView hs = (SyncHorizontalScrollView) filterItemLayout.findViewById(R.id.soku_item_filer_hs);
            LinearLayout ll = (LinearLayout) filterItemLayout.findViewById(R.id.soku_item_filer_ll);
            for (int j = 0; j < num; j++) {
                //然后设置每一项
                FilterDTO filterDTO = filters.get(j);

                HotVideoPageView hotVideoPageOnClickApplyNetListener;
                TextView infoView = null;
                // A new listener is made for each tag, holding this view, the shared filter data
                // and the tag's row i and column j.
                hotVideoPageOnClickApplyNetListener = new HotVideoPageView(this, filterData, i, j);
                // A null entry adds a hidden placeholder view, so each tag's child index in the row
                // equals its column j.
                if (filterDTO != null) {
                    infoView = new TextView(getContext());
                    infoView.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.soku_size_12), 0, getContext().getResources().getDimensionPixelSize(R.dimen.soku_size_12), 0);
                    infoView.setMaxLines(1);
                    infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_size_middle4));
                    infoView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

                    infoView.setTextColor(ListUtils.createColorSelector(HomeUtils.application.getResources().getColor(R.color.ykn_brand_info), HomeUtils.application.getResources().getColor(R.color.ykn_secondary_info)));

                    infoView.setGravity(Gravity.CENTER);
                    // Falls back to tagName when name is null or empty.
                    if (!TextUtils.isEmpty(filterDTO.name)) {
                        infoView.setText(filterDTO.name);
                    } else {
                        infoView.setText(filterDTO.tagName);
                    }
                    infoView.setBackgroundDrawable(ListUtils.createTagBackground(getContext(), 0, getContext().getResources().getDimensionPixelSize(R.dimen.resource_size_0_dot_5), getContext().getResources().getColor(R.color.cb_1)));
                    infoView.setOnClickListener(hotVideoPageOnClickApplyNetListener);
                    YKTrackerManager.a_2.a.k(infoView, "", SearchUtils.buildTrackMap(filterDTO), "default_click_only");
                } else {
                    infoView = new TextView(getContext());
                    infoView.setVisibility(View.GONE);
                }
                // Row i is selected at column selectPos[i]; for selectPos [0, 2], row 1 marks
                // column 2. Rows past the end of the list have nothing selected.
                ArrayList<Integer> mSelectPos = filterData.selectPos;
                if (infoView != null) {
                    if (mSelectPos != null && i < mSelectPos.size() && filterData.selectPos.get(i) == j) {
                        infoView.setSelected(true);
                    } else {
                        infoView.setSelected(false);
                    }
                }
                if (infoView != null) {
                    // Tags wrap their text in width and share the fixed soku_size_30 height.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            getContext().getResources().getDimensionPixelSize(R.dimen.soku_size_30));
                    lp.leftMargin = 0;
                    infoView.setLayoutParams(lp);
                    ll.addView(infoView);
                }
            }
            filterContainer.addView(filterItemLayout);
        }

        // Registered after all rows are added, so the callback sees the finished rows and the same
        // filter data on later layout passes.
        filterContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AvatarEditCallback(this, filterData));
    }

    @Override
    public int getFilterHeight() {
        // Returns the measured height only while the rows are VISIBLE. After hideFilter they are
        // INVISIBLE, so this returns 0 even though they still take up layout space.
        boolean isFilterVisible = false;
        if (this.filterContainer != null && this.filterContainer.getVisibility() == View.VISIBLE) {
            isFilterVisible = true;
        }

        return isFilterVisible ?
                this.filterContainer.getMeasuredHeight() : 0;
    }

    @Override
    public boolean isClicked() {
        return clicked;
    }

    @Override
    public void setClick(boolean b) {
        clicked = b;
    }

    @Override
    public boolean isFilterVisible() {
        return filterContainer != null && filterContainer.getVisibility() == VISIBLE;
    }

    @Override
    public void showFilter() {
        if (filterContainer != null) {
            filterContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the rows' space in the layout, unlike hideTips, which uses GONE.
     */
    @Override
    public void hideFilter() {
        if (filterContainer != null) {
            filterContainer.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean isDefaultSelected() {
        // True only when selectPos is non-empty and every entry is 0 or less: [0, 0] gives true,
        // [0, 2] gives false, and null or empty gives false.
        if (!ListUtils.isEmpty(filterData.selectPos)) {
            int size = filterData.selectPos.size();
            for (int i = 0; i < size; i++) {
                if (filterData.selectPos.get(i).intValue() > 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void showTips() {
        if (filterTipsLayout != null && filterTipsLayout.getVisibility() != VISIBLE) {
            filterTipsLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void resetFilter() {
        if (filterData == null) {
            return;
        }
        if (!ListUtils.isEmpty(filterData.selectPos)) {
            int size = filterData.selectPos.size();
            for (int i = 0; i < size; i++) {
                // The current column is read before updateSelect overwrites it, so selectTag can
                // clear the old tag and select column 0.
                int index = filterData.selectPos.get(i);
                filterData.updateSelect(i, DEFAULT_POSITION);
                selectTag(i, index, DEFAULT_POSITION, true);
            }
        }

        filterTips.setText(filterData.getFilterTips());
        Bundle bundles = new Bundle();
        // Which request key is written depends on searchtype; for any other or empty searchtype
        // the bundle stays empty and the merge adds nothing.
        if (!TextUtils.isEmpty(filterData.searchtype)) {
            if (filterData.searchtype.equals("5")) {
                bundles.putString("bigUgcSelect", filterData.getTagValue());
            } else if (filterData.searchtype.equals("4") || filterData.searchtype.equals("19")) {
                bundles.putString("bigShowSelect", filterData.getShowbigSelect());
            }
        }
        // Merges into the page's existing RequestParams bundle, which must already exist.
        pageHolder.getPageContext().getBundle().getBundle("RequestParams").putAll(bundles);
    }

    @Override
    public void hideTips() {
        if (filterTipsLayout != null && filterTipsLayout.getVisibility() != GONE) {
            filterTipsLayout.setVisibility(GONE);
        }
    }

    /**
     * Wraps the map in a new HashMap, so later changes to the caller's map do not reach the posted
     * event.
     */
    public final void postEvent(String nodeEvent, Map<String, Object> object) {
        Event event = new Event(nodeEvent);
        event.data = new HashMap(object);
        pageHolder.getPageContext().getEventBus().post(event);
    }

    @Override
    public void onFilterClick(Event event) {
        // clicked is set even when the event carries no data.
        clicked = true;
        Map<String, Object> param = (Map<String, Object>) event.data;
        if (param == null) {
            return;
        }
        if (filterContainer != null) {
            // All three integers must be present, because each cast unboxes the value.
            int line = (int) param.get("sokuSearchNodeFilterClickLine");
            int oldRow = (int) param.get("sokuSearchNodeFilterClickOldRow");
            int newRow = (int) param.get("sokuSearchNodeFilterClickNewRow");
            String tips = (String) param.get("sokuSearchNodeFilterClickTips");
            selectTag(line, oldRow, newRow, true);
            filterTips.setText(tips);
        }

    }

    @Override
    public void selectTag(int line, int oldRow, int newRow, boolean smooth) {
        if (filterContainer == null) {
            return;
        }
        // Treats row child 'line' as the scroll view, with the tag LinearLayout as its first
        // child; if either is missing, nothing happens.
        HorizontalScrollView hsc = (HorizontalScrollView) filterContainer.getChildAt(line);
        if (hsc == null) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) hsc.getChildAt(0);
        if (linearLayout == null) {
            return;
        }

        if (linearLayout.getChildCount() > 0) {
            // getChildAt returns null for an out-of-range index, so a stale column is skipped
            // instead of throwing.
            View oldTagView = linearLayout.getChildAt(oldRow);
            if (oldTagView != null) {
                oldTagView.setSelected(false);
            }
        }

        if (linearLayout.getChildCount() > 0) {
            View newTagView = linearLayout.getChildAt(newRow);
            if (newTagView != null) {
                newTagView.setSelected(true);

                // Scrolls so the new tag sits in the middle of the screen: with a screen 1080
                // wide, a tag 200 wide and a left edge at 900, scrollWidth is 440 and scrollX is
                // 460.
                int scrollWidth = (ResCacheUtil.getInstance().screenWidth - newTagView.getWidth()) / 2;
                int scrollX = newTagView.getLeft() - scrollWidth;

                if (smooth) {
                    hsc.smoothScrollTo(scrollX, 0);
                } else {
                    hsc.scrollTo(scrollX, 0);
                }
            }
        }
    }

    @Override
    public void attachTo(ViewGroup parent) {
        // Adds this view to the parent with no layout params of its own.
        parent.addView(this);
    }

    @Override
    public void updateSelect(int row, int i) {
        // Changes only the data; the views change through selectTag.
        filterData.updateSelect(row, i);
    }
}
