/*
 * Renders one search-result program card: a cover image, which is stacked in front of three
 * smaller images when the poster has four or more thumbnails, plus a title, an optional subtitle,
 * a recommendation strip, corner badges, click handling and accessibility text. render sets the
 * card background from the item's cardInfo, then runs setItemView for badges, cover width, title,
 * subtitle and listeners, then setExtraInfo for images and the left-bottom label, then scaling and
 * tracking. Two posted runnables wait for layout: one reads the title's line count to decide on
 * the subtitle and recommendation strip, the other reads the cover's measured size to size the
 * stacked images.
 */
package com.renvomex.searchsdk.new_arch.cell.three_program;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import search.util.SearchUtils;
import common.collection.ListUtils;
import app.home.util.HomeUtils;
import app.log3.ColorParser;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.renvomex.searchsdk.view.SokuRecommendsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.uikit.view.IconFontTextView;

import java.util.Map;

/**
 * 三连图表达视图
 */
public class ThreeProgramItemV extends CardBaseView<ThreeProgramItemP> implements ThreeProgramItemContract.View<SearchResultProgramDTO, ThreeProgramItemP>, View.OnClickListener {

    /**
     * 整个View视图
     */
    private View view;
    /**
     * 视频封面图View
     */
    private YKImageView imgView; //普通显示的图片
    /**
     * Shown and sized only in multi-image mode; imgView3 is the rearmost and smallest layer,
     * imgView1 sits just behind the main cover.
     */
    private YKImageView imgView1, imgView2, imgView3; //多图时叠放在后面的图片
    /**
     * 封面之上
     */
    private YKTextView tvItemLeftBottom; //左下文字
    private IconFontTextView iftvItemLeftBottom; //左下图标
    private View imgViewCover;
    /**
     * 封面图片之下
     */
    private TextView title;
    private TextView subTitle;
    private SokuRecommendsView mThreeProgramRecommendInfo;
    private ConstraintLayout llContainer;

    /**
     * Looks up every child view by id once; mParent is the card's root view and is kept as view
     * for listeners, tracking and content description.
     */
    public ThreeProgramItemV(View mParent) {
        super(mParent);
        view = mParent;
        imgView = view.findViewById(R.id.yk_item_img);
        imgView1 = view.findViewById(R.id.yk_item_img1);
        imgView2 = view.findViewById(R.id.yk_item_img2);
        imgView3 = view.findViewById(R.id.yk_item_img3);
        imgViewCover = view.findViewById(R.id.yk_img_cover);
        title = view.findViewById(R.id.yk_item_title);
        tvItemLeftBottom = view.findViewById(R.id.tv_item_left_bottom);
        subTitle = view.findViewById(R.id.soku_program_item_sub_title);
        llContainer = view.findViewById(R.id.ll_container);
        iftvItemLeftBottom = view.findViewById(R.id.iftv_item_left_bottom);
        mThreeProgramRecommendInfo = view.findViewById(R.id.soku_three_program_recommend_info);
    }

    /**
     * Sets the cover width now, then after layout hides the subtitle and recommendation strip and
     * shows them again only if the title fits on one line. The line count is only meaningful once
     * the title is laid out, which is why the check is posted. Because it runs later, the subtitle
     * text assigned after this call in setItemView is already in place when the check runs.
     */
    private void calculationView() {
        if(imgView == null) {
            return;
        }

        setImageLayoutParams();
        if(title == null) {
            return;
        }

        /** 标题只有一行时才展示副标题和推荐条。*/
        title.post(new Runnable() {
            @Override
            public void run() {
                if(title != null && subTitle != null) {
                    subTitle.setVisibility(View.GONE);
                    mThreeProgramRecommendInfo.setVisibility(View.GONE);
                    // The DTO is read from the presenter's model when the runnable runs, not
                    // captured at post time.
                    SearchBaseDTO searchBaseDTO = mPresenter.getModel().getDTO();
                    if(!(searchBaseDTO instanceof SearchResultProgramDTO)) {
                        return;
                    }
                    SearchResultProgramDTO SearchResultProgramDTO = (SearchResultProgramDTO) searchBaseDTO;
                    // A title that wraps to two lines leaves both subtitle and recommendation
                    // strip GONE; with one line the subtitle appears only if displaySubName is
                    // non-empty.
                    if(title.getLineCount() <= 1) {
                        if(!TextUtils.isEmpty(SearchResultProgramDTO.displaySubName)) {
                            subTitle.setVisibility(View.VISIBLE);
                        }
                        setRecommend(SearchResultProgramDTO);
                    }
                }
            }
        });

    }

    /**
     * The title may wrap differently at the new width, so the width and the one-line check are
     * computed again.
     */
    @Override
    public void onConfigurationChangedEvent() {
        calculationView();
    }

    /**
     * 设置合适的无障碍描述
     */
    private void setDescription(SearchResultProgramDTO SearchResultProgramDTO) {
        // Builds one content description for the card root from the title, the subtitle only if
        // visible at call time, the top-right corner tag text and the right-bottom text; an empty
        // string takes the place of any part that is absent.
        SearchUtils.setContentDescriptions(view,
                title == null ? "" : title.getText(),
                subTitle != null && subTitle.getVisibility() == View.VISIBLE ? subTitle.getText() : "",
                (SearchResultProgramDTO.posterDTO != null && SearchResultProgramDTO.posterDTO.iconCorner != null ? SearchResultProgramDTO.posterDTO.iconCorner.tagText : ""),
                SearchResultProgramDTO.posterDTO != null ? SearchResultProgramDTO.posterDTO.rightBottomText : ""
        );
        // Child views are hidden from accessibility so a screen reader announces only the root's
        // combined description.
        SearchUtils.hideFromAccessibility(imgView, title, subTitle);
    }

    /**
     * 额外信息：封面图、多图和左下角文字
     */
    private void setExtraInfo(SearchResultProgramDTO SearchResultProgramDTO) {
        if(SearchResultProgramDTO == null) {
            return;
        }

        // Clears the cover URL before either branch sets a new one.
        imgView.setImageUrl(null);
        // Single-image mode when there is no poster or its thumbnail list is empty: the cover uses
        // vThumbUrl, and the overlay, left-bottom label and stacked images are hidden.
        if(SearchResultProgramDTO.posterDTO == null || ListUtils.isEmpty(SearchResultProgramDTO.posterDTO.thumbUrlList)) { // 普通显示单图
            imgView.setImageUrl(SearchResultProgramDTO.posterDTO != null ? SearchResultProgramDTO.posterDTO.vThumbUrl : null);
            imgViewCover.setVisibility(View.GONE);
            tvItemLeftBottom.setVisibility(View.GONE);
            iftvItemLeftBottom.setVisibility(View.GONE);
            imgView1.setVisibility(View.GONE);
            imgView2.setVisibility(View.GONE);
            imgView3.setVisibility(View.GONE);
        } else { //多图
            imgView1.setVisibility(View.VISIBLE);
            imgView2.setVisibility(View.VISIBLE);
            imgView3.setVisibility(View.VISIBLE);

            // With four or more thumbnails, index 0 goes to the rearmost imgView3 and index 3 to
            // the main cover; entries past index 3 are not used. With one to three, only the first
            // thumbnail is used, on the main cover.
            if(SearchResultProgramDTO.posterDTO.thumbUrlList.size() >= 4) { // 叠放显示前四张图
                imgView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each layer is 15dp narrower and 20dp shorter than the one in front of
                        // it. For example, a 300×400px cover at density 2 gives xBias 30 and yBias
                        // 40, so the layers are 270×360, 240×320 and 210×280. The work is posted
                        // so the cover's measured size exists.
                        int layoutWidth = imgView.getMeasuredWidth();
                        int layoutHeight = imgView.getMeasuredHeight();
                        int xBias = HomeUtils.dpToPx(mContext, 15f);
                        int yBias = HomeUtils.dpToPx(mContext, 20f);
                        ViewGroup.LayoutParams layoutParams1 = imgView1.getLayoutParams();
                        layoutParams1.width = layoutWidth - xBias;
                        layoutParams1.height = layoutHeight - yBias;
                        imgView1.setLayoutParams(layoutParams1);
                        ViewGroup.LayoutParams layoutParams2 = imgView2.getLayoutParams();
                        layoutParams2.width = layoutWidth - 2 * xBias;
                        layoutParams2.height = layoutHeight - 2 * yBias;
                        imgView2.setLayoutParams(layoutParams2);
                        ViewGroup.LayoutParams layoutParams3 = imgView3.getLayoutParams();
                        layoutParams3.width = layoutWidth - 3 * xBias;
                        layoutParams3.height = layoutHeight - 3 * yBias;
                        imgView3.setLayoutParams(layoutParams3);
                    }
                });
                imgView3.setImageUrl(SearchResultProgramDTO.posterDTO.thumbUrlList.get(0));
                imgView2.setImageUrl(SearchResultProgramDTO.posterDTO.thumbUrlList.get(1));
                imgView1.setImageUrl(SearchResultProgramDTO.posterDTO.thumbUrlList.get(2));
                imgView.setImageUrl(SearchResultProgramDTO.posterDTO.thumbUrlList.get(3));
            } else {
                imgView.setImageUrl(SearchResultProgramDTO.posterDTO.thumbUrlList.get(0));
            }
            // The cover overlay is shown only in multi-image mode.
            imgViewCover.setVisibility(View.VISIBLE);

            //左下角文字和图标
            if(!TextUtils.isEmpty(SearchResultProgramDTO.posterDTO.leftPosterText)) {
                tvItemLeftBottom.setVisibility(View.VISIBLE);
                iftvItemLeftBottom.setVisibility(View.VISIBLE);
                tvItemLeftBottom.setText(SearchResultProgramDTO.posterDTO.leftPosterText);

            } else {
                tvItemLeftBottom.setVisibility(View.GONE);
                iftvItemLeftBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cards in a component of type 1006 stretch the cover to the parent width; other cards take
     * the width SearchUtils.getCardHeightRatio returns for 170. The 0.75 ratio is applied in both
     * cases.
     */
    private void setImageLayoutParams() {
        ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
        //对不同组件类型的卡片宽度进行适配
        if(mPresenter.getIItem().getComponent().getType() == 1006) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = (int) SearchUtils.getCardHeightRatio(mPresenter.getPageContext(), 170);
        }

        imgView.setRatio(0.75f);
        imgView.setLayoutParams(layoutParams);
    }

    /**
     * 设置封面角标、标题、副标题和点击事件
     */
    private void setItemView(SearchResultProgramDTO SearchResultProgramDTO, int cellIndex) {
        // Clears every badge left from an earlier bind. The right-bottom text then wins over
        // reputation, and reputation is shown only when it is non-zero.
        imgView.hideAll();
        if(SearchResultProgramDTO.posterDTO != null) {
            //右下标签优先级高于热度
            if(!TextUtils.isEmpty(SearchResultProgramDTO.posterDTO.rightBottomText)) {
                imgView.setBottomRightText(SearchResultProgramDTO.posterDTO.rightBottomText);
            } else if(SearchResultProgramDTO.posterDTO.reputation != 0) {
                imgView.setReputation(ListUtils.formatReputation(SearchResultProgramDTO.posterDTO.reputation));
            }

            //右上标签
            if(SearchResultProgramDTO.posterDTO.iconCorner != null) {
                imgView.setTopRight(SearchResultProgramDTO.posterDTO.iconCorner.tagText, SearchResultProgramDTO.posterDTO.iconCorner.tagType);
            }
        }
        setImageLayoutParams();
        if(SearchResultProgramDTO.titleDTO != null && !TextUtils.isEmpty(SearchResultProgramDTO.titleDTO.displayName)) {
            title.setVisibility(View.VISIBLE);
            title.setText(ListUtils.formatTitle(SearchResultProgramDTO.titleDTO.displayName));
        } else {
            title.setVisibility(View.GONE);
        }
        // Runs after the title text is set so the posted line-count check measures the new title;
        // it also applies the cover width a second time.
        calculationView();
        //副标题
        if(!TextUtils.isEmpty(SearchResultProgramDTO.displaySubName)) {
            // With an empty displaySubName the old text stays, but the posted check keeps the
            // subtitle GONE in that case.
            subTitle.setText(SearchResultProgramDTO.displaySubName);
        }

        // All four images and the root share one listener, so a tap anywhere on the card produces
        // the same click.
        imgView.setOnClickListener(this);
        imgView1.setOnClickListener(this);
        imgView2.setOnClickListener(this);
        imgView3.setOnClickListener(this);
        view.setOnClickListener(this);
        setDescription(SearchResultProgramDTO);
    }

    /**
     * 底部推荐条。
     */
    private void setRecommend(SearchResultProgramDTO SearchResultProgramDTO) {
        // trackingView is set before bindRecommends is called; with no recommendDTO the strip is
        // hidden.
        if(SearchResultProgramDTO.recommendDTO != null) {
            mThreeProgramRecommendInfo.setVisibility(View.VISIBLE);
            mThreeProgramRecommendInfo.trackingView = getRenderView();
            mThreeProgramRecommendInfo.bindRecommends(SearchResultProgramDTO.recommendDTO, false);
        } else {
            mThreeProgramRecommendInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to the theme's primary background when the item, its property, its data or
     * cardInfo is missing. The isGradientBg key wins over cardBgColor even when it is false:
     * {isGradientBg:false, cardBgColor:...} gives the theme color, and cardBgColor is ignored.
     */
    private void updateStyle() {
        if(mPresenter.getIItem() == null || mPresenter.getIItem().getProperty() == null
                || mPresenter.getIItem().getProperty().data == null) {
            getRenderView().setBackgroundColor(ThemeManager2.getThemeColor("ykn_primaryBackground"));
            return;
        }
        JSONObject cardInfo = mPresenter.getIItem().getProperty().data.getJSONObject("cardInfo");
        if(cardInfo == null) {
            getRenderView().setBackgroundColor(ThemeManager2.getThemeColor("ykn_primaryBackground"));
            return;
        }

        //卡片是否有渐变背景
        if(cardInfo.containsKey("isGradientBg")) {
            Boolean isGradientBg = cardInfo.getBoolean("isGradientBg");
            if(isGradientBg != null && isGradientBg) {
                getRenderView().setBackground(getRenderView().getContext().getResources().getDrawable(R.drawable.soku_header_bg));
            } else {
                getRenderView().setBackgroundColor(ThemeManager2.getThemeColor("ykn_primaryBackground"));
            }
        } else if(cardInfo.containsKey("cardBgColor")) { //卡片背景色
            int bgColor = ColorParser.parseColor(cardInfo.getString("cardBgColor"));
            getRenderView().setBackgroundColor(bgColor);
        } else {
            getRenderView().setBackgroundColor(ThemeManager2.getThemeColor("ykn_primaryBackground"));
        }
    }

    @Override
    public void render(SearchResultProgramDTO SearchResultProgramDTO, int cellIndex) {
        // Background first, then text and badges, then images, then scaling of the container.
        // setDescription was already called inside setItemView and is called again at the end,
        // after tracking is bound.
        updateStyle();
        setItemView(SearchResultProgramDTO, cellIndex);
        setExtraInfo(SearchResultProgramDTO);
        scaleSize(llContainer);

        //整卡点位
        SearchUtils.bindAutoTracker(getRenderView(), view, SearchResultProgramDTO,
                "search_auto_tracker_all");
        // One tracking map built from the poster is shared by all four image views, while the root
        // view is bound with the whole DTO.
        Map<String, String> trackInfo = SearchUtils.buildTrackMap(SearchResultProgramDTO.posterDTO);
        //imgView区域的点击和曝光点位
        SearchUtils.bindAutoTracker(getRenderView(), imgView, trackInfo, "search_auto_tracker_all");
        SearchUtils.bindAutoTracker(getRenderView(), imgView1, trackInfo, "search_auto_tracker_all");
        SearchUtils.bindAutoTracker(getRenderView(), imgView2, trackInfo, "search_auto_tracker_all");
        SearchUtils.bindAutoTracker(getRenderView(), imgView3, trackInfo, "search_auto_tracker_all");
        setDescription(SearchResultProgramDTO);
    }

    /**
     * Ignores which view was tapped and passes the presenter's current DTO with index 0; nothing
     * happens if that DTO is not a SearchResultProgramDTO.
     */
    @Override
    public void onClick(View v) {
        SearchBaseDTO searchBaseDTO = mPresenter.getModel().getDTO();
        if(searchBaseDTO instanceof SearchResultProgramDTO) {
            SearchResultProgramDTO SearchResultProgramDTO = (SearchResultProgramDTO) searchBaseDTO;
            mPresenter.onItemClick(SearchResultProgramDTO, 0);
        }
    }

}
