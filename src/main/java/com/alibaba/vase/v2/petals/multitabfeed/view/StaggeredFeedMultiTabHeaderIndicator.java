/*
 * Renders a horizontal row of feed tabs, each with a title or title image and an optional
 * subtitle, and animates the row between a taller height with subtitles shown and a shorter sticky
 * height with them hidden. bindData drives the flow: it resets state, measures each header JSON
 * with the item layout's paints, decides whether the row scrolls and how wide the gaps are, writes
 * leftSpace and itemWidth back into the JSON, converts it to view objects, sets the row height and
 * refreshes the adapter. The adapter binds subtitle-style or bordered filter-style holders
 * depending on filterType. hideSubTitle and setStickyNow flip subTitleVisible and post the shrink
 * or grow runnables, which share the expanding and collapsing flags, two AnimatorSets and one
 * height listener.
 */
package com.alibaba.vase.v2.petals.multitabfeed.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feed.multitab.indicator.StaggeredHeaderListener;
import app.pip.state.ResponsiveIntelligence;
import app.log3.ColorParser;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.device.api.util.DeviceUtils;
import app.core.debug.api.config.DebugConfig;
import app.style.PixelStyleParser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.css.dto.Css;

import java.util.ArrayList;
import java.util.List;

public class StaggeredFeedMultiTabHeaderIndicator extends FeedMultiTabHeaderIndicator {
    /**
     * When false, bound items get no click listener; an item bound earlier keeps the listener it
     * already has, because nothing clears it.
     */
    public boolean   childClickable  = true;
    /**
     * Chosen before the adapter creates holders: it picks the item layout in onCreateViewHolder
     * and forces both heights to 42dp in bindData.
     */
    public boolean   filterType;
    /**
     * The literal 63 and 45 are only initial values; initViews replaces them with pixel sizes from
     * the 63 and 45 dimension resources.
     */
    public int       normalHeight    = 63;
    public int       normalHeightDef = 63;
    public int       stickyHeight    = 45;
    public int       stickyHeightDef = 45;
    /**
     * Paints taken from the item layout's text views, so measureItemWidth measures text with the
     * same size and typeface the items draw with.
     */
    public TextPaint titlePaint;
    public TextPaint subTitlePaint;

    public StaggeredFeedMultiTabHeaderIndicator(Context context, AttributeSet arrtSet) {
        super(context, arrtSet, 0);
        initViews();
    }

    public StaggeredFeedMultiTabHeaderIndicator(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
        initViews();
    }

    public final void initViews() {
        Resources res = context.getResources();
        this.stickyHeightDef = this.stickyHeight = res.getDimensionPixelOffset(R.dimen.resource_size_45);
        this.normalHeightDef = this.normalHeight = res.getDimensionPixelOffset(R.dimen.resource_size_63);
        res.getDimensionPixelOffset(R.dimen.resource_size_21);
        res.getDimensionPixelOffset(R.dimen.resource_size_10);

        // 初始化Paint
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.vase_phone_staggered_feed_muti_tab_layout_v2_item, null, false);
        // The layout is inflated with no parent and only read for its paints; it is never attached
        // to the window.
        titlePaint = ((TextView) view.findViewById(R.id.multi_tab_feed_title_tv)).getPaint();
        subTitlePaint = ((TextView) view.findViewById(R.id.multi_tab_feed_subTitle)).getPaint();
    }

    public class StaggeredHeaderVO extends HeaderVO {
        public String subTitle;
        public String imgTitle;
        public int marginLeft;

        /**
         * Equality of everything that onBindViewHolder writes into the views, so a rebind with
         * equal content skips the text, image and layout-param work; a null argument, as on a
         * fresh holder, always counts as different.
         */
        public boolean isEqual(StaggeredHeaderVO vo) {
            if (vo == null) {
                return false;
            }
            return TextUtils.equals(vo.text, text)
                    && vo.width == width
                    && TextUtils.equals(vo.subTitle, subTitle)
                    && TextUtils.equals(vo.imgTitle, imgTitle)
                    && vo.marginLeft == marginLeft;
        }
    }

    /**
     * Bound with headerItems and selectedIndex from the indicator; which of the two holder kinds
     * is created depends only on filterType, so all items of one binding share a kind.
     */
    public class StaggeredHeaderAdapter extends HeaderAdapter {
        @Override
        public int getItemCount() {
            return headerItems != null ? headerItems.size() : 0;
        }

        @Override
        public void onBindViewHolder(HeaderVH holder, int position) {
            if (holder instanceof StaggeredHeaderVH) {
                // vase_phone_staggered_feed_muti_tab_layout_v2_item
                StaggeredHeaderVH h = (StaggeredHeaderVH) holder;
                // The cast relies on headerItems holding the StaggeredHeaderVO objects built by
                // parseHeaders.
                StaggeredHeaderVO vo = (StaggeredHeaderVO) headerItems.get(position);
                if (vo != null) {
                    // Only content and size are skipped for equal data. The selection styling
                    // below runs on every bind, so a change of selectedIndex still restyles the
                    // item.
                    if (!vo.isEqual(h.data)) {
                        h.data = vo;
                        String title = vo.text;
                        if (h.titleView != null) {
                            h.titleView.setText(title);
                        }

                        // A non-empty image URL replaces the text title; otherwise the image is
                        // cleared before hiding it so a recycled holder does not keep showing the
                        // previous item's picture.
                        String imgTitle = h.data.imgTitle;
                        if (h.titleImageView != null && h.titleView != null) {
                            if (!TextUtils.isEmpty(imgTitle)) {
                                h.titleView.setVisibility(View.GONE);
                                h.titleImageView.setVisibility(View.VISIBLE);

                                // 设置img
                                ImageLoader.load(h.titleImageView, imgTitle, true);
                                // StaggeredHeaderListener gets the holder, so on a failed load it
                                // can act on this holder's own views.
                                h.titleImageView.failListener(new StaggeredHeaderListener(h));
                            } else {
                                h.titleImageView.setImageUrl(null);
                                h.titleImageView.setVisibility(View.GONE);
                                h.titleView.setVisibility(View.VISIBLE);
                            }
                        }
                        String subTitle = h.data.subTitle;
                        if (h.subTitleView != null) {
                            if (!TextUtils.isEmpty(subTitle)) {
                                h.subTitleView.setText(subTitle);
                            } else {
                                h.subTitleView.setText(null);
                            }
                        }
                        // width and leftMargin come from itemWidth and leftSpace that
                        // buildHeaderItems wrote into the JSON; the first kept item therefore has
                        // a left margin of 0.
                        ViewGroup.LayoutParams params = h.itemView.getLayoutParams();
                        params.width = vo.width;
                        try {
                            ((ViewGroup.MarginLayoutParams) params).leftMargin = vo.marginLeft;
                        } catch (Throwable e) {
                            if (DebugConfig.isDebug()) {
                                e.printStackTrace();
                            }
                        }
                        h.itemView.setLayoutParams(params);
                    }
                    if (childClickable) {
                        h.itemView.setOnClickListener(new ItemClickListener(position));
                    }

                    // 副标题展开且有内容时显示, 否则隐藏
                    if (subTitleVisible && !TextUtils.isEmpty(vo.subTitle)) {
                        // Alpha rather than visibility is toggled so the subtitle keeps its space
                        // in the layout, and the fade animators in the runnables can run from the
                        // same property.
                        h.subTitleView.setAlpha(1f);
                    } else {
                        h.subTitleView.setAlpha(0f);
                    }

                    // The title styling runs only while the text title is visible; an item showing
                    // an image title gets only the subtitle styling below.
                    boolean isCurr = selectedIndex == position;
                    if (h.titleView.getVisibility() == View.VISIBLE) { // 标题可见
                        // 标题文字颜色
                        h.titleView.setTextColor(isCurr ? selectedTitleColor : unselectedTitleColor);
                        if (styleVisitor != null) {
                            if (isCurr) {
                                // styleVisitor runs after the plain colour is set, so a theme
                                // entry for the key overrides it.
                                styleVisitor.bindStyle(h.titleView, "Title");
                            } else {
                                styleVisitor.bindStyle(h.titleView, "SubTitle");
                            }
                        }

                        // 字体
                        h.titleView.setTypeface(isCurr ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                        h.titleView.invalidate();
                    }
                    if (isCurr) {
                        // 背景
                        h.subTitleView.setBackgroundResource(R.drawable.vase_feed_multi_tab_subtitle);
                        // The selected subtitle becomes a filled badge with background-coloured
                        // text; unselected ones drop the background by passing resource 0 and use
                        // the tertiary colour.
                        h.subTitleView.setTextColor(getResources().getColor(R.color.ykn_primary_background));
                        if (styleVisitor != null) {
                            styleVisitor.bindStyleBgColor(h.subTitleView, "Theme");
                        }
                    } else {
                        h.subTitleView.setBackgroundResource(0);
                        h.subTitleView.setTextColor(getResources().getColor(R.color.ykn_tertiary_info));
                        if (styleVisitor != null) {
                            styleVisitor.bindStyle(h.subTitleView, "SubTitle");
                        }
                    }

                    h.subTitleView.invalidate();
                    // Exposure uses a 1-based position, so the first tab reports 1.
                    reportItemExposure(h.itemView, vo.text, position + 1);
                    h.itemView.setSelected(selectedIndex == position);
                }
            } else if (holder instanceof FilterHeaderVH) {
                FilterHeaderVH h = (FilterHeaderVH) holder;
                // Filter items are rebuilt on every bind, since this holder keeps no copy of its
                // data to compare.
                HeaderVO vo = headerItems.get(position);
                h.titleView.setText(vo.text);
                boolean isCurr = selectedIndex == position;
                int txtColor = h.itemView.getContext().getResources().getColor(isCurr ? R.color.ykn_brand_info : R.color.ykn_secondary_info);
                h.titleView.setTextColor(txtColor);
                h.titleView.setTypeface(isCurr ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

                // The border starts as a 1dp stroke whose colour depends on selection, filled with
                // the elevated background colour.
                int borderWidth = DimenUtils.toPixels(h.itemView.getContext(), R.dimen.resource_size_1);
                int borderColor = h.itemView.getContext().getResources().getColor(isCurr ? R.color.ykn_border_color : R.color.ykn_separator);
                h.borderDrawable.setColor(h.itemView.getContext().getResources().getColor(R.color.ykn_elevated_primary_background));
                h.borderDrawable.setStroke(borderWidth, borderColor);
                h.titleView.setBackground(h.borderDrawable);

                // A theme colour for the selected or unselected scene key replaces the border
                // colour; any exception from the style lookup or colour parsing is swallowed,
                // which leaves the default border drawn just above.
                try {
                    if (styleVisitor != null) {
                        String key = isCurr ? "sceneTitleColor" : "sceneSubTitleColor";
                        styleVisitor.bindStyle(h.titleView, key);
                        Css css = styleVisitor.findStyle(key);
                        if (css != null && !TextUtils.isEmpty(css.color)) {
                            h.borderDrawable.setStroke(borderWidth, ColorParser.parse(css.color));
                            h.titleView.setBackground(h.borderDrawable);
                        }
                        h.titleView.invalidate();
                    }
                } catch (Exception e) {}
                if (childClickable) {
                    h.itemView.setOnClickListener(new ItemClickListener(position));
                }

                reportItemExposure(h.itemView, vo.text, position + 1);
                h.itemView.setSelected(selectedIndex == position);
            }
        }

        @Override
        public HeaderVH onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout decides the holder class, and onBindViewHolder tells them apart with
            // instanceof.
            if (!filterType) {
                ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.vase_phone_staggered_feed_muti_tab_layout_v2_item, parent, false);
                return new StaggeredHeaderVH(view);
            } else {
                ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.vase_phone_staggered_feed_muti_tab_layout_v3_item, parent, false);
                return new FilterHeaderVH(view);
            }
        }
    }

    public class StaggeredHeaderVH extends HeaderVH {
        public TextView      subTitleView;
        /**
         * The data last written into this holder's views; onBindViewHolder compares it with the
         * new item to skip redundant work.
         */
        public StaggeredHeaderVO data;
        public TUrlImageView titleImageView;

        public StaggeredHeaderVH(ViewGroup view) {
            super(view);
            subTitleView = view.findViewById(R.id.multi_tab_feed_subTitle);
            titleImageView = view.findViewById(R.id.multi_tab_feed_title_img);
        }

        @Override
        public void setTitle(String title) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    /**
     * Filter-style holder whose title is drawn inside a rounded bordered pill.
     */
    public class FilterHeaderVH extends HeaderVH {
        public GradientDrawable borderDrawable;

        public FilterHeaderVH(ViewGroup v) {
            super(v);
            // One drawable per holder, reused and recoloured on each bind.
            borderDrawable = new GradientDrawable();
            borderDrawable.setCornerRadius(DimenUtils.toPixels(v.getContext(), R.dimen.resource_size_15));
        }
    }

    @Override
    public List convertToHeaderVOs(JSONArray headers) {
        // Entries that are null or have an empty title are dropped, so the returned list can be
        // shorter than headers and its indexes then differ from the JSON indexes.
        List<StaggeredHeaderVO> result = new ArrayList<>();
        for (int i = 0; i < headers.size(); i++) {
            JSONObject item = headers.getJSONObject(i);
            if (item == null || TextUtils.isEmpty(item.getString("title"))) {
                continue;
            }
            // Any single non-empty subtitle clears noSubTitle; resetState sets it back to true
            // before each binding.
            if (!TextUtils.isEmpty(item.getString("subTitle"))) {
                noSubTitle = false;
            }
            StaggeredHeaderVO headerVO = new StaggeredHeaderVO();
            // getIntValue truncates the float itemWidth stored by buildHeaderItems, and gives 0
            // when leftSpace or itemWidth is absent.
            headerVO.width = item.getIntValue("itemWidth");
            headerVO.text = item.getString("title");
            headerVO.subTitle = item.getString("subTitle");
            headerVO.imgTitle = item.getString("imgTitle");
            headerVO.marginLeft = item.getIntValue("leftSpace");
            result.add(headerVO);
        }
        return result;
    }

    /**
     * Scrolling is needed when the measured widths plus a 10dp gap between each neighbouring pair
     * exceed the available width. For example, items totalling 900 px, 4 headers and a 30 px gap
     * give 900 + 90 = 990, which exceeds 960 available and enables scrolling.
     */
    public boolean shouldEnableScroll(JSONArray headers) {
        float itemWidth = totalItemWidth(headers);
        int count = headers.size();
        int totalWidth = (int) getTotalAvailableWidth();
        TLog.logd("MutiFeed.TitleTabIndicator", "totalAvailableWidth:" + totalWidth);
        TLog.logd("MutiFeed.TitleTabIndicator", "maxItemAvailableWidth:" + getMaxItemAvailableWidth(count));
        // count includes every JSON entry while the summed width leaves out entries that
        // isSkippedItem rejects.
        return itemWidth + DimenUtils.toPixels(getContext(), R.dimen.resource_size_10) * (count - 1) > totalWidth;
    }

    @Override
    public List buildHeaderItems(JSONArray headers) {
        // A null or empty array yields an empty list and leaves enableScroll and the padding
        // untouched.
        if (headers == null || headers.size() <= 0) {
            return new ArrayList<>();
        }

        // 动态决定滚动
        enableScroll = shouldEnableScroll(headers);
        TLog.logd("MutiFeed.TitleTabIndicator", "enableScroll:" + enableScroll);

        int defItemSpace = DimenUtils.toPixels(getContext(), R.dimen.resource_size_15);
        // When the items fit and responsive layout is not supported, the leftover width is split
        // evenly between gaps: 1000 px available, 700 px of items and 4 headers give (1000 - 700)
        // / 3 = 100 px per gap, kept only if below the 70dp size.
        if (!ResponsiveIntelligence.isResponsiveSupported()){
            if (!enableScroll) {
                // With a single header the divisor is 0; float division then gives infinity, whose
                // int cast exceeds the 70dp cap, so the gap falls back to 15dp.
                defItemSpace = (int) ((getTotalAvailableWidth() - totalItemWidth(headers)) / (headers.size() - 1));
                if (defItemSpace >= DimenUtils.toPixels(getContext(), R.dimen.resource_size_70)) {
                    defItemSpace = DimenUtils.toPixels(getContext(), R.dimen.resource_size_15);
                }
            }
        }

        // 设置内边距
        int padding = (Integer) PixelStyleParser.getInstance().getValue(context, "youku_margin_left");
        // Horizontal padding comes from the shared style value, so the gap computation above does
        // not include it.
        setPadding(padding, 0, padding, 0);

        // 给每一项设置间距
        boolean firstKept = false;
        // Leading entries up to and including the first one with a non-empty title get leftSpace
        // 0; every later entry gets the common gap. The JSON passed in is modified in place.
        for (int i = 0; i < headers.size(); i++) {
            JSONObject item = headers.getJSONObject(i);
            if (!firstKept) { // 第一项 margin left == 0
                item.put("leftSpace", 0);
                firstKept = !TextUtils.isEmpty(item.getString("title"));
            } else {
                item.put("leftSpace", defItemSpace);
            }
            // The measured width is stored back in the JSON so convertToHeaderVOs can copy it into
            // each view object.
            item.put("itemWidth", measureItemWidth(item));
        }

        return convertToHeaderVOs(headers);
    }

    /**
     * Returns true only when it actually turns subtitles off. Nothing happens when there are no
     * subtitles or animations are disabled, and the shrink animation is posted only when the
     * normal height is the larger one and no shrink is already running.
     */
    public boolean hideSubTitle() {
        if (noSubTitle) return false;
        if (DeviceUtils.isAnimationDisabled()) {
            return false;
        }
        if (subTitleVisible) {
            subTitleVisible = false;
            if (!expanding && normalHeight > stickyHeight) {
                post(expandRunnable);
            }
            return true;
        }
        return false;
    }

    @Override
    public void bindData(JSONArray headers, int tabIndex) {
        // resetState must run before buildHeaderItems, because parsing can only clear noSubTitle,
        // never set it.
        resetState();
        this.selectedIndex = tabIndex;
        this.headerItems = buildHeaderItems(headers);

        // Filter rows use one fixed height for both states, so the height animations run between
        // equal values and the runnables are not posted.
        if (filterType) {
            normalHeight = stickyHeight = DimenUtils.toPixels(getContext(), R.dimen.resource_size_42);
        }
        // A row without subtitles starts at the short height; otherwise it starts at the tall one.
        if (noSubTitle) {
            getLayoutParams().height = stickyHeight;
        } else {
            getLayoutParams().height = normalHeight;
        }

        // Adapter and layout manager are created only on the first binding; later bindings reuse
        // them and just notify a data change.
        if (adapter == null) {
            this.adapter = new StaggeredHeaderAdapter();
            this.layoutManager = new HeaderLayoutManager(context);
            layoutManager.setOrientation(HeaderLayoutManager.HORIZONTAL);
            setLayoutManager(layoutManager);
            setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();
        // Page name and spm are read from the page bundle on every binding, and skipped while no
        // page context is set.
        if (pageContext != null) {
            setPageName(pageContext.getBundle().getString("pageName"));
            setPageSpm(pageContext.getBundle().getString("spmAB"));
        }
        refreshLayout();
    }

    /** A new binding starts without subtitles until parsing finds one. */
    @Override
    public void resetState() {
        super.resetState();
        noSubTitle = true;
    }

    public int getNormalHeight() {
        return normalHeight;
    }

    public int getNormalHeightDef() {
        return normalHeightDef;
    }

    public int getStickyHeight() {
        return stickyHeight;
    }

    public int getStickyHeightDef() {
        return stickyHeightDef;
    }

    public void setChildClickable(boolean clickable) {
        childClickable = clickable;
    }

    public void setIsFilterType(boolean filter) {
        filterType = filter;
    }

    /**
     * Only the stored value changes; the current height is applied at the next binding or
     * animation.
     */
    public void setNormalHeight(int height) {
        normalHeight = height;
    }

    public void setStickyHeight(int height) {
        stickyHeight = height;
    }

    @Override
    public void setStickyNow(boolean sticky) {
        // Only a change of state does anything. Ending a running animator makes it jump to its end
        // value and run its end listener before the new state is handled.
        if (sticky != isSticky) {
            isSticky = sticky;
            // 结束可能正在进行的动画
            if (expandAnimator != null && expandAnimator.isRunning()) {
                expandAnimator.end();
            }
            if (collapseAnimator != null && collapseAnimator.isRunning()) {
                collapseAnimator.end();
            }

            // Leaving sticky mode shows the subtitles again, but only if there are any, animations
            // are enabled and they are currently hidden; entering sticky mode does not hide them
            // here.
            if (!sticky && !noSubTitle && !DeviceUtils.isAnimationDisabled() && !subTitleVisible) {
                subTitleVisible = true;
                if (!collapsing && normalHeight > stickyHeight) {
                    post(collapseRunnable);
                }
            }
        }
    }

    /**
     * The width is the larger of the title and the subtitle plus its padding on both sides. For
     * example, a title of 80 px, a subtitle of 40 px and 8 px padding give max(80, 40 + 16) = 80.
     * An image title uses the fixed image width instead of the title text.
     */
    public float measureItemWidth(JSONObject item) {
        String title = item.getString("title");
        String subTitle = item.getString("subTitle");
        if (title == null) {
            title = "";
        }
        if (subTitle == null) {
            subTitle = "";
        }

        float subTitleWidth = subTitlePaint.measureText(subTitle) + DimenUtils.toPixels(getContext(), R.dimen.yk_double_feed_img_tab_padding) * 2;
        if (!TextUtils.isEmpty(item.getString("imgTitle"))) {
            // 图片
            return Math.max(DimenUtils.toPixels(getContext(), R.dimen.yk_double_feed_img_tab_width), subTitleWidth);
        }
        return Math.max(titlePaint.measureText(title), subTitleWidth);
    }

    /**
     * Sums measureItemWidth over entries that isSkippedItem lets through; shouldEnableScroll and
     * the gap computation both use it.
     */
    public final float totalItemWidth(JSONArray headers) {
        float total = 0;
        for (int i = 0, size = headers.size(); i < size; i++) {
            JSONObject item = headers.getJSONObject(i);
            if (!isSkippedItem(item)) {
                total += measureItemWidth(item);
            }
        }

        return total;
    }

    // 隐藏副标题, 高度从正常高度过渡到悬浮高度
    public Runnable expandRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-checking the flags when the posted runnable runs drops the request if subtitles
            // were shown again in between or a shrink is already under way.
            if (!expanding && !subTitleVisible) {
                // Listeners of the previous set are removed so its end callback cannot run again
                // against the new state.
                if (expandAnimator != null) {
                    expandAnimator.removeAllListeners();
                    expandAnimator = null;
                }
                expandAnimator = new AnimatorSet();
                expanding = true;

                List<Animator> animatorList = new ArrayList<>();
                // Only on-screen items are faded; items bound later get the right alpha from
                // onBindViewHolder, which the end listener triggers through notifyDataSetChanged.
                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
                    if (layoutManager.findViewByPosition(i) != null && findContainingViewHolder(layoutManager.findViewByPosition(i)) != null) {
                        StaggeredHeaderVH holder = (StaggeredHeaderVH) findContainingViewHolder(layoutManager.findViewByPosition(i));
                        if (!TextUtils.isEmpty(holder.subTitleView.getText())) {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.subTitleView, "alpha", 1f, 0f);
                            animatorList.add(animator);
                        }
                    }
                }

                // The height animation drives getLayoutParams().height on every frame through the
                // shared listener, running alongside the fades for 300 ms.
                ValueAnimator heightAnim = ValueAnimator.ofInt(normalHeight, stickyHeight);
                heightAnim.addUpdateListener(heightUpdateListener);
                animatorList.add(heightAnim);
                expandAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // The final state is applied only if subtitles are still hidden at the
                            // end; the expanding flag is cleared in finally so a failure here
                            // cannot block later runs.
                            if (!subTitleVisible) {
                                adapter.notifyDataSetChanged();
                                ViewGroup.LayoutParams params = getLayoutParams();
                                params.height = stickyHeight;
                                setLayoutParams(params);
                                requestLayout();
                            }
                        } catch (Exception e) {
                            // 保护下
                        } finally {
                            if (animatorList != null) {
                                for (int i = 0; i < animatorList.size(); i++) {
                                    animatorList.set(i, null);
                                }
                                animatorList.clear();
                            }
                            expanding = false;
                        }
                    }
                });
                expandAnimator.setDuration(300L);
                expandAnimator.playTogether(animatorList);
                // Any grow animation still running is ended first so the two height animations do
                // not fight over the layout height.
                if (collapseAnimator.isRunning()) {
                    collapseAnimator.end();
                }
                expandAnimator.start();
            }
        }
    };

    // 显示副标题, 高度从悬浮高度过渡到正常高度
    public Runnable collapseRunnable = new Runnable() {
        @Override
        public void run() {
            // Mirror of the shrink path: it fades subtitles in and animates from the sticky height
            // up to the normal height.
            if (!collapsing && subTitleVisible) {
                if (collapseAnimator != null) {
                    collapseAnimator.removeAllListeners();
                    collapseAnimator = null;
                }
                collapsing = true;
                collapseAnimator = new AnimatorSet();

                List<Animator> animatorList = new ArrayList<>();
                for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
                    if (layoutManager.findViewByPosition(i) != null && findContainingViewHolder(layoutManager.findViewByPosition(i)) != null) {
                        StaggeredHeaderVH holder = (StaggeredHeaderVH) findContainingViewHolder(layoutManager.findViewByPosition(i));
                        if (!TextUtils.isEmpty(holder.subTitleView.getText())) {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.subTitleView, "alpha", 0f, 1f);
                            animatorList.add(animator);
                        }
                    }
                }

                // Both animators read normalHeight and stickyHeight when they are built, so a
                // setter call during an animation only affects the next one.
                ValueAnimator heightAnim = ValueAnimator.ofInt(stickyHeight, normalHeight);
                heightAnim.addUpdateListener(heightUpdateListener);
                animatorList.add(heightAnim);
                collapseAnimator.setDuration(300L);
                collapseAnimator.playTogether(animatorList);
                collapseAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // The final layout is applied only if subtitles are still meant to be
                            // visible when the animation ends.
                            if (subTitleVisible) {
                                adapter.notifyDataSetChanged();
                                ViewGroup.LayoutParams params = getLayoutParams();
                                params.height = normalHeight;
                                setLayoutParams(params);
                                requestLayout();
                            }
                        } catch (Exception e) {
                            // 保护下
                        } finally {
                            if (animatorList != null) {
                                for (int i = 0; i < animatorList.size(); i++) {
                                    animatorList.set(i, null);
                                }
                                animatorList.clear();
                            }
                            collapsing = false;
                        }
                    }
                });
                // Ends a running shrink before starting, so only one height animation runs at a
                // time.
                if (expandAnimator.isRunning()) {
                    expandAnimator.end();
                }
                collapseAnimator.start();
            }
        }
    };

    /**
     * Set while the matching animation is running and cleared in its end listener; they keep
     * hideSubTitle and setStickyNow from posting a second run.
     */
    public boolean expanding = false;
    public boolean collapsing = false;
    /**
     * Both sets start empty rather than null, so the isRunning checks in the runnables are valid
     * before any animation has run.
     */
    public AnimatorSet expandAnimator  = new AnimatorSet();
    public AnimatorSet collapseAnimator = new AnimatorSet();
    /**
     * Shared by both height animations: each frame writes the animated int into the row's layout
     * height and requests a new layout.
     */
    public ValueAnimator.AnimatorUpdateListener heightUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            int v = (int) animator.getAnimatedValue();
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = v;
            setLayoutParams(params);
            requestLayout();
        }
    };
}
