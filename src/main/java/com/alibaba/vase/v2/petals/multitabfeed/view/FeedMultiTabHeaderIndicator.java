package com.alibaba.vase.v2.petals.multitabfeed.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal tab strip at the head of a multi-tab feed page. It turns the header's channel list
 * into tab items, shows them in a RecyclerView, keeps the selected tab and reports tab exposure.
 * Subclasses change the item layout and the way the items are built.
 */
public class FeedMultiTabHeaderIndicator extends RecyclerView {

    /** Called when a tab item is clicked. */
    public interface OnTabItemClickListener {
        void onItemClick(int index);
    }

    /** One tab of the strip. */
    public class HeaderVO {
        public String text;
        /** Item width in px, or -2 (wrap content) when the strip scrolls. */
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public Action action;

        public HeaderVO() {
        }
    }

    public class HeaderVH extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderVH(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(com.hihonor.youku.video.R.id.multi_tab_feed_title_tv);
        }

        public void setTitle(String title) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    /** Adapter over headerItems; subclasses supply the item views. */
    public abstract class BaseHeaderAdapter extends RecyclerView.Adapter<HeaderVH> {
        @Override
        public int getItemCount() {
            return headerItems != null ? headerItems.size() : 0;
        }
    }

    /** Plain text tabs. */
    public class HeaderAdapter extends BaseHeaderAdapter {
        public HeaderAdapter() {
            super();
        }

        @Override
        public HeaderVH onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout item = new FrameLayout(parent.getContext());
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView title = new TextView(parent.getContext());
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            item.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new HeaderVH(item);
        }

        @Override
        public void onBindViewHolder(HeaderVH holder, int position) {
            HeaderVO vo = headerItems.get(position);
            TextView title = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
            title.setText(vo.text);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.width = vo.width;
            holder.itemView.setLayoutParams(lp);
            holder.itemView.setOnClickListener(new ItemClickListener(position));
            applyHeaderState(holder, selectedIndex == position);
            reportItemExposure(holder.itemView, vo.text, position + 1);
        }
    }

    /** Selects the tab at its position and tells the click listener. */
    public class ItemClickListener implements View.OnClickListener {
        public final int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            setSelectedIndex(position);
            if (onTabItemClickListener != null) {
                onTabItemClickListener.onItemClick(position);
            }
        }
    }

    /** Horizontal layout manager that scrolls the chosen tab into view with smoothScroller. */
    public class HeaderLayoutManager extends LinearLayoutManager {
        public final LinearSmoothScroller smoothScroller;

        public HeaderLayoutManager(Context context) {
            super(context);
            smoothScroller = new LinearSmoothScroller(context) {
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    // Centre the target tab in the strip.
                    return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
                }
            };
        }

        @Override
        public boolean canScrollHorizontally() {
            return enableScroll && super.canScrollHorizontally();
        }
    }

    public Context context;
    public IContext pageContext;
    public IContract$Presenter multiTabHeaderPresenter;
    public OnTabItemClickListener onTabItemClickListener;
    public StyleVisitor styleVisitor;

    public List<HeaderVO> headerItems = new ArrayList<>();
    public BaseHeaderAdapter adapter;
    public HeaderLayoutManager layoutManager;

    public int selectedIndex;
    /** Tab position read from the model, scrolled to after binding. */
    public int selectedPos;
    public boolean enableScroll = true;
    public boolean isSticky;

    public int width;
    public int horizontalPadding;
    public int textSize;
    public int itemWidth;
    public Integer selectedTitleColor = Color.BLACK;
    public Integer unselectedTitleColor = Color.GRAY;

    public String pageName;
    public String spmAB;
    public String spmC;

    /** Whether the tabs' subtitles are shown (a strip with subtitles folds them while sticky). */
    public boolean subTitleVisible = true;
    /** Whether no tab of the bound data has a subtitle (the strip then keeps its short height). */
    public boolean noSubTitle = true;

    public FeedMultiTabHeaderIndicator(Context context) {
        this(context, null);
    }

    public FeedMultiTabHeaderIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FeedMultiTabHeaderIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        this.width = context.getResources().getDisplayMetrics().widthPixels;
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
        this.horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public void setOnTabItemClickListener(OnTabItemClickListener listener) {
        this.onTabItemClickListener = listener;
    }

    public void setSpmC(String spmC) {
        this.spmC = spmC;
    }

    public void setStyle(StyleVisitor styleVisitor) {
        this.styleVisitor = styleVisitor;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setMultiTabHeaderPresenter(IContract$Presenter presenter) {
        this.multiTabHeaderPresenter = presenter;
    }

    public IContract$Presenter getMultiTabHeaderPresenter() {
        return multiTabHeaderPresenter;
    }

    public void setmPageContext(IContext pageContext) {
        this.pageContext = pageContext;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageSpm(String spmAB) {
        this.spmAB = spmAB;
    }

    /** Marks the strip as stuck to the top of the page (or back in the feed). */
    public void setStickyNow(boolean sticky) {
        this.isSticky = sticky;
    }

    /** Shows the channels with the tab at selectedPos selected. */
    public void bindTabs(JSONArray channels, int selectedPos) {
        this.selectedPos = selectedPos;
        bindData(channels, selectedPos);
        if (layoutManager != null && selectedPos >= 0 && selectedPos < adapter.getItemCount()) {
            layoutManager.smoothScroller.setTargetPosition(selectedPos);
            layoutManager.startSmoothScroll(layoutManager.smoothScroller);
        }
    }

    /**
     * Bind data source to indicator, then display the headers.
     */
    public void bindData(JSONArray headerData, int selectedIdx) {
        resetState();
        selectedIndex = selectedIdx;
        headerItems = buildHeaderItems(headerData);
        if (adapter == null) {
            adapter = new HeaderAdapter();
            layoutManager = new HeaderLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            setLayoutManager(layoutManager);
            setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        if (pageContext != null && pageContext.getBundle() != null) {
            setPageName(pageContext.getBundle().getString("pageName"));
            setPageSpm(pageContext.getBundle().getString("spmAB"));
        }
        refreshLayout();
    }

    /** Clears what the previous binding left. */
    public void resetState() {
        selectedIndex = 0;
        enableScroll = true;
        if (headerItems != null) {
            headerItems = new ArrayList<>();
        }
    }

    /**
     * Items share the available width equally unless a title doesn't fit its share, in which case
     * the strip scrolls and the items wrap their content.
     */
    public List<HeaderVO> buildHeaderItems(JSONArray headerData) {
        if (headerData == null || headerData.size() == 0) {
            return new ArrayList<>();
        }
        android.text.TextPaint paint = new android.text.TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        float total = getTotalAvailableWidth();
        int shown = 0;
        for (int i = 0; i < headerData.size(); i++) {
            if (!isSkippedItem(headerData.getJSONObject(i))) {
                shown++;
            }
        }
        float share = getMaxItemAvailableWidth(shown);
        float sum = 0;
        boolean scroll = false;
        for (int i = 0; i < headerData.size(); i++) {
            JSONObject obj = headerData.getJSONObject(i);
            if (obj == null || TextUtils.isEmpty(obj.getString("title"))) {
                continue;
            }
            float w = paint.measureText(obj.getString("title")) + 2 * horizontalPadding;
            sum += w;
            if (w > share || sum > total) {
                scroll = true;
                break;
            }
        }
        enableScroll = scroll;
        if (!scroll) {
            itemWidth = (int) share;
        }
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
        List<HeaderVO> items = convertToHeaderVOs(headerData);
        for (HeaderVO vo : items) {
            vo.width = enableScroll ? ViewGroup.LayoutParams.WRAP_CONTENT : itemWidth;
        }
        return items;
    }

    /** One HeaderVO per entry with a title; the entry's action is parsed when present. */
    public List<HeaderVO> convertToHeaderVOs(JSONArray headerData) {
        List<HeaderVO> items = new ArrayList<>();
        for (int i = 0; i < headerData.size(); i++) {
            JSONObject obj = headerData.getJSONObject(i);
            if (obj == null || TextUtils.isEmpty(obj.getString("title"))) {
                continue;
            }
            HeaderVO vo = new HeaderVO();
            vo.text = obj.getString("title");
            try {
                vo.action = JSON.parseObject(obj.getString("action"), Action.class);
            } catch (Exception e) {
            }
            items.add(vo);
        }
        return items;
    }

    /** An entry that shows no tab (none, or without a title); it takes no width in the strip. */
    public boolean isSkippedItem(JSONObject headerJSON) {
        return headerJSON == null || TextUtils.isEmpty(headerJSON.getString("title"));
    }

    /** The width each of count items gets when they share the available width equally. */
    public float getMaxItemAvailableWidth(int count) {
        return count > 0 ? getTotalAvailableWidth() / count : getTotalAvailableWidth();
    }

    /** Width the items may take: the strip width without its side paddings. */
    public float getTotalAvailableWidth() {
        int w = getMeasuredWidth() > 0 ? getMeasuredWidth() : width;
        return w - horizontalPadding * 2;
    }

    /** An item whose data gives its own width ("itemWidth" or "width") keeps that width. */
    public boolean isFixedWidthItem(JSONObject headerJSON) {
        return headerJSON != null && (headerJSON.getIntValue("itemWidth") > 0 || headerJSON.getIntValue("width") > 0);
    }

    public void applyHeaderState(HeaderVH holder, boolean isSelected) {
        if (!(holder.itemView instanceof ViewGroup) || !(((ViewGroup) holder.itemView).getChildAt(0) instanceof TextView)) {
            return;
        }
        TextView title = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
        title.setTextColor(isSelected ? selectedTitleColor : unselectedTitleColor);
        title.getPaint().setFakeBoldText(isSelected);
        if (styleVisitor != null) {
            styleVisitor.bindStyle(title, isSelected ? "Title" : "SubTitle");
        }
        title.invalidate();
    }

    /** Binds the exposure tracker of the tab at 1-based index, from its action's report data. */
    public void reportItemExposure(View itemView, String type, int index) {
        try {
            if (headerItems == null || index - 1 < 0 || index - 1 >= headerItems.size()) {
                return;
            }
            Action action = headerItems.get(index - 1).action;
            if (action != null && action.getReportExtend() != null) {
                if (TextUtils.isEmpty(action.getReportExtend().pageName)) {
                    action.getReportExtend().pageName = pageName;
                }
                if (TextUtils.isEmpty(action.getReportExtend().spmAB)) {
                    action.getReportExtend().spmAB = spmAB;
                }
                ServiceFacade.bindTracker(itemView, DebugModule.buildItemParams(action.getReportExtend(), null), null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** Selects the tab at index and scrolls it into view. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        selectedPos = index;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (layoutManager != null && index >= 0 && adapter != null && index < adapter.getItemCount()) {
            layoutManager.smoothScroller.setTargetPosition(index);
            layoutManager.startSmoothScroll(layoutManager.smoothScroller);
        }
    }

    /** Lays the strip out again after its items or paddings changed. */
    public void refreshLayout() {
        // Called from subclasses' onLayout too; a new pass is asked for only outside a layout pass.
        if (!isInLayout()) {
            requestLayout();
        }
        invalidate();
    }
}
