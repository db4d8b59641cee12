/*
 * Inflates a recommendation area with a main container on top and a tag container below, and
 * refills both on each bindRecommends call. The DTO's showType selects the content of the main
 * container: text tags, a single quoted line, a hot-count item or a default item with icons. Extra
 * tags from plusDTO go in the lower container. Tracking is bound only when trackingView has been
 * set. After each bind or size change, onLayout hides whichever container does not fit the view's
 * height.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.debug.api.config.DebugConfig;
import app.core.resource.utils.ThemeManager2;
import app.home.util.HomeUtils;
import search.util.SearchUtils;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import search.ui.callbacks.LayoutRequestRunnable;
import search.ui.callbacks.RecommendClickListener;
import search.ui.callbacks.RecommendTextRunnable;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.BlockDTO;
import com.renvomex.searchsdk.new_arch.dto.RecommendDTO;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SokuRecommendsView extends LinearLayout {
    public LinearLayout mainInfoContainer;
    public LinearLayout plusTagContainer;
    public View trackingView;
    public int showType;
    public Context viewContext;
    /**
     * Set by bindRecommends so that the next onLayout rechecks whether the containers fit, even if
     * the size did not change.
     */
    private boolean visibilityDirty;

    public SokuRecommendsView(Context context) {
        super(context);
        init();
    }

    public SokuRecommendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SokuRecommendsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this. The layout is inflated directly into this view, and both
     * containers must exist in it.
     */
    public final void init() {
        viewContext = getContext();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.soku_recommends_view, this);
        plusTagContainer = (LinearLayout) view.findViewById(R.id.plus_recommend_tags);
        mainInfoContainer = (LinearLayout) view.findViewById(R.id.main_info_container);
    }

    public void bindRecommends(RecommendDTO recommendDTO, boolean isSwitchTabShow) {
        // A null DTO hides the whole view and leaves its old children in place.
        if (recommendDTO == null) {
            this.setVisibility(GONE);
            return;
        }

        // Both containers are cleared first, so a rebind never adds to the previous content.
        mainInfoContainer.removeAllViews();
        plusTagContainer.removeAllViews();
        setVisibility(VISIBLE);
        visibilityDirty = true;

        showType = recommendDTO.showType;
        // Case 3 shows the display names as tags. With case 3 and an empty list, no branch below
        // matches, so it falls to the default item, which then shows nothing.
        if (showType == 3 && !ListUtils.isEmpty(recommendDTO.recommends)) {
            ArrayList<String> data = new ArrayList<>();
            for (int i = 0; i < recommendDTO.recommends.size(); i++) {
                data.add(recommendDTO.recommends.get(i).displayName);
            }
            addTagViews(data, mainInfoContainer);
        } else if (showType == 1) {
            List<BlockDTO> recommendBlocks = recommendDTO.recommends;
            if (recommendBlocks != null && recommendBlocks.size() != 0) {
                YKIconFontTextView textView = new YKIconFontTextView(viewContext);
                textView.setTextColor(getResources().getColor(R.color.ykn_secondary_info));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.getIntTokenFromSource(viewContext, "module_headline_linktext"));
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // The quotation-mark icon string is put before the first recommendation's name.
                textView.setText(viewContext.getResources().getString(R.string.icon_font_left_quotation_mark) + recommendDTO.recommends.get(0).displayName);
                // The line fills the width, and its height is fixed at 18 dp.
                mainInfoContainer.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, HomeUtils.dpToPx(viewContext, 18.0F)));
                textView.post(new RecommendTextRunnable(this, textView, recommendDTO));
            }

            if (trackingView != null) {
                SearchUtils.bindAutoTracker(trackingView, mainInfoContainer, recommendDTO, "default_exposure_only");
            }
        } else if (showType == 4) {
            setHotCount(recommendDTO);
            if (trackingView != null) {
                SearchUtils.bindAutoTracker(trackingView, mainInfoContainer, recommendDTO, "default_exposure_only");
            }
        } else {
            addDefaultItem(recommendDTO);
        }

        // The first recommendation is tracked with switch_pattern set to "2" after a tab switch
        // and "1" otherwise.
        List<BlockDTO> recommendBlocks = recommendDTO.recommends;
        if (recommendBlocks != null && !recommendBlocks.isEmpty()) {
            HashMap<String, String> additionalDatas = new HashMap<>();
            additionalDatas.put("switch_pattern", isSwitchTabShow ? "2" : "1");
            if (trackingView != null) {
                SearchUtils.bindAutoTrackerWithMap(trackingView, mainInfoContainer, recommendDTO.recommends.get(0), additionalDatas, "search_auto_tracker_all");
            }
        }


        if (recommendDTO.plusDTO != null && !ListUtils.isEmpty(recommendDTO.plusDTO.recommends)) {
            ArrayList<String> data = new ArrayList<>();
            for (int i = 0; i < recommendDTO.plusDTO.recommends.size(); i++) {
                data.add(recommendDTO.plusDTO.recommends.get(i).displayName);
            }
            addTagViews(data, plusTagContainer);
            if (trackingView != null) {
                SearchUtils.bindAutoTracker(trackingView, plusTagContainer, recommendDTO.plusDTO, "default_exposure_only");
            }
            // A top offset separates the tags from the main content. Without tags the padding
            // resets to 0, so padding from an earlier bind is cleared.
            plusTagContainer.setPadding(0, ResCacheUtil.getInstance().resourceOffset3, 0, 0);
        } else {
            plusTagContainer.setPadding(0,0,0,0);
        }
    }

    private void setHotCount(RecommendDTO recommendDTO) {
        if (recommendDTO == null) {
            return;
        }
        List<BlockDTO> recommendBlocks = recommendDTO.recommends;
        if (recommendBlocks == null || recommendBlocks.size() == 0) {
            return;
        }

        // With a root given, inflate attaches the item and returns the root, so view is
        // mainInfoContainer and findViewById searches it.
        View view = LayoutInflater.from(viewContext).inflate(R.layout.recommend_item_type_4, mainInfoContainer);
        TUrlImageView imageView = (TUrlImageView) view.findViewById(R.id.left_image);
        YKTextView titleTv = (YKTextView) view.findViewById(R.id.title);
        // The icon is loaded only when a URL is present. Otherwise the image view is left as
        // inflated.
        if (!TextUtils.isEmpty(recommendDTO.recommendLeftIcon)) {
            SearchUtils.loadImage(recommendDTO.recommendLeftIcon,imageView);
        }
        List<BlockDTO> recommendBlocks1 = recommendDTO.recommends;
        if (recommendBlocks1 == null || recommendBlocks1.size() == 0) {
            return;
        }
        String title = recommendDTO.recommends.get(0).displayName;
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

    }

    public final void addDefaultItem(RecommendDTO recommendDTO) {
        if (recommendDTO == null) {
            return;
        }
        List<BlockDTO> recommendBlocks = recommendDTO.recommends;
        if (recommendBlocks == null || recommendBlocks.size() == 0) {
            return;
        }
        // As in setHotCount, view is mainInfoContainer. The content description and the click
        // listener below are therefore set on the whole container.
        View view = LayoutInflater.from(viewContext).inflate(R.layout.recommend_item_type_2, mainInfoContainer);
        TUrlImageView leftImg = (TUrlImageView) view.findViewById(R.id.left_image);
        YKTextView titleTv = (YKTextView) view.findViewById(R.id.title);
        YKTextView subTitleTv = (YKTextView) view.findViewById(R.id.sub_title);
        TUrlImageView rightImg = (TUrlImageView) view.findViewById(R.id.right_image);
        String title = "";
        if (recommendDTO.recommends.size() > 0) {
            title = recommendDTO.recommends.get(0).displayName;
        }
        titleTv.setText(title);
        if (!TextUtils.isEmpty(recommendDTO.recommendSubText)) {
            subTitleTv.setText(recommendDTO.recommendSubText);
            subTitleTv.setVisibility(VISIBLE);
        } else {
            subTitleTv.setVisibility(GONE);
        }
        // Color.parseColor throws on an unparseable string. The colors then stay as inflated, and
        // the stack trace is printed only in debug builds.
        if (!TextUtils.isEmpty(recommendDTO.recommendTextColor)) {
            try {
                int tColor = Color.parseColor(recommendDTO.recommendTextColor);
                titleTv.setTextColor(tColor);
                subTitleTv.setTextColor(tColor);
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }

            }
        }

        if (!TextUtils.isEmpty(recommendDTO.recommendLeftIcon)) {
            leftImg.setVisibility(VISIBLE);
            SearchUtils.loadImage(recommendDTO.recommendLeftIcon,leftImg);
        } else {
            leftImg.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(recommendDTO.recommendRightIcon)) {
            rightImg.setVisibility(VISIBLE);
            SearchUtils.loadImage(recommendDTO.recommendRightIcon,rightImg);
        } else {
            rightImg.setVisibility(GONE);
        }
        // The DTO is stored on the title under the item_entity key for later lookup.
        titleTv.setTag(R.id.item_entity,recommendDTO);
        SearchUtils.setContentDescriptions(view,title);
        view.setOnClickListener(new RecommendClickListener(this, recommendDTO));
        titleTv.post(new LayoutRequestRunnable(this, titleTv));
    }

    /**
     * An empty list returns before removeAllViews, so the container keeps whatever it held.
     */
    public final void addTagViews(List<String> tagsInfo, LinearLayout container) {
        if (tagsInfo.isEmpty()) {
            return;
        }
        container.removeAllViews();
        // At most two tags are shown.
        int totalTagCount = tagsInfo.size() > 2 ? 2 : tagsInfo.size();
        int totalWidth = 0;
        for (int i = 0; i < totalTagCount; i++) {
            String text = tagsInfo.get(i);
            TextView textView = new TextView(viewContext);
            textView.setMaxLines(1);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.getIntTokenFromSource(viewContext, "module_headline_linktext"));
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setTextColor(ThemeManager2.getColor("ykn_secondaryInfo").intValue());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(text);
            container.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            // A spec of 0 is UNSPECIFIED with size 0, so the text is measured at its natural
            // width.
            textView.measure(0, 0);
            int measuredWidth = textView.getMeasuredWidth();
            int textMarginRight = this.viewContext.getResources().getDimensionPixelSize(R.dimen.soku_size_3);
            // The room left is the double cell width minus two side offsets minus the width
            // already used. For example, 400 − 2×10 − 0 gives 380 for the first tag.
            int maxWidth = ResCacheUtil.getInstance().doubleCellWidth - ResCacheUtil.getInstance().resourceOffset9 * 2 - totalWidth;
            if (measuredWidth <= maxWidth) {
                // A right margin is added only when the room left is more than the margin and the
                // tag is not the last one shown. A tag wider than the room is still added, but its
                // width is not counted.
                if (maxWidth - measuredWidth > textMarginRight && totalTagCount - 1 != i) {
                    LayoutParams tvLp = (LayoutParams) textView.getLayoutParams();
                    tvLp.setMargins(0, 0, textMarginRight, 0);
                }
                totalWidth += measuredWidth + textMarginRight;
            }

        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // When the size changes or new content is bound, the top container is hidden if both do
        // not fit, and the bottom one is hidden if it alone does not fit.
        if (changed || visibilityDirty) {
            visibilityDirty = false;
            // The top container is hidden when both containers together are taller than this view.
            // The bottom one is hidden when it alone is taller.
            int height = getHeight();
            float topHeight = measureHeight(mainInfoContainer);
            float bottomHeight = measureHeight(plusTagContainer);
            boolean shouldCollapseTopContainer = height < topHeight + bottomHeight;
            mainInfoContainer.setVisibility(shouldCollapseTopContainer ? GONE : VISIBLE);
            boolean shouldCollapseBottomContainer = getHeight() < measureHeight(plusTagContainer);
            plusTagContainer.setVisibility(shouldCollapseBottomContainer ? GONE : VISIBLE);
            // Visibility changes made during layout take effect on the posted pass. Because the
            // flag has been cleared, that pass rechecks only if the size changed.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * Measures with both specs UNSPECIFIED, so the result is the container's natural height,
     * whatever room it is given.
     */
    public final float measureHeight(ViewGroup view) {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }


}
