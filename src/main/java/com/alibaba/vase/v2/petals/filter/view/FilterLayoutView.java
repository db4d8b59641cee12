/*
 * Builds a vertical stack of horizontally scrolling filter rows, with one RecyclerView per
 * non-empty group, and an optional trailing "more" label when some rows start hidden. bindData
 * creates every row and stores its adapter and RecyclerView by group index. selectItem and
 * setOrderItemSelected later look rows up in those maps to move the highlight.
 * FilterScrollListener adds up each row's scroll and saves it into itemValues under
 * "filter_scroll_x", and the next bindData reads it back. setStyle must come before bindData,
 * because adapters and holders capture styleVisitor when they are created.
 */
package com.alibaba.vase.v2.petals.filter.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.vase.filter.listener.FilterItemClickListener;
import app.vase.filter.listener.FilterResetClickListener;
import app.vase.filter.listener.FilterSelectionRelay;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.style.DimenStyleParser;
import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.log3.ColorParser;
import app.log3.ViewUtils;
import arch.render.WrappedLinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.css.dto.Css;
import com.youku.style.StyleVisitor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FilterLayoutView extends LinearLayout {
    /**
     * Style source applied to this view on each bind and handed to every row adapter and item
     * holder; null skips all style overrides.
     */
    public StyleVisitor styleVisitor;
    /**
     * Groups from the last bindData; each map is read by item position, so keys are expected to
     * run from 0 to size-1.
     */
    public ArrayList<Map<Integer, BasicItemValue>> itemGroups;
    /**
     * Per-row records indexed by group index, used only to persist and restore horizontal scroll
     * offsets; when null, no offset is saved or restored.
     */
    public ArrayList<BasicItemValue> itemValues;
    /**
     * Static cache of one text line's pixel height; 0 means not yet measured, and once set it is
     * shared by every instance and never recomputed.
     */
    public static int textLineHeight = 0;

    /**
     * Group index of the row whose first item has filterType "SORT", or -1 when none matches; if
     * several rows match, the last one wins.
     */
    public int sortIndex = -1;
    /**
     * Keyed by group index; skipped null or empty groups leave gaps, so the keys need not be
     * contiguous.
     */
    public final Map<Integer, FilterRowAdapter> adaptersByIndex 
        = new HashMap<Integer, FilterRowAdapter>();
    public final Map<Integer, RecyclerView> recyclerViewsByIndex 
        = new HashMap<Integer, RecyclerView>();

    /**
     * No-op default so adapters always get a non-null listener; a listener set later reaches only
     * rows built by a later bindData.
     */
    public OnFilterItemClickListener itemClickListener = new OnFilterItemClickListener() {
        @Override
        public void onFilterItemClick(int groupIndex, int itemIndex, BasicItemValue itemValue) {
            // Default empty implementation
        }
    };

    /**
     * Height estimate computed by expandFilters; 0 makes getRealHeight fall back to the measured
     * height.
     */
    public int cachedHeight = 0;

    /**
     * Created lazily once and kept across binds; removeAllViews detaches it, so bindData re-adds
     * it when needed.
     */
    public TextView moreTextView;

    public interface OnFilterItemClickListener {
        void onFilterItemClick(int groupIndex, int itemIndex, BasicItemValue itemValue);
    }

    public FilterLayoutView(Context context) {
        super(context);
        // Every constructor ends here, so orientation and background are set however the view is
        // created.
        initView();
    }

    public FilterLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilterLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * status holds one flag per group, and a true flag hides that row and turns on the "more"
     * label below all rows. Example: status [false, true, true] keeps row 0 visible and hides rows
     * 1 and 2 behind the label.
     */
    public void bindData(ArrayList<Map<Integer, BasicItemValue>> items, ArrayList<Boolean> status) {
        if (styleVisitor != null) {
            styleVisitor.bindStyle(this, "View");
        }

        // Every bind rebuilds all rows from scratch; the index maps and the sort index are reset.
        removeAllViews();
        adaptersByIndex.clear();
        recyclerViewsByIndex.clear();
        sortIndex = -1;
        this.itemGroups = items;
        boolean hasMoreItems = false;

        if (items != null && items.size() > 0) {
            for (int groupIndex = 0; groupIndex < items.size(); groupIndex++) {
                // A null or empty group gets no row and no map entry, but the loop index still
                // advances, so group indexes stay aligned with items.
                if (items.get(groupIndex) == null || items.get(groupIndex).size() <= 0) {
                    continue;
                }

                // Only the item at key 0 decides whether this is the sort row.
                if ("SORT".equals(items.get(groupIndex).get(0).filterType)) {
                    sortIndex = groupIndex;
                }

                Map<Integer, BasicItemValue> groupItems = items.get(groupIndex);
                RecyclerView recyclerView = new RecyclerView(getContext());
                recyclerView.setClipToPadding(false);
                
                FilterRowAdapter adapter = new FilterRowAdapter(
                    groupItems, groupIndex, styleVisitor);
                adapter.itemClickListener = itemClickListener;
                recyclerView.setAdapter(adapter);
                
                WrappedLinearLayoutManager layoutManager = new WrappedLinearLayoutManager(getContext());
                try {
                    // The default "1" means prefetch is off when the config key is missing; only a
                    // different value keeps it on, and a lookup failure leaves the manager's
                    // default.
                    boolean disablePrefetch = "1".equals(
                        OrangeConfigImpl.a.a("channel_config", "off_filter_prefetch", "1"));
                    if (disablePrefetch) {
                        layoutManager.setItemPrefetchEnabled(false);
                        layoutManager.setInitialPrefetchItemCount(0);
                    }
                } catch (Throwable e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                }
                
                layoutManager.setOrientation(HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);

                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Both sides get the standard left margin as padding, and clipToPadding false lets
                // items scroll into that padding.
                int spaceSize = PixelStyleParser.getPixelValue("youku_margin_left");

                // The last group index gets the larger dim_6 bottom padding and the others dim_5;
                // this compares against the group count, so if the last group is empty, no row
                // gets dim_6.
                if (itemGroups != null && groupIndex == itemGroups.size() - 1) {
                    recyclerView.setPadding(spaceSize, 0, spaceSize,
                        DimenUtils.getDimensionPixelSize(getContext(), R.dimen.dim_6));
                } else {
                    recyclerView.setPadding(spaceSize, 0, spaceSize,
                        DimenUtils.getDimensionPixelSize(getContext(), R.dimen.dim_5));
                }
                
                recyclerView.setLayoutParams(lp);
                // Each row gets its own listener, which starts from the saved offset so the value
                // it later stores stays the total offset.
                recyclerView.setOnScrollListener(new FilterScrollListener(groupIndex));

                // Restore the saved horizontal scroll offset of this row
                BasicItemValue itemData = null;
                if (itemValues != null && itemValues.size() > groupIndex) {
                    itemData = itemValues.get(groupIndex);
                    if (itemData != null && itemData.extraExtend != null) {
                        if (itemData.extraExtend.containsKey("filter_scroll_x")) {
                            Serializable scrollXValue = itemData.extraExtend.get("filter_scroll_x");
                            if (scrollXValue instanceof Integer) {
                                // Scrolls to item 0 with a negative offset equal to the saved
                                // scroll; for example, a saved 120 places item 0 120 px left of
                                // the row start. Non-Integer values are ignored.
                                layoutManager.scrollToPositionWithOffset(0, -(Integer) scrollXValue);
                            }
                        }
                    }
                }
                
                adaptersByIndex.put(groupIndex, adapter);
                recyclerViewsByIndex.put(groupIndex, recyclerView);
                addView(recyclerView);

                // status needs an entry for every group index that reaches this line.
                if (status != null && status.get(groupIndex)) {
                    recyclerViewsByIndex.get(groupIndex).setVisibility(GONE);
                    hasMoreItems = true;
                }
            }
        }

        if (hasMoreItems && items != null) {
            if (moreTextView == null) {
                moreTextView = new TextView(getContext());
                addView(moreTextView);

                float dimenValue = DimenStyleParser.getDimenValue("posteritem_maintitle");
                // Turns the px dimension into the scaled unit setTextSize(float) expects, by
                // dividing by density and rounding; for example, 42 px at density 3.0 gives 14.
                int relateTitlesize = (int) ( dimenValue / Resources.getSystem().getDisplayMetrics().density + 0.5f);
                moreTextView.setTextSize(relateTitlesize);

                moreTextView.setText("更多筛选");
                MiscUtils.applyTextColor("ykn_tertiaryInfo",moreTextView);
                moreTextView.setGravity(Gravity.CENTER);

                // Non-null only because addView above gave the label default LinearLayout params.
                LayoutParams params =
                    (LayoutParams) moreTextView.getLayoutParams();
                params.gravity = Gravity.CENTER;
                params.width = LayoutParams.WRAP_CONTENT;
                params.height = LayoutParams.WRAP_CONTENT;
                params.bottomMargin = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.dim_6);
                moreTextView.setLayoutParams(params);

                Drawable drawable = getResources().getDrawable(R.drawable.more_filter);
                int iw = (Integer) PixelStyleParser.getInstance().getValue(getContext(), "yk_icon_size_xs");
                // The top bound of 3 shifts the icon down, and the icon is drawn 3 px shorter than
                // it is wide.
                drawable.setBounds(0, 3, iw, iw);
                drawable.setColorFilter(ColorParser.parseColor("#999999"), PorterDuff.Mode.SRC_ATOP);
                moreTextView.setCompoundDrawables(null, null, drawable, null);
                moreTextView.setCompoundDrawablePadding(
                    DimenUtils.getDimension(R.dimen.resource_size_3));
                // Clicking the label hands this view to FilterResetClickListener.
                moreTextView.setOnClickListener(
                    new FilterResetClickListener(this));
            }

            // On a rebind, removeAllViews has detached the existing label, so it is added again
            // after the new rows.
            if (moreTextView.getParent() == null) {
                addView(moreTextView);
            }
            moreTextView.setVisibility(VISIBLE);

            // The label's tracking params reuse the spmAB of the first item in group 0, with fixed
            // spmC and spmD; if that item or its report is absent, nothing is tagged.
            if (moreTextView != null 
                && items.get(0) != null) {
                BasicItemValue itemData = items.get(0).get(0);
                if (itemData != null && itemData.action != null && itemData.action.report != null) {
                    ReportExtend reportExtend = new ReportExtend();
                    reportExtend.spmAB = itemData.action.report.spmAB;
                    reportExtend.spmC = "filter";
                    reportExtend.spmD = "more";
                    Map<String, String> map = DebugModule.buildItemParams(reportExtend, null);
                    String arg1 = "";
                    // When the built params have no arg1, the spm value becomes arg1.
                    if (TextUtils.isEmpty(map.get("arg1"))) {
                        arg1 = map.get("spm") + arg1;
                        map.put("arg1", arg1);
                    }
                    ServiceFacade.setTrackerTagParam(
                            moreTextView, map, "all_tracker");
                }
            }
        }
    }

    private void initView() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.ykn_primary_background);
    }

    /**
     * Moves one row's highlight by rebinding its whole adapter; an unknown group index is ignored,
     * and autoScroll then brings the position into view.
     */
    public void selectItem(int groupIndex, int itemIndex, boolean autoScroll) {
        FilterRowAdapter adapter = adaptersByIndex.get(groupIndex);
        if (adapter != null) {
            adapter.selectedIndex = itemIndex;
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
        if (autoScroll) {
            RecyclerView recyclerView = recyclerViewsByIndex.get(groupIndex);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(itemIndex);
            }
        }
    }

    /**
     * Acts only when the label exists: it hides the label, estimates the height as row 0's height
     * times the row count plus 12 dp, resizes the parents and shows every row. Example: 40 px
     * rows, 3 rows, density 3 gives 40*3+36 = 156 px. The view itself is made visible in every
     * case.
     */
    public void expandFilters(View parentView) {
        if (moreTextView != null) {
            moreTextView.setVisibility(View.GONE);

            if (recyclerViewsByIndex != null 
                && recyclerViewsByIndex.get(0) != null) {
                RecyclerView recyclerView =
                    recyclerViewsByIndex.get(0);
                // A row not yet laid out reports height 0, so its measured height is used instead;
                // if row 0 is absent, cachedHeight keeps its old value.
                int height = 
                    recyclerView.getHeight() == 0 
                        ? recyclerView.getMeasuredHeight() 
                        : recyclerView.getHeight();
                cachedHeight = 
                    height * recyclerViewsByIndex.size() 
                        + ViewUtils.dp2px(getContext(), 12f);
            }

            // The direct parent and the given parentView are both resized to the same height, and
            // they may be the same view.
            if (getParent() instanceof View) {
                View parent = (View) getParent();
                ViewGroup.LayoutParams params = parent.getLayoutParams();
                params.height = getRealHeight();
                parent.setLayoutParams(params);
                parent.requestLayout();
                parent.invalidate();
            }

            if (parentView != null) {
                ViewGroup.LayoutParams params = parentView.getLayoutParams();
                params.height = getRealHeight();
                parentView.setLayoutParams(params);
                parentView.requestLayout();
                parentView.invalidate();
            }

            for (RecyclerView rowView : recyclerViewsByIndex.values()) {
                rowView.setVisibility(View.VISIBLE);
            }
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Uses the estimate from expandFilters if one exists; otherwise it returns the last measured
     * height.
     */
    public int getRealHeight() {
        return cachedHeight != 0 ? cachedHeight : getMeasuredHeight();
    }

    /**
     * Null is ignored, so the listener never becomes null; rows already built keep the previous
     * listener until the next bindData.
     */
    public void setOnFilterItemClickListener(OnFilterItemClickListener listener) {
        if (listener != null) {
            this.itemClickListener = listener;
        }
    }

    /**
     * Requires that bindData found a sort row, because the adapter looked up by sortIndex is used
     * without a null check.
     */
    public void setOrderItemSelected(int itemIndex) {
        FilterRowAdapter adapter = adaptersByIndex.get(sortIndex);
        adapter.selectedIndex = itemIndex;
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        RecyclerView recyclerView = recyclerViewsByIndex.get(sortIndex);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(itemIndex);
        }
    }

    /**
     * Takes effect on the next bindData; rows already built keep the visitor they were given.
     */
    public void setStyle(StyleVisitor visitor) {
        this.styleVisitor = visitor;
    }

    /**
     * Holder for one filter chip; the constructor calls bindItemView once to style the title and
     * build its background.
     */
    public static class FilterItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public StyleVisitor styleVisitor;

        public FilterItemViewHolder(View itemView, StyleVisitor visitor) {
            super(itemView);
            this.styleVisitor = visitor;
            bindItemView(itemView);
        }

        /**
         * Sets the title's px text size, then builds a two-state background from the selector
         * resized to line height plus padding. It stops early, keeping the layout's own
         * background, if the drawable is missing, is not a container, or does not have exactly two
         * children.
         */
        public void bindItemView(View view) {
            titleView = (TextView) view.findViewById(
                R.id.channel_video_filter_item_title);
            if (titleView != null) {
                int textSize = 
                    DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(), "button_text");
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                TextView titleView = this.titleView;
                if (titleView != null) {

                        int borderColor = ThemeManager2.getColor("ykn_borderColor");
                        int fillColor = ThemeManager2.getColor("ykn_buttonFillColor");

                        StyleVisitor styleVisitor = this.styleVisitor;
                        if (styleVisitor != null) {
                            Css css = styleVisitor.findStyle("OptionButtonSelected");
                            // A selected-option style color replaces the theme colors: the border
                            // becomes that color at alpha 76 of 255, and the fill becomes
                            // transparent 0.
                            if (css != null && !TextUtils.isEmpty(css.color)) {
                                borderColor = ColorParser.parseColor(css.color);
                                borderColor = ColorParser.withAlpha(borderColor, 76);
                                fillColor = 0;
                            }
                        }



                        int verticalSpace = DimenUtils.getDimensionPixelSize(titleView.getContext(), R.dimen.resource_size_10);
                        // Measured once from the first holder's paint; ascent is negative, so
                        // descent - ascent + leading gives the full line height, rounded to the
                        // nearest pixel.
                        if (textLineHeight == 0) {
                            Paint.FontMetrics fontMetrics = titleView.getPaint().getFontMetrics();
                            textLineHeight = (int) (fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading + 0.5f);
                        }

                        Drawable originalDrawable =
                                ContextCompat.getDrawable(titleView.getContext(), R.drawable.channel_video_filter_row_item_bg_selector_v2);

                        if (originalDrawable == null) {
                            return;
                        }

                        // Mutating first keeps the bound and color changes below from reaching
                        // other users of the same resource.
                        Drawable dd = originalDrawable.mutate();

                        if (!(dd != null && dd.getConstantState() instanceof DrawableContainer.DrawableContainerState)) {
                            return;
                        }

                        DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) dd.getConstantState();

                        // Child 0 is used as the selected state and child 1 as the default state.
                        if (drawableContainerState == null || drawableContainerState.getChildCount() != 2) {
                            return;
                        }

                        Drawable[] drawables = drawableContainerState.getChildren();

                        Drawable selectedDrawable = drawables[0];
                        // The height becomes textLineHeight + resource_size_10 while left, top and
                        // right are kept; the unselected child then copies these new bounds.
                        selectedDrawable.setBounds(selectedDrawable.getBounds().left,
                                                    selectedDrawable.getBounds().top,
                                                    selectedDrawable.getBounds().right,
                                                    textLineHeight + verticalSpace);

                        Drawable unSelectDrawable = drawables[1];
                        unSelectDrawable.setBounds(selectedDrawable.getBounds().left,
                                selectedDrawable.getBounds().top,
                                selectedDrawable.getBounds().right,
                                textLineHeight + verticalSpace);

                        if (selectedDrawable instanceof GradientDrawable) {
                            ((GradientDrawable) selectedDrawable.mutate()).setStroke(
                                    DimenUtils.getDimensionPixelSize(titleView.getContext(), R.dimen.button_stroke_width),
                                    borderColor);
                            ((GradientDrawable) selectedDrawable.mutate()).setColor(fillColor);

                            // The radius is half the larger of the chip height and
                            // resource_size_30, which gives a pill shape; for example, a 40 px
                            // height and a 60 px minimum give a radius of 30.
                            int roundedCornerRadius = Math.max(textLineHeight + verticalSpace,
                                    DimenUtils.getDimensionPixelSize(titleView.getContext(), R.dimen.resource_size_30)) / 2;

                            ((GradientDrawable) selectedDrawable.mutate()).setCornerRadius(roundedCornerRadius);
                        }

                        // A StateListDrawable uses the first entry that matches, so the empty
                        // state set must come last to act only as the fallback.
                        StateListDrawable finalDrawable = new StateListDrawable();
                        finalDrawable.addState(new int[]{android.R.attr.state_selected},selectedDrawable );
                        finalDrawable.addState(new int[]{}, unSelectDrawable);

                        titleView.setBackground(finalDrawable);


                }
            }
        }
    }

    /**
     * Fallback holder around an empty FrameLayout; its bindItemView does nothing, so titleView
     * stays null and onBindViewHolder returns before using it.
     */
    public static class PlaceholderItemViewHolder extends FilterItemViewHolder {
        public PlaceholderItemViewHolder(View itemView, StyleVisitor visitor) {
            super(itemView, visitor);
        }

        @Override
        public void bindItemView(View view) {
            // Empty implementation
        }
    }

    public static class FilterRowAdapter extends RecyclerView.Adapter {
        public Map<Integer, BasicItemValue> items;
        public int selectedIndex;
        public int groupIndex;
        public OnFilterItemClickListener itemClickListener;
        public StyleVisitor styleVisitor;

        /**
         * Selection starts at the last item marked isChecked, or at 0 when none is; every key from
         * 0 to size-1 must map to a non-null item here.
         */
        public FilterRowAdapter(Map<Integer, BasicItemValue> items, int groupIndex, StyleVisitor visitor) {
            this.items = items;
            this.groupIndex = groupIndex;
            this.styleVisitor = visitor;

            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (this.items.get(i).isChecked) {
                    selectedIndex = i;
                }
            }
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only returns FilterItemViewHolder or its
            // placeholder subclass.
            FilterItemViewHolder viewHolder = (FilterItemViewHolder) holder;
            if (items != null && items.size() != 0) {
                BasicItemValue item = items.get(position);
                int groupIndex = this.groupIndex;
                boolean isSelected = selectedIndex == position;
                FilterSelectionRelay selectionListener = new FilterSelectionRelay(this);
                
                if (item != null) {
                    if (item.action != null && item.action.report != null) {
                        ReportExtend reportExtend = item.action.report;
                        Map map = DebugModule.buildItemParams(reportExtend, item);
                        TextView titleView = viewHolder.titleView;
                        try {
                            // A missing arg1 falls back to the spm value; tracking failures are
                            // caught so binding continues.
                            if (TextUtils.isEmpty((CharSequence) map.get("arg1"))) {
                                map.put("arg1", "" + (String) map.get("spm"));
                            }
                            ServiceFacade.setTrackerTagParam(
                                    titleView, map, "all_tracker");
                        } catch (Throwable e) {
                            if (DebugConfig.isDebug()) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (viewHolder.titleView == null) {
                        return;
                    }
                    // The selected flag drives the background's state_selected entry, and the
                    // theme text color set here is overridden by the style visitor's option colors
                    // when present.
                    viewHolder.titleView.setSelected(isSelected);
                    if (isSelected) {
                        MiscUtils.applyTextColor("ykn_brandInfo",viewHolder.titleView);
                    } else {
                        MiscUtils.applyTextColor("ykn_secondaryInfo",viewHolder.titleView);
                    }

                    TextView titleView = viewHolder.titleView;
                    StyleVisitor styleVisitor = viewHolder.styleVisitor;
                    if (styleVisitor != null && titleView != null) {
                        String key = isSelected ? "OptionButtonSelected" : "OptionButtonUnselected";
                        styleVisitor.bindStyleColor(titleView, key);
                    }

                    viewHolder.titleView.setText(item.title);
                    // Each bind creates a new listener that carries this row's group index, the
                    // current position and a relay back to this adapter.
                    viewHolder.titleView.setOnClickListener(
                        new FilterItemClickListener(viewHolder, selectionListener, groupIndex, position, item));
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An inflation failure is logged and reported with the row data, and a placeholder
            // takes its place, so this method never returns null.
            FilterItemViewHolder viewHolder = null;
            try {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.channel_video_filter_row_item_v2, parent, false);
                viewHolder = new FilterItemViewHolder(view, styleVisitor);
            } catch (Throwable e) {
                TLog.loge("FilterLayoutView", "getSafetyViewHolder: " + e.getMessage(), e);
                HashMap<String, String> params = new HashMap<>();
                params.put("error", e.getMessage());
                try {
                    // Serializing the items may itself fail; that is ignored so the report is
                    // still sent.
                    params.put("data", JSON.toJSONString(items));
                } catch (Throwable e2) {
                    // Ignored
                }
                params.put("viewType", String.valueOf(viewType));
                ServiceFacade.utCustomEvent(
                    "FILTER_NULL_VIEWHOLDER", 19999, "FILTER_GOT_ERROR",
                    String.valueOf(viewType), String.valueOf(viewType), params);
            }
            if (viewHolder == null) {
                viewHolder = new PlaceholderItemViewHolder(new FrameLayout(parent.getContext()), styleVisitor);
            }
            return viewHolder;
        }
    }

    /**
     * Tracks one row's horizontal scroll and writes it back into itemValues when the row comes to
     * rest.
     */
    public class FilterScrollListener extends RecyclerView.OnScrollListener {
        public int scrollX;
        public int groupIndex;

        public FilterScrollListener(int index) {
            BasicItemValue item = null;
            if (itemValues != null && itemValues.size() > index) {
                item = itemValues.get(index);
                if (item != null && item.extraExtend != null 
                    && item.extraExtend.containsKey("filter_scroll_x")) {
                    Serializable value = item.extraExtend.get("filter_scroll_x");
                    // Starting from the saved value keeps scrollX equal to the total offset that
                    // bindData restores.
                    scrollX = (Integer) value;
                }
            }
            this.groupIndex = index;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
            // State 0 is SCROLL_STATE_IDLE, so the offset is saved only once the row stops, and
            // extraExtend is created if missing.
            if (state == 0 && itemValues != null && itemValues.size() > groupIndex) {
                BasicItemValue item = itemValues.get(groupIndex);
                if (item != null) {
                    if (item.extraExtend == null) {
                        item.extraExtend = 
                            new HashMap<String, Serializable>();
                    }
                    item.extraExtend.put("filter_scroll_x", scrollX);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Adds each scroll step to the total; for example, a saved 120 followed by steps of 30
            // and -10 gives 140.
            scrollX += dx;
        }
    }
}
