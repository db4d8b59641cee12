/*
 * Renders a horizontal row of sub-page header tabs from a JSON array, with a title and subtitle
 * per tab and a rounded background behind the selected one. bindData stores the array and selected
 * index, then buildHeaderItems writes each entry's width and left gap into the JSON objects.
 * convertToHeaderVOs turns the titled entries into MyHeaderVO rows, and HeaderAdapter binds those
 * rows. Binding a row applies selected or unselected colours and styles, and binds an exposure
 * tracker from the presenter model's channel action. A layout pass with changed bounds calls
 * bindData again with the stored state, so the spacing is recomputed.
 */
package com.alibaba.vase.v2.petals.multitabfeed.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.multitabfeed.model.FeedMultiTabHeaderModel;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.property.Action;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * FeedMultiTabHeaderIndicatorV3 子页头部 Tab indicator
 */
public class FeedMultiTabHeaderIndicatorV3 extends FeedMultiTabHeaderIndicator {
    /**
     * 顶部头部Item间距
     */
    private static final int ITEM_MARGIN_SIZE = R.dimen.resource_size_15;
    /**
     * 子页头部数据
     */
    public JSONArray headerData;

    /**
     * 是否吸顶
     */
    public boolean stickTop = true;

    /**
     * Subtitle colours used by applyHeaderState; both are set in the constructor, the unselected
     * one as a fixed literal rather than a theme lookup.
     */
    public int selectedSubtitleColor;
    public int unselectedSubtitleColor;

    /**
     * Row data for one tab; width and gap are pixel values copied from the itemWidth and gap keys
     * that buildHeaderItems writes into the JSON.
     */
    public class MyHeaderVO extends HeaderVO {
        public String title;
        public String subtitle;
        public int width;
        public int gap;

        private MyHeaderVO() {
            super();
        }
    }

    public class MyHeaderViewHolder extends HeaderVH {
        public View titleBackground;
        public TextView titleView;
        public TextView subtitleView;

        /**
         * Receives the adapter's stickTop; when false, the inflated row's top margin is forced to
         * 0.
         */
        public boolean keepTopMargin;

        public MyHeaderViewHolder(ViewGroup viewGroup, boolean keepTopMargin) {
            super(viewGroup);
            this.keepTopMargin = keepTopMargin;
            titleView = (TextView) viewGroup.findViewById(R.id.title);
            titleView.setTypeface(FontUtils.getTypeface());
            subtitleView = (TextView) viewGroup.findViewById(R.id.subtitle);
            titleBackground = viewGroup.findViewById(R.id.title_background);
            // Rounded fill behind the title, with its radius and colour resolved once per holder;
            // applyHeaderState shows it only for the selected row.
            GradientDrawable backGroundDrawable = new GradientDrawable();
            backGroundDrawable.setCornerRadius(DimenUtils.getDimension(R.dimen.resource_size_100));
            backGroundDrawable.setColor(ThemeManager2.getColor("ykn_primaryInfo").intValue());
            titleBackground.setBackground(backGroundDrawable);
            if (!this.keepTopMargin) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams();
                lp.topMargin = 0;
                viewGroup.setLayoutParams(lp);
            }
        }
    }

    public class HeaderAdapter extends BaseHeaderAdapter {

        public boolean stickTop = false;

        /**
         * stickTop is captured here once, when bindData first creates the adapter, so a later
         * setStickTop does not change rows created by this adapter.
         */
        public HeaderAdapter(boolean stickTop) {
            super();
            this.stickTop = stickTop;
        }

        @Override
        public HeaderVH onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup indicatorHeaderView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.vase_phone_feed_muti_tab_layout_v3_item, parent, false);
            return new MyHeaderViewHolder(indicatorHeaderView, stickTop);
        }

        @Override
        public void onBindViewHolder(HeaderVH holder, int position) {
            // headerItems holds only the titled entries, so position can differ from the index in
            // headerData; toDataIndex maps it back for the exposure report.
            MyHeaderVO headerVO = (MyHeaderVO) headerItems.get(position);
            MyHeaderViewHolder viewHolder = (MyHeaderViewHolder) holder;

            String title = headerVO.title;
            if (viewHolder.titleView != null) {
                viewHolder.titleView.setText(title);
            }

            String subtitle = headerVO.subtitle;
            if (viewHolder.subtitleView != null) {
                viewHolder.subtitleView.setText(subtitle);
            }
            holder.itemView.setOnClickListener(new ItemClickListener(position));

            // Width and left margin come from the row data; RecyclerView item params extend
            // MarginLayoutParams, which makes the cast hold.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = headerVO.width;
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = headerVO.gap;
            holder.itemView.setLayoutParams(layoutParams);

            // Selection is reapplied on every bind because holders are recycled; the exposure
            // report after it passes a 1-based data index.
            applyHeaderState(holder, selectedIndex == position);

            //上报曝光
            reportItemExposure(holder.itemView, headerVO.text, toDataIndex(position) + 1);
        }

        @Override
        public int getItemCount() {
            // A null list yields no rows instead of failing.
            return headerItems != null ? headerItems.size() : 0;
        }
    }

    public FeedMultiTabHeaderIndicatorV3(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FeedMultiTabHeaderIndicatorV3(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Title colours come from the theme at construction, so a theme change needs a new view.
        selectedTitleColor = ThemeManager2.getColor("ykn_primaryBackground");
        unselectedTitleColor = ThemeManager2.getColor("ykn_tertiaryInfo");
        selectedSubtitleColor = ThemeManager2.getColor("ykn_primaryInfo");
        unselectedSubtitleColor = 0xFF9D9FA8;
    }

    /**
     * Reaches the adapter only if called before the first bindData, because the adapter reads
     * stickTop once when it is created.
     */
    public void setStickTop(boolean stickTop) {
        this.stickTop = stickTop;
    }

    /**
     * Maps a row position to its index in headerData, skipping entries without a title. Example:
     * for entries titled "A", "", "B", position 1 returns 2.
     */
    private int toDataIndex(int position) {
        if (headerData == null) {
            return position;
        }
        int count = -1;
        for (int i = 0; i < headerData.size(); i++) {
            JSONObject item = headerData.getJSONObject(i);
            // Short-circuit evaluation means count advances only for non-null entries with a
            // non-empty title, the same filter convertToHeaderVOs applies.
            if (item != null && !TextUtils.isEmpty(item.getString("title")) && ++count == position) {
                return i;
            }
        }
        // Falls back to the position itself when headerData is null or the position is past the
        // last titled entry.
        return position;
    }

    @Override
    public void applyHeaderState(HeaderVH holder, boolean isSelected) {
        MyHeaderViewHolder myHeaderViewHolder = (MyHeaderViewHolder) holder;
        // Text colours and the background pill both follow the selection flag; unselected rows
        // hide the pill entirely (GONE).
        myHeaderViewHolder.titleView.setTextColor(isSelected ? selectedTitleColor : unselectedTitleColor);
        myHeaderViewHolder.subtitleView.setTextColor(isSelected ? selectedSubtitleColor : unselectedSubtitleColor);
        myHeaderViewHolder.titleBackground
                .setVisibility(isSelected ? View.VISIBLE : View.GONE);
        //设置样式
        if (styleVisitor != null) {
            // With a style visitor, the title text takes the "Title" style when selected and
            // "SubTitle" otherwise, and the "Theme" background colour is then bound in both cases.
            if (isSelected) {
                styleVisitor.bindStyle(myHeaderViewHolder.titleView, "Title");
            } else {
                styleVisitor.bindStyle(myHeaderViewHolder.titleView, "SubTitle");
            }
            styleVisitor.bindStyleBgColor(myHeaderViewHolder.titleView, "Theme");
        }
        myHeaderViewHolder.titleView.invalidate();
    }

    @Override
    public List<HeaderVO> buildHeaderItems(JSONArray headerData) {
        // Null or empty data returns an empty list and leaves scrolling and padding untouched.
        if (headerData != null && headerData.size() > 0) {
            enableScroll = false;
            TLog.logd("FeedMultiTabHeaderIndicatorV3", "enableScroll:" + enableScroll);

            // Default gap from the dimension resource; on a pad this value is kept.
            int gap = DimenUtils.getDimensionPixelSize(getContext(), ITEM_MARGIN_SIZE);

            //是否pad
            boolean isPAD = DeviceUtils.isPad();
            // The gap spreads the leftover width evenly. Example: a total width of 1000 with four
            // non-fixed items of 100 gives childWidth 400 and a gap of (1000 - 400) / 3 = 200.
            // Entries counted as fixed width add nothing to childWidth.
            if (!isPAD) {
                float totalWidth = getTotalAvailableWidth();
                int dataSize = headerData.size();
                float childWidth = 0;
                JSONObject headerJSON;
                for (int i = 0; i < dataSize; i++) {
                    headerJSON = headerData.getJSONObject(i);
                    if (!isFixedWidthItem(headerJSON)) {
                        childWidth += getItemWidth();
                    }
                }
                gap = (int) ((totalWidth - childWidth) / (headerData.size() - 1));
            }
            setPadding(horizontalPadding, 0, horizontalPadding, 0);

            // Writes gap and itemWidth into each JSON object in place, so the caller's array is
            // modified. The first entry gets gap 0, so the row starts right at the horizontal
            // padding.
            for (int i = 0; i < headerData.size(); i++) {
                JSONObject headerObj = headerData.getJSONObject(i);
                if (i == 0) {
                    headerObj.put("gap", 0);
                } else {
                    headerObj.put("gap", gap);
                }
                headerObj.put("itemWidth", getItemWidth());
            }

            // convertToHeaderVOs reads the keys written above and drops entries without a title.
            return convertToHeaderVOs(headerData);
        }
        return new ArrayList<>();
    }

    /**
     * Bind data source to indicator, then display the headers if need.
     *
     * @param headerData  header data source,must be List<JSONObject>
     * @param selectedIdx selected index
     */
    @Override
    public void bindData(JSONArray headerData, int selectedIdx) {
        // State is reset before the new data is stored, so rows are rebuilt from scratch on every
        // call, including the calls made from onLayout.
        resetState();

        selectedIndex = selectedIdx;
        this.headerData = headerData;

        headerItems = buildHeaderItems(headerData);

        // The adapter and the horizontal layout manager are created on the first call only; later
        // calls just notify the existing adapter.
        if (adapter == null) {
            adapter = new HeaderAdapter(stickTop);
            layoutManager = new HeaderLayoutManager(context);
            //水平排列
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            setLayoutManager(layoutManager);
            setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        // pageName and spmAB from the page bundle become the fallbacks that reportItemExposure
        // applies to actions missing them.
        if (pageContext != null) {
            setPageName(pageContext.getBundle().getString("pageName"));
            setPageSpm(pageContext.getBundle().getString("spmAB"));
        }
        refreshLayout();
    }

    public float getItemWidth() {
        return DimenUtils.getDimension(R.dimen.head_m2);
    }

    @Override
    public List<HeaderVO> convertToHeaderVOs(JSONArray headerItems) {
        List<HeaderVO> headerVOs = new ArrayList<>();
        // The gap and itemWidth keys must already be present, because getInteger results are
        // unboxed into int fields.
        for (int i = 0; i < headerItems.size(); i++) {
            JSONObject item = headerItems.getJSONObject(i);
            if (item == null || TextUtils.isEmpty(item.getString("title"))){
                continue;
            }

            MyHeaderVO vo = new MyHeaderVO();
            vo.width = item.getInteger("itemWidth");
            vo.gap = item.getInteger("gap");
            vo.title = item.getString("title");
            vo.subtitle = item.getString("subTitle");
            headerVOs.add(vo);
        }
        return headerVOs;
    }

    /**
     * tab曝光上报
     */
    @Override
    public void reportItemExposure(View itemView, String type, int index) {
        // Any exception in the lookup or the binding is caught and printed, so a malformed channel
        // entry only skips that row's tracker.
        try {
            JSONArray list = null;
            // Channels are read only when the presenter's model is a FeedMultiTabHeaderModel;
            // otherwise list stays null and nothing is bound.
            if (getMultiTabHeaderPresenter() != null && getMultiTabHeaderPresenter().getModel() != null && getMultiTabHeaderPresenter().getModel() instanceof FeedMultiTabHeaderModel) {
                if (((FeedMultiTabHeaderModel) getMultiTabHeaderPresenter().getModel()).channels != null) {
                    list = ((FeedMultiTabHeaderModel) getMultiTabHeaderPresenter().getModel()).channels;
                }
            }

            // index is 1-based (data index + 1), so index - 1 is the channel slot. The tracker is
            // bound only when that slot has an action.
            if (list != null && (index - 1) >= 0 && (index - 1) < list.size() && list.getJSONObject(index - 1) != null && list.getJSONObject(index - 1).getJSONObject("action") != null) {
                // An empty pageName or spmAB in the action's report data is filled from the
                // indicator's values before the tracker is bound to the row view.
                Action tempAction = Action.formatAction(list.getJSONObject(index - 1).getJSONObject("action"));
                if (tempAction != null && tempAction.getReportExtend() != null) {
                    if (TextUtils.isEmpty(tempAction.getReportExtend().pageName)) {
                        tempAction.getReportExtend().pageName = pageName;
                    }
                    if (TextUtils.isEmpty(tempAction.getReportExtend().spmAB)) {
                        tempAction.getReportExtend().spmAB = spmAB;
                    }
                    ServiceFacade.bindTracker(itemView, DebugModule.buildItemParams(tempAction.getReportExtend(), null), null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass that changes the bounds rebuilds the items from the stored headerData and
        // selectedIndex, so gaps follow the current available width.
        if (changed) {
            bindData(headerData, selectedIndex);
        }
    }
}
