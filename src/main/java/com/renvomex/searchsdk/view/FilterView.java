/*
 * Builds a vertical stack of horizontally scrolling rows from a list of Tab objects: one row per
 * Tab and one BaseFilterViewItem per TabItem. It tracks at most one selected view per row.
 * setFilterTabs rebuilds everything from scratch. selectedItems and tabItemViews index the built
 * views by row and by "row_item" keys, and selectTabItem, getSelectedParams and
 * getSelectedPosition read them. Style values are held here for the item views, which receive this
 * FilterView through setFilterView. setStyle re-runs updateStyle on every built item so that style
 * changes reach existing views.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SearchLog;
import search.ui.callbacks.FilterItemClickListener;
import search.ui.callbacks.FilterLayoutParams;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto.GeneralFilterCardItemDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 通用的筛选视图,通过传入不同的TabList来使用相同视图展示不同筛选项
 */
public class FilterView extends LinearLayout {

    /**
     * One filter row. getKey names the parameter in getSelectedParams, getItemType picks the item
     * layout, getSelectedTab gives the values preselected on build, and setSelected is told of
     * each select or deselect by item value.
     */
    public interface Tab {
        /**
         * 排重,一般返回非空的数据Key值
         */
        String getKey();

        int getItemType();

        Set<String> getSelectedTab();

        void setSelected(boolean selected, String itemValue);

        ArrayList<TabItem> getFilterTabItems();

    }

    /**
     * One option. getValue is both the parameter value and the key matched against
     * Tab.getSelectedTab.
     */
    public interface TabItem {
        String getValue();

        String getTitle();
    }


    public static final String TAG = FilterView.class.getName();
    // 文字大小
    public int fontSize;
    /**
     * Exactly one scroll view is added per Tab, in Tab order, even for a Tab without items. Index
     * i therefore is the row of tabIndex i, which scrollToItem relies on.
     */
    public final ArrayList<HorizontalScrollView> tabScrollViews = new ArrayList<>();
    public Context context;
    // 选中Item
    public final HashMap<String, BaseFilterViewItem> selectedItems = new HashMap<>();
    // 选中背景颜色
    public int selectedBgColor;
    // 未选中背景颜色
    public int unSelectedBgColor;
    // 选中边框色
    public int strokeColor;
    public int unSelectedStrokeColor;
    // 字体颜色选择符
    public ColorStateList colorStateList;

    // item间间隙
    public int itemGapWidth;
    // item内边距
    public int itemPaddingLeft;
    public int itemPaddingTop;
    public int itemPaddingRight;
    public int itemPaddingBottom;

    // 筛选tab是否加粗
    public boolean bold = false;

    public final ArrayList<Tab> filterTabs = new ArrayList<>();

    /**
     * Every built item view, keyed by tabItemKey; for example, "2_5" is the sixth item of the
     * third row.
     */
    public final HashMap<String, BaseFilterViewItem> tabItemViews = new HashMap<>();

    public int tabPaddingLeft;
    public int tabPaddingRight;

    public boolean allowRepeatClick = false;

    // Tab-Item项创建完成监听器
    public OnAddTabViewListener onAddTabViewListener;
    // 项选中监听器
    public OnSelectListener onSelectListener;

    public int styleType;

    public FilterView(Context context) {
        super(context);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called from both constructors. Top and bottom item padding, the unselected colors, the gap
     * and the tab paddings stay 0 until set.
     */
    public final void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // 初始化默认值
        this.colorStateList = ListUtils.getTextColorStateList();
        this.selectedBgColor = context.getResources().getColor(R.color.ykn_button_fill_color);
        this.strokeColor = getResources().getColor(R.color.ykn_border_color);
        this.fontSize = getResources().getDimensionPixelOffset(R.dimen.font_size_middle4);
        this.itemPaddingLeft = getResources().getDimensionPixelOffset(R.dimen.soku_size_12);
        this.itemPaddingRight = getResources().getDimensionPixelOffset(R.dimen.soku_size_12);
    }

    public int getTabPaddingLeft() {
        return tabPaddingLeft;
    }

    public int getTabPaddingRight() {
        return tabPaddingRight;
    }


    /**
     * True when every selected view is the first item of its row. Rows without a selection are not
     * checked, and an empty map also gives true.
     */
    public boolean isDefaultSelection() {
        for (BaseFilterViewItem item : selectedItems.values()) {
            if (item.getTabItemIndex() != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The selection moves only if the row already has a selected view and the target view exists;
     * otherwise nothing changes. Scrolling is posted to the new view, so its position is read
     * after this call returns. onSelectListener is not notified from here.
     */
    public void selectTabItem(int tabIndex, int tabItemIndex) {
        final BaseFilterViewItem oldItemView = selectedItems.get(String.valueOf(tabIndex));
        final BaseFilterViewItem newItemView = tabItemViews.get(tabItemKey(tabIndex, tabItemIndex));
        if (oldItemView != null && newItemView != null) {
            oldItemView.deselect();
            newItemView.select();
            selectedItems.put(String.valueOf(tabIndex), newItemView);
            newItemView.post(new Runnable() {
                @Override
                public void run() {
                    scrollToItem(FilterView.this, newItemView);
                }
            });
        }
    }

    /**
     * Scrolls the item's row just enough to show it with a margin of three spacing units; an
     * out-of-range row or a null scroll view does nothing. Example with spacing 10 (margin 30):
     * scrollX 200 and item left 180 give 200 > 150, so the row scrolls by 180-200-30 = -50.
     * Otherwise, with width 300 and item right 520, 500 < 550, so it scrolls by 520-500+10+30 =
     * 60, one extra spacing unit on the right.
     */
    public static void scrollToItem(FilterView filterView, BaseFilterViewItem filterViewItem) {
        int tabIndex = filterViewItem.getTabIndex();
        if (tabIndex < 0 || tabIndex >= filterView.tabScrollViews.size()) {
        } else {
            HorizontalScrollView scrollView = filterView.tabScrollViews.get(tabIndex);
            if (scrollView == null) {
            } else {
                int padding = ResCacheUtil.getInstance().spacing * 3;
                if (scrollView.getScrollX() > filterViewItem.getLeft() - padding) {
                    scrollView.smoothScrollBy(filterViewItem.getLeft()
                            - scrollView.getScrollX() - padding, 0);
                } else {
                    if (scrollView.getScrollX() + scrollView.getWidth() < filterViewItem.getRight() + padding) {
                        scrollView.smoothScrollBy(filterViewItem.getRight()
                                - (scrollView.getScrollX() + scrollView.getWidth())
                                + ResCacheUtil.getInstance().spacing
                                + padding, 0);
                    }
                }
            }
        }
    }


    /**
     * Maps Tab.getItemType to an item layout whose root must be a BaseFilterViewItem, since
     * setFilterTabs casts the inflated view. An unknown type falls back to filter_view_tab_item,
     * the same as type 0.
     */
    @SuppressWarnings("serial")
    public final HashMap<Integer, Integer> layoutIdByItemType = new HashMap<Integer, Integer>() {
        {
            put(0, R.layout.filter_view_tab_item);
            put(1, R.layout.quick_look_filter_view_item);
            put(2, R.layout.general_filter_item_view);
            put(3, R.layout.filter_guidance_item_view);
        }
    };

    /**
     * Clears rows, selections and item views, then builds one row per Tab. addAll copies the
     * elements, so later changes to the caller's list do not reach filterTabs.
     */
    public void setFilterTabs(ArrayList<Tab> filterTabs) {
        this.filterTabs.clear();
        this.filterTabs.addAll(filterTabs);
        tabScrollViews.clear();
        selectedItems.clear();
        tabItemViews.clear();
        removeAllViews();
        for (int tabIndex = 0; tabIndex < filterTabs.size(); tabIndex++) {
            Tab tab = filterTabs.get(tabIndex);
            // Inflated with a null parent, so the root's layout attributes are dropped and addView
            // applies LinearLayout defaults: full width and wrapped height in this vertical
            // layout.
            View view = LayoutInflater.from(context).inflate(R.layout.filter_view_tab, null);
            final HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.filter_tab_scrollview);
            LinearLayout container = (LinearLayout) view.findViewById(R.id.filter_tab_linearlayout);
            scrollView.setPadding(tabPaddingLeft, 0, tabPaddingRight, 0);

            if (tab.getFilterTabItems() == null) {
                tabScrollViews.add(scrollView);
                addView(view);
            } else {
                int layoutId = R.layout.filter_view_tab_item;
                if (layoutIdByItemType.containsKey(tab.getItemType())) {
                    layoutId = layoutIdByItemType.get(tab.getItemType());
                }

                Set<String> selectedTabs = tab.getSelectedTab();
                for (int tabItemIndex = 0; tabItemIndex < tab.getFilterTabItems().size(); tabItemIndex++) {
                    TabItem tabItem = tab.getFilterTabItems().get(tabItemIndex);
                    BaseFilterViewItem filterViewItem = (BaseFilterViewItem) LayoutInflater.from(context).inflate(layoutId, null);
                    filterViewItem.initView();
                    filterViewItem.setFilterView(FilterView.this);
                    filterViewItem.updateStyle();
                    filterViewItem.tabIndex = tabIndex;
                    filterViewItem.tabItemIndex = tabItemIndex;
                    filterViewItem.tab = tab;
                    filterViewItem.tabItem = tabItem;
                    filterViewItem.bindData(tab, tabItem);

                    // With no preselected values, the first item is selected. Otherwise every item
                    // whose non-empty value is in the set is selected on its Tab. If several
                    // match, the last one replaces the earlier ones in selectedItems; if none
                    // match, the row gets no entry.
                    if (selectedTabs == null || selectedTabs.size() == 0) {
                        if (tabItemIndex == 0) {
                            filterViewItem.select();
                            selectedItems.put(String.valueOf(tabIndex), filterViewItem);
                        }
                    } else {
                        if (!TextUtils.isEmpty(tabItem.getValue()) && selectedTabs.contains(tabItem.getValue())) {
                            filterViewItem.select();
                            selectedItems.put(String.valueOf(tabIndex), filterViewItem);
                        }
                    }
                    container.addView(filterViewItem, new FilterLayoutParams(FilterView.this, FilterLayoutParams.WRAP_CONTENT, FilterLayoutParams.WRAP_CONTENT));
                    // Clicks on every item go through FilterItemClickListener, which gets this
                    // view and the row's scroll view.
                    filterViewItem.setOnClickListener(new FilterItemClickListener(this, scrollView));
                    tabItemViews.put(tabItemKey(tabIndex, tabItemIndex), filterViewItem);
                    // Called once per item, after the item is added to its row and registered in
                    // tabItemViews.
                    if (onAddTabViewListener != null) {
                        onAddTabViewListener.onAddTabView(scrollView, filterViewItem, tabIndex, tabItemIndex);
                    } else {
                        SearchLog.log(TAG, "onAddTabViewListener is null");
                    }
                }

                tabScrollViews.add(scrollView);
                addView(view);
            }
        }
    }

    /**
     * Joins the two indices with an underscore, so (1, 3) gives "1_3". The first underscore always
     * splits the two numbers, so distinct pairs give distinct keys.
     */
    public final String tabItemKey(int tabIndex, int tabItemIndex) {
        return String.format("%s_%s", tabIndex, tabItemIndex);
    }

    public void setItemPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.itemPaddingLeft = paddingLeft;
        this.itemPaddingTop = paddingTop;
        this.itemPaddingRight = paddingRight;
        this.itemPaddingBottom = paddingBottom;
    }

    public ColorStateList getColorStateList() {
        return colorStateList;
    }

    public ArrayList<Tab> getFilterTabs() {
        return filterTabs;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getItemPaddingBottom() {
        return itemPaddingBottom;
    }

    public int getItemPaddingLeft() {
        return itemPaddingLeft;
    }

    public int getItemPaddingRight() {
        return itemPaddingRight;
    }

    public int getItemPaddingTop() {
        return itemPaddingTop;
    }

    public int getSelectedBgColor() {
        return selectedBgColor;
    }

    /**
     * Maps each selected row's Tab key to the selected item's value; rows with equal keys
     * overwrite each other in HashMap iteration order. For GeneralFilterCardItemDTO items,
     * non-empty rankParams and appendKeyword go under fixed keys, so with several such rows only
     * one value of each remains.
     */
    public Map<String, String> getSelectedParams() {
        HashMap<String, String> selectParams = new HashMap<>();
        for (String selectedKey : selectedItems.keySet()) {
            BaseFilterViewItem selectedItem = selectedItems.get(selectedKey);
            if (selectedItem != null && selectedItem.getTab() != null && selectedItem.getTabItem() != null) {
                selectParams.put(selectedItem.getTab().getKey(), selectedItem.getTabItem().getValue());
                if (selectedItem.getTabItem() instanceof GeneralFilterCardItemDTO) {
                    GeneralFilterCardItemDTO itemDTO = (GeneralFilterCardItemDTO) selectedItem.getTabItem();
                    if (!TextUtils.isEmpty(itemDTO.rankParams)) {
                        selectParams.put("rankParams", itemDTO.rankParams);
                    }

                    if (!TextUtils.isEmpty(itemDTO.appendKeyword)) {
                        selectParams.put("appendKeyword", itemDTO.appendKeyword);
                    }
                }
            }
        }
        return selectParams;
    }

    /**
     * Row index mapped to item index for each row with a selection; rows with none are absent.
     */
    public Map<Integer, Integer> getSelectedPosition() {
        HashMap<Integer, Integer> result = new HashMap<>();
        for (BaseFilterViewItem selectedItem : selectedItems.values()) {
            result.put(selectedItem.getTabIndex(), selectedItem.getTabItemIndex());
        }
        return result;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStyleType() {
        return styleType;
    }

    public int getUnSelectedBgColor() {
        return unSelectedBgColor;
    }

    public int getUnSelectedStrokeColor() {
        return unSelectedStrokeColor;
    }

    public void setOnAddTabViewListener(OnAddTabViewListener onAddTabViewListener) {
        this.onAddTabViewListener = onAddTabViewListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setSelectedBgColor(int selectedBgColor) {
        this.selectedBgColor = selectedBgColor;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    /**
     * Applies backgroundColor to this layout, then calls updateStyle on each built item. It takes
     * each row's first child as the item container and every child of it as a BaseFilterViewItem.
     * A row that breaks this is logged, and the remaining rows are still updated. The unselected
     * colors are left as they are.
     */
    public void setStyle(ColorStateList colorStateList, int selectedBgColor, int strokeColor, int backgroundColor, boolean bold, int fontSize) {
        this.colorStateList = colorStateList;
        this.selectedBgColor = selectedBgColor;
        this.strokeColor = strokeColor;
        setBackgroundColor(backgroundColor);
        this.bold = bold;
        this.fontSize = fontSize;
        for (HorizontalScrollView view : tabScrollViews) {
            try {
                LinearLayout child = (LinearLayout) view.getChildAt(0);
                for (int i = 0; i < child.getChildCount(); i++) {
                    BaseFilterViewItem filterViewItem = (BaseFilterViewItem) child.getChildAt(i);
                    filterViewItem.updateStyle();
                }
            } catch (Exception e) {
                SearchLog.logException(TAG, e);
            }
        }
    }

    public void setAllowRepeatClick(boolean allowRepeatClick) {
        this.allowRepeatClick = allowRepeatClick;
    }

    /**
     * Transparent background (color 0), not bold, and the brand info color as the stroke, where
     * init used the border color.
     */
    public void setDefaultStyleByFontSize(int fontSize) {
        setStyle(
                ListUtils.getTextColorStateList(),
                context.getResources().getColor(R.color.ykn_button_fill_color), getResources().getColor(
                        R.color.ykn_brand_info), 0, false, fontSize);
    }

    /**
     * Only stores the size; setStyle is what re-runs updateStyle on items already built.
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setItemGapWidth(int gapWidth) {
        this.itemGapWidth = gapWidth;
    }

    public interface OnAddTabViewListener {
        void onAddTabView(HorizontalScrollView scrollView, BaseFilterViewItem filterViewItem, int tabIndex, int itemIndex);
    }

    public interface OnSelectListener {
        void onSelected(FilterView filterView, View targetView, Map<String, String> selectMap, Tab tab, TabItem tabItem, HorizontalScrollView scrollView, BaseFilterViewItem viewItem);
    }
}
