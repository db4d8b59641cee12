/*
 * Shows a horizontal strip of tabs, built from a fastjson array, that measures each tab, spaces
 * the tabs, and animates its own height between a taller size with subtitles and a shorter sticky
 * size without them. bindData drives a bind: resetState, then buildHeaderItems (needsScroll,
 * measureItemWidth, writing leftSpace and itemWidth, convertToHeaderVOs), then the start height,
 * adapter setup and a refresh. The flags noSubTitle, subTitleVisible, expanding and collapsing are
 * shared state. expandIfNeeded and setStickyNow flip subTitleVisible and post expandRunnable or
 * collapseRunnable, whose AnimatorSets fade the visible subtitles and drive the height through
 * heightUpdateListener. onBindViewHolder reads subTitleVisible and selectedIndex again on each
 * bind, which is why each animation end rebinds through notifyDataSetChanged. initResources runs
 * during construction and must come before any measuring, since it supplies the paints.
 */
package com.alibaba.vase.v2.petals.multitabfeed.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.debug.api.config.DebugConfig;
import app.pip.state.ResponsiveIntelligence;
import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.device.api.util.DeviceUtils;
import app.feed.multitab.indicator.UcStaggeredHeaderListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class UcStaggeredFeedMultiTabHeaderIndicator extends FeedMultiTabHeaderIndicator {

    /**
     * Height in pixels while subtitles are shown; initResources overwrites this literal with a
     * dimension resource, and bindData with filterType makes it equal to stickyHeight, which stops
     * both runnables from being posted.
     */
    public int normalHeight = 63;

    /**
     * Kept apart from normalHeight so getNormalHeightDef still returns the resource value after
     * setNormalHeight or a filter-type bind has changed normalHeight.
     */
    public int normalHeightDefault = 63;
    /**
     * Height used when no kept entry has a subtitle, and the height the expandRunnable animation
     * ends at.
     */
    public int stickyHeight = 45;

    public int stickyHeightDefault = 45;

    /**
     * Taken from a TextView in an item layout inflated by initResources; it is only used by
     * measureItemWidth to measure text, never to draw.
     */
    public TextPaint titlePaint;
    public TextPaint subTitlePaint;
    /**
     * When false, onBindViewHolder attaches no click listener, but a recycled holder keeps any
     * listener attached to it by an earlier bind.
     */
    public boolean childClickable = true;

    /**
     * When true, bindData sets both heights to the same dimension, so the strip keeps one height
     * and no height animation is posted.
     */
    public boolean filterType; // 是否是筛选类型

    /**
     * Shared by the height animators of both runnables; they are built with ValueAnimator.ofInt,
     * so the animated value is an Integer and the cast holds, and each frame writes it into this
     * view's layout height.
     */
    public ValueAnimator.AnimatorUpdateListener heightUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = (int) animation.getAnimatedValue();
            UcStaggeredFeedMultiTabHeaderIndicator.this.setLayoutParams(layoutParams);
            requestLayout();
        }
    };


    public UcStaggeredFeedMultiTabHeaderIndicator(Context context, AttributeSet attrs) {
        // Passes a default style of 0 to the three-argument constructor, so initResources runs on
        // both paths.
        this(context, attrs, 0);
    }

    public UcStaggeredFeedMultiTabHeaderIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        // initResources reads the inherited context field and inflates a layout, so it runs after
        // the superclass constructor.
        super(context, attrs, defStyleAttr);
        initResources();
    }

    public int getNormalHeight() {
        return normalHeight;
    }
    /**
     * Returns the resource value set in initResources, unlike getNormalHeight, which reflects
     * setNormalHeight and filter-type binds.
     */
    public int getNormalHeightDef() {
        return normalHeightDefault;
    }

    public int getStickyHeight() {
        return stickyHeight;
    }
    /** A new binding starts without subtitles until parsing finds one. */
    @Override
    public void resetState() {
        super.resetState();
        // convertToHeaderVOs can only clear this flag, so without this reset a subtitle from an
        // earlier bind would keep later binds at normalHeight.
        noSubTitle = true;
    }

    public int getStickyHeightDef() {
        return stickyHeightDefault;
    }

    @Override
    public List convertToHeaderVOs(JSONArray headers) {
        List headerVOs = new ArrayList();
        for (int i = 0; i < headers.size(); ++i) {
            JSONObject headerOpt = headers.getJSONObject(i);
            if (headerOpt == null || TextUtils.isEmpty(headerOpt.getString("title"))) {
                continue;
            }

            // Only kept entries count here; a subtitle on an entry dropped for its empty title
            // does not clear noSubTitle.
            if (!TextUtils.isEmpty(headerOpt.getString("subTitle"))) {
                noSubTitle = false;
            }


            StaggeredHeaderVO header = new StaggeredHeaderVO();
            // itemWidth and leftSpace are the keys buildHeaderItems wrote into the JSON;
            // fastjson's getIntValue yields 0 when a key is absent.
            header.width = headerOpt.getIntValue("itemWidth");
            header.text = headerOpt.getString("title");
            header.subTitle = headerOpt.getString("subTitle");
            header.imgTitle = headerOpt.getString("imgTitle");
            header.marginLeft = headerOpt.getIntValue("leftSpace");

            headerVOs.add(header);
        }
        return headerVOs;
    }

    /**
     * Scrolling is needed when the measured widths plus a resource_size_10 gap between neighbours
     * exceed the available width. For widths 100, 120 and 80 and a 10 px gap, 300 + 10 * 2 = 320,
     * which is over 300 available, so it returns true. size counts skipped entries too, so they
     * add gaps but no width.
     */
    public boolean needsScroll(JSONArray headerOpts) {
        final float expectedTotalWidth = measureTotalWidth(headerOpts);
        final int size = headerOpts.size();
        final int totalAvailableWidth = (int) getTotalAvailableWidth();
        TLog.logd("MutiFeed.TitleTabIndicator", "totalAvailableWidth:" + totalAvailableWidth);
        // The per-item maximum is only logged here and does not affect the result.
        TLog.logd("MutiFeed.TitleTabIndicator", "maxItemAvailableWidth:" + getMaxItemAvailableWidth(size));
        return expectedTotalWidth + DimenUtils.getDimen(getContext(), R.dimen.resource_size_10) * (size - 1) > totalAvailableWidth;
    }


    @Override
    public List buildHeaderItems(JSONArray headerOpts) {
        /**
         * itemWidth：根据主文案、双子文案、图片文案计算宽度
         * leftSpace：第一个item为0，其余为间距
         */
        if (headerOpts == null || headerOpts.size() <= 0) {
            return new ArrayList();
        }
        // Sets the inherited enableScroll flag before leftSpace is chosen, because the spreading
        // branch below depends on it.
        enableScroll = this.needsScroll(headerOpts);

        TLog.logd("MutiFeed.TitleTabIndicator", "enableScroll:" + enableScroll);
        // Default gap between tabs, kept when the row scrolls or when responsive mode is
        // supported.
        int leftSpace = DimenUtils.getDimen(getContext(), R.dimen.resource_size_15);

        // When the row fits and responsive mode is off, the spare width is split evenly into the
        // gaps. With 360 available, 240 measured and 4 entries, the gap is 120 / 3 = 40; a gap of
        // at least resource_size_70 falls back to the default. With one entry the division is by
        // zero in float arithmetic, but that entry gets leftSpace 0 anyway.
        if (!ResponsiveIntelligence
            .isResponsiveSupported() && !enableScroll) {
            int spaceWidth = (int) ((getTotalAvailableWidth() - measureTotalWidth(headerOpts)) / (headerOpts.size() - 1));
            if (spaceWidth >= DimenUtils.getDimen(getContext(), R.dimen.resource_size_70)) {
                leftSpace = DimenUtils.getDimen(getContext(), R.dimen.resource_size_15);
            } else {
                leftSpace = spaceWidth;
            }
        }

        // The same style value pads both sides of the strip.
        int margin = PixelStyleParser.getInstance().getStyleValue(context, "youku_margin_left");
        setPadding(margin, 0, margin, 0);

        boolean placed = false;
        // Writes leftSpace and itemWidth into the caller's JSON objects, so these keys stay in the
        // array after the call.
        for (int i = 0; i < headerOpts.size(); ++i) {
            JSONObject headerOpt = headerOpts.getJSONObject(i);
            if (!placed) { //第一个不用设置
                // The first shown item gets no left margin, so the row starts flush with the
                // padding set above.
                headerOpt.put("leftSpace", 0);
            } else {
                headerOpt.put("leftSpace", leftSpace);
            }
            // Titleless entries are measured too, but convertToHeaderVOs later drops them.
            headerOpt.put("itemWidth", measureItemWidth(headerOpt));
            // placed turns true at the first non-empty title, so titleless entries before it also
            // get leftSpace 0.
            placed = placed || !TextUtils.isEmpty(headerOpt.getString("title"));
        }


        // Filtering happens after leftSpace was assigned. Entries without a title before the first
        // shown one are dropped, and the first shown one has a zero leftSpace.
        return convertToHeaderVOs(headerOpts);
    }


    /**
     * Hides the subtitles and shrinks the strip. It returns true only when it switched
     * subTitleVisible from true to false, and posts expandRunnable only if no shrink is running
     * and normalHeight is larger than stickyHeight.
     */
    public boolean expandIfNeeded() {
        if (this.noSubTitle) {
            return false;
        }
        if (DeviceUtils.isAnimationDisabled()) {
            return false;
        }

        if (this.subTitleVisible) {
            this.subTitleVisible = false;

            if (!this.expanding && this.normalHeight > this.stickyHeight) {
                post(this.expandRunnable);
            }
            return true;
        }

        return false;
    }

    @Override
    public void bindData(com.alibaba.fastjson.JSONArray headersOpts, int headerIndex) {
        // resetState runs first so that buildHeaderItems, through convertToHeaderVOs, recomputes
        // noSubTitle for this data alone.
        resetState();
        // selectedIndex is compared with adapter positions, which count only the kept entries.
        this.selectedIndex = headerIndex;
        this.headerItems = this.buildHeaderItems(headersOpts);
        // Applied after buildHeaderItems and before the height is chosen, so a filter-type strip
        // starts at the shared height; the overwritten heights stay in place for later binds.
        if (filterType) {
            stickyHeight = normalHeight = DimenUtils.getDimen(getContext(), R.dimen.resource_size_42);
        }

        if (this.noSubTitle) {
            // Writes into the current layout params without setLayoutParams, so the view must
            // already have layout params; refreshLayout below follows.
            this.getLayoutParams().height = stickyHeight;
        } else {
            this.getLayoutParams().height = normalHeight;
        }
        // The adapter and layout manager are created once, on the first bind; later binds only
        // notify the adapter.
        if (this.adapter == null) {
            this.adapter = new UcStaggeredFeedMultiTabHeaderIndicator.UcStaggeredHeaderAdapter();
            this.layoutManager = new FeedMultiTabHeaderIndicator.HeaderLayoutManager(context);
            this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            setLayoutManager(this.layoutManager);
            setAdapter(this.adapter);
        }
        this.adapter.notifyDataSetChanged();

        if (this.pageContext != null) {
            setPageName(this.pageContext.getBundle().getString("pageName"));
            setPageSpm(this.pageContext.getBundle().getString("spmAB"));
        }
        this.refreshLayout();

    }

    public void setChildClickable(boolean childClickable) {
        this.childClickable = childClickable;
    }

    /**
     * 设置是否是筛选类型
     * @param filterType
     */
    public void setIsFilterType(boolean filterType) {
        this.filterType = filterType;
    }

    public void setNormalHeight(int height) {
        normalHeight = height;
    }

    public void setStickyHeight(int height) {
        stickyHeight = height;
    }


    /**
     * Does nothing unless the sticky state changes. Going sticky only ends the running animators;
     * leaving sticky shows the subtitles and posts collapseRunnable, which grows the strip back to
     * normalHeight.
     */
    @Override
    public void setStickyNow(boolean sticky) {
        if (sticky == this.isSticky) {
            return;
        }
        this.isSticky = sticky;

        if (this.expandAnimator != null && this.expandAnimator.isRunning()) {
            // AnimatorSet.end jumps to the final values and calls onAnimationEnd, which resets the
            // expanding or collapsing flag.
            this.expandAnimator.end(); //immediate stop
        }
        if (this.collapseAnimator != null && this.collapseAnimator.isRunning()) {
            this.collapseAnimator.end(); //immediate stop
        }
        if (sticky) {
            return;
        }
        if (this.noSubTitle) {
            return;
        }
        if (DeviceUtils.isAnimationDisabled()) {
            return;
        }

        if (this.subTitleVisible) {
            return;
        }
        // This flag is set before posting, so collapseRunnable's own subTitleVisible check passes
        // when it runs.
        this.subTitleVisible = true;

        if (this.collapsing || this.normalHeight <= this.stickyHeight) {
            return;
        }
        // Posted rather than run inline, so collapseRunnable checks the flags again when it runs.
        post(this.collapseRunnable);
    }

    /**
     * Holder for the one item layout used by the adapter; headerVO holds the last bound view
     * object so that unchanged data can skip being applied again.
     */
    public class StaggeredHeaderVH extends HeaderVH {

        public TextView subTitleView;
        public TUrlImageView imageView; // 图片文案
        public StaggeredHeaderVO headerVO;


        public StaggeredHeaderVH(ViewGroup parent) {
            super(parent);
            // The parent passed in is the inflated item itself, as onCreateViewHolder shows, so
            // these lookups search within one item.
            this.subTitleView = parent.findViewById(R.id.multi_tab_feed_subTitle);
            this.imageView = parent.findViewById(R.id.multi_tab_feed_title_img);
        }

        @Override
        public void setTitle(String text) {
            if (this.titleView != null) {
                this.titleView.setText(text);
            }
        }
    }


    /**
     * UcStaggeredHeaderAdapter.onCreateViewHolder never creates this holder; it only returns
     * StaggeredHeaderVH.
     */
    public class FilterHeaderVH extends HeaderVH {

        protected FilterHeaderVH() {
            super((ViewGroup) null);
        }

    }

    public class UcStaggeredHeaderAdapter extends HeaderAdapter {
        @Override
        public int getItemCount() {
            // Reports 0 before the first bind, when headerItems is still null.
            return headerItems != null ? headerItems.size() : 0;
        }

        @Override
        public void onBindViewHolder(HeaderVH holder, int position) {
            if (holder instanceof StaggeredHeaderVH) {
                StaggeredHeaderVH headerHolder = (StaggeredHeaderVH) holder;
                // The cast relies on headerItems coming from convertToHeaderVOs, which only adds
                // StaggeredHeaderVO.
                StaggeredHeaderVO headerVO = (StaggeredHeaderVO) headerItems.get(position);
                if (headerVO == null) {
                    return;
                }
                // Text, image and size are reapplied only when the view object differs from the
                // holder's last one. The click listener, alpha, colors, style and selection below are
                // applied on every bind, because position, subTitleVisible and selectedIndex change
                // without new data.
                if (!headerVO.isEqual(headerHolder.headerVO)) {
                    headerHolder.headerVO = headerVO;
                    if (headerHolder.titleView != null) {
                        headerHolder.titleView.setText(headerVO.text);
                    }

                    String imgTitle = headerHolder.headerVO.imgTitle;
                    if (headerHolder.imageView != null && headerHolder.titleView != null) {
                        if (!TextUtils.isEmpty(imgTitle)) {
                            headerHolder.titleView.setVisibility(View.GONE);
                            headerHolder.imageView.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(headerHolder.imageView, imgTitle, true);
                            headerHolder.imageView.failListener(new UcStaggeredHeaderListener(headerHolder));
                        } else {
                            // Clearing the URL keeps a recycled holder from showing the image of
                            // the item it showed before.
                            headerHolder.imageView.setImageUrl(null);
                            headerHolder.imageView.setVisibility(View.GONE);
                            headerHolder.titleView.setVisibility(View.VISIBLE);
                        }
                    }

                    String subTitle = headerHolder.headerVO.subTitle;
                    if (headerHolder.subTitleView != null) {
                        if (!TextUtils.isEmpty(subTitle)) {
                            headerHolder.subTitleView.setText(subTitle);
                        } else {
                            // Clearing matters because the runnables fade only holders whose
                            // subtitle text is non-empty.
                            headerHolder.subTitleView.setText(null);
                        }
                    }

                    ViewGroup.LayoutParams layoutParams = headerHolder.itemView.getLayoutParams();
                    // The width is the itemWidth measured in buildHeaderItems.
                    layoutParams.width = headerVO.width;
                    // If the params are not MarginLayoutParams the cast throws and only the margin
                    // is lost; the width is still applied below.
                    try {
                        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = headerVO.marginLeft;
                    } catch (Throwable e) {
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                    headerHolder.itemView.setLayoutParams(layoutParams);
                }
                if (childClickable) {
                    // A new listener is made on each bind so it captures the current position.
                    headerHolder.itemView.setOnClickListener(UcStaggeredFeedMultiTabHeaderIndicator.this.new ItemClickListener(position));
                }

                // Alpha follows subTitleVisible alone, so off-screen holders, which the runnables
                // do not animate, get the right alpha when rebound.
                if (subTitleVisible && !TextUtils.isEmpty(headerVO.subTitle)) {
                    headerHolder.subTitleView.setAlpha(1.0F);
                } else {
                    headerHolder.subTitleView.setAlpha(0.0F);
                }

                boolean selected = selectedIndex == position;
                // Colors and text style are applied only in text mode; an image title leaves the
                // title view hidden and unstyled.
                if (headerHolder.titleView.getVisibility() == View.VISIBLE) {
                    headerHolder.titleView.setTextColor(selected ? selectedTitleColor : unselectedTitleColor);

                    StyleVisitor visitor = styleVisitor;
                    if (visitor != null) {
                        if (selected) {
                            visitor.bindStyle(headerHolder.titleView, "Title");
                        } else {
                            visitor.bindStyle(headerHolder.titleView, "SubTitle");
                        }
                    }

                    headerHolder.titleView.invalidate();
                }
                if (selected) {
                    // The selected subtitle gets a drawable background with a primary-background
                    // text color, and a themed background color when a style visitor is set.
                    headerHolder.subTitleView.setBackgroundResource(R.drawable.vase_feed_multi_tab_subtitle);
                    headerHolder.subTitleView.setTextColor(getResources().getColor(R.color.ykn_primary_background));
                    StyleVisitor visitor = styleVisitor;
                    if (visitor != null) {
                        visitor.bindStyleBgColor(headerHolder.subTitleView, "Theme");
                    }
                } else {
                    headerHolder.subTitleView.setBackgroundResource(0);
                    headerHolder.subTitleView.setTextColor(getResources().getColor(R.color.ykn_tertiary_info));
                    StyleVisitor visitor = styleVisitor;
                    if (visitor != null) {
                        visitor.bindStyle(headerHolder.subTitleView, "SubTitle");
                    }
                }
                headerHolder.subTitleView.invalidate();
                // Exposure is reported with a one-based position.
                reportItemExposure(headerHolder.itemView, headerVO.text, position + 1);
                headerHolder.itemView.setSelected(selectedIndex == position);

            } else if (holder instanceof FilterHeaderVH) {
                HeaderVH headerHolder = (FilterHeaderVH) holder;
                FeedMultiTabHeaderIndicator.HeaderVO headerVO = headerItems.get(position);
                headerHolder.titleView.setText(headerVO.text);
                // 该适配器不支持筛选类型
                throw null;
            }
        }

        @Override
        public HeaderVH onCreateViewHolder(ViewGroup parent, int type) {
            ViewGroup itemView;
            itemView = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.vase_phone_staggered_feed_muti_tab_layout_uc_item, parent, false);
            return new StaggeredHeaderVH(itemView);
        }
    }

    public class StaggeredHeaderVO extends HeaderVO {

        public String subTitle; // 双子文案
        public String imgTitle; // 图片文案
        public int marginLeft;

        /**
         * Compares text, width, subtitle, image title and margin. A null argument returns false,
         * so a fresh holder always gets the full apply; selection is not compared because it is
         * applied on every bind.
         */
        public boolean isEqual(StaggeredHeaderVO header) {
            if (header == null) {
                return false;
            }
            return TextUtils.equals(header.text, this.text) &&
                    header.width == this.width &&
                    TextUtils.equals(header.subTitle, this.subTitle) &&
                    TextUtils.equals(header.imgTitle, this.imgTitle) &&
                    header.marginLeft == this.marginLeft;
        }
    }

    /**
     * The width is the larger of the title width, or a fixed width for an image title, and the
     * subtitle width plus padding on both sides. With a title of 80 px and a subtitle of 50 px
     * with 6 px padding, 50 + 12 = 62, so the result is 80. An empty subtitle still counts its
     * padding, so that padding is the minimum width.
     */
    public float measureItemWidth(JSONObject headerJSON) {
        String title = headerJSON.getString("title");
        String subTitle = headerJSON.getString("subTitle");
        String imgTitle = headerJSON.getString("imgTitle");

        if (title == null) {
            title = "";
        }
        if (subTitle == null) {
            subTitle = "";
        }

        float subTitleWidth = subTitlePaint.measureText(subTitle) + DimenUtils.getDimen(getContext(), R.dimen.yk_double_feed_img_tab_padding) * 2;  // 占位2 * text的左右padding
        if (!TextUtils.isEmpty(imgTitle)) {
            return Math.max(DimenUtils.getDimen(getContext(), R.dimen.yk_double_feed_img_tab_width), subTitleWidth);  // 图片标题时使用固定宽度
        } else {
            return Math.max(titlePaint.measureText(title), subTitleWidth);
        }
    }

    /**
     * Sums item widths only, leaving out entries the inherited isSkippedItem rejects; needsScroll
     * adds the gaps.
     */
    public final float measureTotalWidth(JSONArray headerOpts) {
        float expectedTotalWidth = 0;
        int size = headerOpts.size();
        for (int i = 0; i < size; ++i) {
            JSONObject headerOpt =  headerOpts.getJSONObject(i);
            if (isSkippedItem(headerOpt)) {
                continue;
            }
            expectedTotalWidth += measureItemWidth(headerOpt);
        }
        return expectedTotalWidth;
    }
    public final void initResources() {

        // Sets the current and default heights together from dimension resources, replacing the
        // field literals.
        this.stickyHeightDefault = this.stickyHeight = context.getResources().getDimensionPixelOffset(R.dimen.resource_size_45);
        this.normalHeightDefault = this.normalHeight = context.getResources().getDimensionPixelOffset(R.dimen.resource_size_63);

        context.getResources().getDimensionPixelOffset(R.dimen.resource_size_21);
        context.getResources().getDimensionPixelOffset(R.dimen.resource_size_10);

        // paint
        View view = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.vase_phone_staggered_feed_muti_tab_layout_v2_item, null, false);
        this.titlePaint = ((TextView) view.findViewById(R.id.multi_tab_feed_title_tv)).getPaint();
        this.subTitlePaint = ((TextView) view.findViewById(R.id.multi_tab_feed_subTitle)).getPaint();
    }

    /**
     * Each flag is true from the start of its runnable's animation until its onAnimationEnd, and
     * blocks both re-posting and re-running.
     */
    public boolean expanding = false;
    public boolean collapsing = false;
    /**
     * Starts as an empty set so the isRunning and end calls work before the first animation.
     */
    public AnimatorSet expandAnimator = new AnimatorSet();
    /**
     * Shrinks the strip from normalHeight to stickyHeight and fades out the non-empty subtitles of
     * visible holders, all together over 300 ms.
     */
    public Runnable expandRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable is posted, so state can change before it runs. If subTitleVisible was set
            // back to true in the meantime, or an expand is already under way, it does nothing.
            if (UcStaggeredFeedMultiTabHeaderIndicator.this.expanding || UcStaggeredFeedMultiTabHeaderIndicator.this.subTitleVisible) {
                return;
            }
            if (UcStaggeredFeedMultiTabHeaderIndicator.this.expandAnimator != null) {
                // Drops the old set's end listener before it is replaced; a running set would
                // already have returned above through the expanding flag.
                UcStaggeredFeedMultiTabHeaderIndicator.this.expandAnimator.removeAllListeners();
                UcStaggeredFeedMultiTabHeaderIndicator.this.expandAnimator = null;
            }
            UcStaggeredFeedMultiTabHeaderIndicator.this.expandAnimator = new AnimatorSet();
            UcStaggeredFeedMultiTabHeaderIndicator.this.expanding = true;

            final List<Animator> animators = new ArrayList<>();
            // Only laid-out items between the first and last visible positions are faded; the rest
            // get their alpha at the rebind on animation end.
            for (int i = UcStaggeredFeedMultiTabHeaderIndicator.this.layoutManager.findFirstVisibleItemPosition();
                 i <= UcStaggeredFeedMultiTabHeaderIndicator.this.layoutManager.findLastVisibleItemPosition(); ++i) {
                if (UcStaggeredFeedMultiTabHeaderIndicator.this.layoutManager.findViewByPosition(i) == null) {
                    continue;
                }
                RecyclerView.ViewHolder viewHolder = UcStaggeredFeedMultiTabHeaderIndicator.this.findContainingViewHolder(UcStaggeredFeedMultiTabHeaderIndicator.this.layoutManager.findViewByPosition(i));
                if (viewHolder != null) {
                    // The cast holds because onCreateViewHolder only creates StaggeredHeaderVH.
                    StaggeredHeaderVH headerVH = (StaggeredHeaderVH) UcStaggeredFeedMultiTabHeaderIndicator.this.findContainingViewHolder(UcStaggeredFeedMultiTabHeaderIndicator.this.layoutManager.findViewByPosition(i));
                    if (!TextUtils.isEmpty(headerVH.subTitleView.getText())) {
                        Animator expandTextSizeAnimator = ObjectAnimator.ofFloat(headerVH.subTitleView, "alpha", 1, 0);
                        animators.add(expandTextSizeAnimator);
                    }
                }
            }


            ValueAnimator heightAnimator = ValueAnimator.ofInt(normalHeight, stickyHeight);
            heightAnimator.addUpdateListener(heightUpdateListener);
            animators.add(heightAnimator);

            UcStaggeredFeedMultiTabHeaderIndicator.this.expandAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {

                    try {

                        // Only visible children were faded. The rebind lets onBindViewHolder set
                        // alpha on every holder from subTitleVisible. The guard skips this if the
                        // subtitle was re-shown during the animation.
                        if (!UcStaggeredFeedMultiTabHeaderIndicator.this.subTitleVisible) {
                            UcStaggeredFeedMultiTabHeaderIndicator.this.adapter.notifyDataSetChanged();
                            ViewGroup.LayoutParams layoutParams = getLayoutParams();
                            // Writes the final height directly, since end() can finish the
                            // animation before the last frame has been applied.
                            layoutParams.height = stickyHeight;

                            UcStaggeredFeedMultiTabHeaderIndicator.this.setLayoutParams(layoutParams);
                            requestLayout();
                        }

                    } catch (Exception ignore) {
                            if (animators != null) {
                                for (int i = 0; i < animators.size(); i++) {
                                    animators.set(i, null);
                                }
                                animators.clear();
                            }
                            UcStaggeredFeedMultiTabHeaderIndicator.this.expanding = false;
                    } finally {
                        if (animators != null) {
                            for (int i = 0; i < animators.size(); i++) {
                                animators.set(i, null);
                            }
                            animators.clear();
                        }
                        // finally clears the flag on every exit, including an end() from
                        // setStickyNow or from collapseRunnable.
                        UcStaggeredFeedMultiTabHeaderIndicator.this.expanding = false;
                    }
                }
            });
            UcStaggeredFeedMultiTabHeaderIndicator.this.expandAnimator.setDuration(300);
            UcStaggeredFeedMultiTabHeaderIndicator.this.expandAnimator.playTogether(animators);
            // Ends a running grow so two height animators don't both write the layout height; its
            // end callback sees subTitleVisible false and skips its own rebind.
            if (UcStaggeredFeedMultiTabHeaderIndicator.this.collapseAnimator.isRunning()) {
                UcStaggeredFeedMultiTabHeaderIndicator.this.collapseAnimator.end(); //immediate stop
            }
            UcStaggeredFeedMultiTabHeaderIndicator.this.expandAnimator.start();
        }
    };
    

    public AnimatorSet collapseAnimator = new AnimatorSet();
    /**
     * Grows the strip from stickyHeight to normalHeight and fades in the non-empty subtitles of
     * visible holders over 300 ms; it runs only while subTitleVisible is still true.
     */
    public Runnable collapseRunnable = new Runnable() {
        @Override
        public void run() {
            if (UcStaggeredFeedMultiTabHeaderIndicator.this.collapsing || !UcStaggeredFeedMultiTabHeaderIndicator.this.subTitleVisible) {
                return;
            }
            if (UcStaggeredFeedMultiTabHeaderIndicator.this.collapseAnimator != null) {
                UcStaggeredFeedMultiTabHeaderIndicator.this.collapseAnimator.removeAllListeners();
                UcStaggeredFeedMultiTabHeaderIndicator.this.collapseAnimator = null;
            }
            UcStaggeredFeedMultiTabHeaderIndicator.this.collapsing = true;
            UcStaggeredFeedMultiTabHeaderIndicator.this.collapseAnimator = new AnimatorSet();

            final List<Animator> animators = new ArrayList<>();
            for (int i = UcStaggeredFeedMultiTabHeaderIndicator.this.layoutManager.findFirstVisibleItemPosition();
                 i <= UcStaggeredFeedMultiTabHeaderIndicator.this.layoutManager.findLastVisibleItemPosition(); ++i) {
                if (UcStaggeredFeedMultiTabHeaderIndicator.this.layoutManager.findViewByPosition(i) == null) {
                    continue;
                }
                RecyclerView.ViewHolder viewHolder = UcStaggeredFeedMultiTabHeaderIndicator.this.findContainingViewHolder(UcStaggeredFeedMultiTabHeaderIndicator.this.layoutManager.findViewByPosition(i));
                if (viewHolder != null) {
                    StaggeredHeaderVH headerVH = (StaggeredHeaderVH) UcStaggeredFeedMultiTabHeaderIndicator.this.findContainingViewHolder(UcStaggeredFeedMultiTabHeaderIndicator.this.layoutManager.findViewByPosition(i));
                    if ( !TextUtils.isEmpty(headerVH.subTitleView.getText())) {
                        Animator collapseTextSizeAnimator = ObjectAnimator.ofFloat(headerVH.subTitleView, "alpha", 0, 1);
                        animators.add(collapseTextSizeAnimator);
                    }
                }
            }
            // ofInt keeps the animated value an Integer, as heightUpdateListener expects.
            ValueAnimator heightAnimator = ValueAnimator.ofInt(stickyHeight, normalHeight);
            heightAnimator.addUpdateListener(heightUpdateListener);
            animators.add(heightAnimator);

            UcStaggeredFeedMultiTabHeaderIndicator.this.collapseAnimator.setDuration(300);
            UcStaggeredFeedMultiTabHeaderIndicator.this.collapseAnimator.playTogether(animators);
            UcStaggeredFeedMultiTabHeaderIndicator.this.collapseAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    try {

                        // Skipped if expandIfNeeded hid the subtitles during the animation, so the
                        // strip is not pushed back to normalHeight.
                        if (UcStaggeredFeedMultiTabHeaderIndicator.this.subTitleVisible) {
                            UcStaggeredFeedMultiTabHeaderIndicator.this.adapter.notifyDataSetChanged();

                            ViewGroup.LayoutParams layoutParams = getLayoutParams();
                            layoutParams.height = normalHeight;
                            UcStaggeredFeedMultiTabHeaderIndicator.this.setLayoutParams(layoutParams);
                            requestLayout();
                        }

                    } catch (Exception ignore) {

                            if (animators != null) {
                                for (int i = 0; i < animators.size(); i++) {
                                    animators.set(i, null);
                                }
                                animators.clear();
                            }
                            UcStaggeredFeedMultiTabHeaderIndicator.this.collapsing = false;
                    } finally {
                        if (animators != null) {
                            for (int i = 0; i < animators.size(); i++) {
                                animators.set(i, null);
                            }
                            animators.clear();
                        }
                        UcStaggeredFeedMultiTabHeaderIndicator.this.collapsing = false;
                    }
                }
            });

            // Ending a running shrink fires its end callback, which sees subTitleVisible true and
            // only clears the expanding flag.
            if (UcStaggeredFeedMultiTabHeaderIndicator.this.expandAnimator.isRunning()) {
                UcStaggeredFeedMultiTabHeaderIndicator.this.expandAnimator.end(); //immediate stop
            }
            UcStaggeredFeedMultiTabHeaderIndicator.this.collapseAnimator.start();
        }

    };



}
