/*
 * Builds a single wrapping group of filter tags from one flat filter list and keeps one selected
 * index as an int. Each tag's child index in the flow layout equals its index in the list, so
 * selectTag, resetFilter and onFilterClick can find views straight from positions. Tag taps go to
 * a FilterClickListener holding this view, the data and the tag's index. The tips strip works as
 * in the multi-row filter: tapping it posts scroll-to-top, shows the tags, hides the tips and sets
 * clicked.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.search.sdk.arch.page.FilterView;
import common.collection.ListUtils;
import search.ui.callbacks.FilterClickListener;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.FilterDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultSingleFilterDTO;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NodeSingleFilterView extends FrameLayout implements FilterView {

    public static final int DEFAULT_POSITION = 0;
    public TextView filterTips;
    public SokuFlowLayout filterContainer;
    public View filterTipsLayout;
    /**
     * Set to true by a tap on the tips strip or by a filter-click event; read through isClicked
     * and changed through setClick.
     */
    public boolean clicked = false;
    public SearchResultSingleFilterDTO filterData;
    /**
     * Assigned even when the type does not match; postEvent and resetFilter need it to be
     * non-null.
     */
    public PageHost pageHolder;

    public NodeSingleFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tips,
                this, true);
    }

    @Override
    public void bindData(ModuleComponent component, PageHost holder) {
        if(component == null) {
            return;
        }
        this.pageHolder = holder;

        // Only type 1044 is built; any other type leaves the old tags and data as they were.
        if(component.getType() == 1044) {
            // Reads only the first item's property, so the component must have at least one item.
            this.filterData = ((SearchResultSingleFilterDTO) ((ComponentItem) component.getItems().get(0)).getProperty()).clone();

            filterTips = this.findViewById(R.id.filter_tips);
            filterContainer = ((SokuFlowLayout) findViewById(R.id.single_filter_view));

            filterTipsLayout = findViewById(R.id.filter_tips_layout);
            filterTipsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postEvent("sokuSearchNodeScrollToTop", new HashMap<String, Object>());
                    if (filterContainer != null) {
                        filterContainer.setVisibility(View.VISIBLE);
                    }
                    hideTips();
                    clicked = true;
                }
            });
            filterTips.setText(filterData.getFilterTips());

            List<FilterDTO> allfilters = filterData.filters;

            // Clears tags from a previous bind, including when the new filter list is null.
            filterContainer.removeAllViews();
            if (allfilters == null) {
                return;
            }
            // Loops over the list once, and each pass adds exactly one child, either a tag or a
            // hidden placeholder.
            int tagSize = allfilters.size();
            for (int i = 0; i < tagSize; i++) {
                List<FilterDTO> filters = filterData.filters;
                if (filters == null || filters.size() <= 0) {
                    continue;
                }
                int num = filters.size();
                if (num <= 0) {
                    continue;
                }
                // Entry i becomes child i, because a null entry adds a hidden placeholder view.
                FilterDTO filterDTO = filters.get(i);
                TextView infoView = null;
                // Each tag gets its own listener holding its index i.
                FilterClickListener filterClickListener = new FilterClickListener(this, filterData, i);
                if (filterDTO != null) {
                    infoView = new TextView(getContext());
                    infoView.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.soku_size_9), 0, getContext().getResources().getDimensionPixelSize(R.dimen.soku_size_9), 0);
                    infoView.setMaxLines(1);
                    infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.soku_size_14));
                    infoView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

                    infoView.setTextColor(ListUtils.getTagTextColor());

                    infoView.setGravity(Gravity.CENTER);
                    // Falls back to tagName when name is null or empty.
                    if (!TextUtils.isEmpty(filterDTO.name)) {
                        infoView.setText(filterDTO.name);
                    } else {
                        infoView.setText(filterDTO.tagName);
                    }
                    infoView.setOnClickListener(filterClickListener);
                    infoView.setBackgroundDrawable(ListUtils.createTagBackground(getContext(), getContext().getResources().getColor(R.color.ykn_secondary_background), 0, 0));
                    YKTrackerManager.a_2.a.k(infoView, "", SearchUtils.buildTrackMap(filterDTO), "default_click_only");
                }
                if (infoView != null) {
                    // Exactly one tag is selected when selectPos is between 0 and size−1;
                    // otherwise none is.
                    if (filterData.selectPos == i) {
                        infoView.setSelected(true);
                    } else {
                        infoView.setSelected(false);
                    }
                }
                if (infoView != null) {
                    // Tags wrap their text in width and share the fixed soku_size_24 height.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            getContext().getResources().getDimensionPixelSize(R.dimen.soku_size_24));
                    lp.leftMargin = 0;
                    infoView.setLayoutParams(lp);
                    filterContainer.addView(infoView);
                } else {
                    View placeholder = new View(getContext());
                    placeholder.setVisibility(View.GONE);
                    filterContainer.addView(placeholder);
                }

            }
        }
    }

    @Override
    public int getFilterHeight() {
        // Returns the measured height only while the tags are VISIBLE; after hideFilter this is 0,
        // although the INVISIBLE container still takes up layout space.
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
        if(filterContainer != null) {
            filterContainer.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideFilter() {
        // INVISIBLE keeps the tags' space in the layout, while hideTips uses GONE.
        if (filterContainer != null) {
            filterContainer.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean isDefaultSelected() {
        // True only when index 0 is selected; returns false before any data is bound.
        return filterData != null && filterData.selectPos == 0;
    }

    @Override
    public void showTips() {
        if(filterTipsLayout != null && filterTipsLayout.getVisibility() != VISIBLE) {
            filterTipsLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void resetFilter() {
        if(filterData != null) {
            // The old child is looked up before updateSelect(0) changes selectPos; otherwise the
            // previous tag would stay selected.
            View oldChild = filterContainer.getChildAt(filterData.selectPos);
            if (oldChild != null) {
                oldChild.setSelected(false);
            }
            filterData.updateSelect(0);
            View newChild = filterContainer.getChildAt(filterData.selectPos);
            if (newChild != null) {
                newChild.setSelected(true);
            }
            filterTips.setText(filterData.getFilterTips());
            Bundle bundles = new Bundle();
            // Copies the reset filter value into the page's RequestParams bundle, which must
            // already exist.
            bundles.putString("filterSelect", filterData.getFilterSelect());
            pageHolder.getPageContext().getBundle().getBundle("RequestParams").putAll(bundles);
        }
    }

    @Override
    public void hideTips() {
        if(filterTipsLayout != null && filterTipsLayout.getVisibility() != GONE) {
            filterTipsLayout.setVisibility(GONE);
        }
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
            // Both integers must be present, because the casts unbox them; the line key is not
            // read, since there is only one group.
            int oldRow = (int) param.get("sokuSearchNodeFilterClickOldRow");
            int newRow = (int) param.get("sokuSearchNodeFilterClickNewRow");
            String tips = (String) param.get("sokuSearchNodeFilterClickTips");

            selectTag(0, oldRow, newRow, true);
            filterTips.setText(tips);
        }
    }

    @Override
    public void selectTag(int line, int oldRow, int newRow, boolean smooth) {
        if(filterContainer == null) {
            return;
        }

        // If either index is not below the child count, nothing changes, not even the old tag;
        // smooth and line have no effect.
        if(oldRow < filterContainer.getChildCount() && newRow < filterContainer.getChildCount()) {
            (filterContainer.getChildAt(oldRow)).setSelected(false);
            (filterContainer.getChildAt(newRow)).setSelected(true);
        }
    }

    @Override
    public void attachTo(ViewGroup parent) {
        // Adds this view to the parent with no layout params of its own.
        parent.addView(this);
    }

    @Override
    public void updateSelect(int row, int i) {
        // Only the index is stored: row is ignored and the views are not updated.
        if(filterData != null) {
            filterData.selectPos = i;
        }
    }

    public final void postEvent(String nodeEvent, Map<String, Object> object) {
        Event event = new Event(nodeEvent);
        // Copies the map, so changes the caller makes after posting do not reach the event.
        event.data = new HashMap(object);
        pageHolder.getPageContext().getEventBus().post(event);
    }
}
