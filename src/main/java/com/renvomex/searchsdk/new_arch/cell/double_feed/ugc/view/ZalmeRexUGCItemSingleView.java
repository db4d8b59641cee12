/*
 * Renders one UGC search result as a single-column card: a poster with corner tags and an optional
 * live badge, a title with a recall label, a play count, a source line with a live, image or
 * icon-font marker, and recommendations. initView must run once the child views exist, because it
 * looks up every child and registers the click listeners. render then stores the
 * ZalmeRexUGCItemVOptimization and binds tracking, the poster and the text in that order. It
 * finishes by building accessibility text from what the views now show. onClick and the
 * source-line binding read itemV, so they depend on render having run at least once.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.ugc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import app.common.helpers.MiscUtils;
import app.text.expand.ImageSetListener;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cell.double_feed.ugc.ZalmeRexUGCItemVOptimization;
import com.renvomex.searchsdk.new_arch.dto.IconCornerDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchUgcDTO;
import com.renvomex.searchsdk.view.SokuRecommendsView;
import com.renvomex.searchsdk.widget.SokuPlayListImageView;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.phone.phenix.PhenixConfig;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;
import java.util.Map;

public class ZalmeRexUGCItemSingleView extends RelativeLayout implements View.OnClickListener {
    private SokuPlayListImageView poster_image_single;
    private TUrlImageView live_img_single;
    private YKTextView titleSingle;
    private YKTextView recall_label_single;
    private YKIconFontTextView iv_single_ug_play_num;
    private YKTextView tv_single_ugc_play_num;
    private YKIconFontTextView iv_single_ugc_like_icon;
    private YKTextView tv_single_ugc_like;
    private YKIconFontTextView ift_single_ugc_extra;
    private YKImageView iv_single_ugc_extra;
    private YKTextView extraInfoSingle;
    private YKTextView yk_item_single_living;
    private YKIconFontTextView live_img_new_single;
    private SokuRecommendsView soku_recommend_info_single;

    /**
     * Replaced on every render; supplies the presenter used by onClick, the isNewLive flag and the
     * tag-type conversion, and stays null until the first render.
     */
    private ZalmeRexUGCItemVOptimization itemV;

    public ZalmeRexUGCItemSingleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZalmeRexUGCItemSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZalmeRexUGCItemSingleView(Context context) {
        super(context);
    }

    /**
     * A null title is set to empty text so a reused view does not keep the previous item's title;
     * the recall label is shown only for a non-null, non-empty label.
     */
    private void setTitleSingle (SearchUgcDTO model) {
        if (model.mHighlightTitle != null) {
            titleSingle.setText(model.mHighlightTitle);
        } else {
            titleSingle.setText("");
        }
        if (model.mHighlightKeywordLabel != null && model.mHighlightKeywordLabel.length() > 0) {
            recall_label_single.setVisibility(VISIBLE);
            recall_label_single.setText(model.mHighlightKeywordLabel);
        } else {
            recall_label_single.setVisibility(GONE);
        }
    }

    /**
     * Resets the poster with hideAll before applying this item's playlist count, and when a
     * screenshot exists, its bottom-right text, image and top-right corner tag.
     */
    private void showImageSingle (final SearchUgcDTO model) {
        poster_image_single.hideAll();
        poster_image_single.setPlayListNum(model.video_count);
        if (model.screenShotDTO != null) {
            poster_image_single.setBottomRightText(model.screenShotDTO.rightBottomText);
            SearchUtils.bindPosterImage(model.screenShotDTO, poster_image_single, false, false,
                    poster_image_single.getLayoutParams().height, new ImageSetListener() {
                        @Override
                        public void onSetImageListener(int originWidth, int originHeight,
                                                       String finalUrl) {
                            // Once the final URL is known, the old URL is cleared before the
                            // search strategy config and the new URL are applied, and then the
                            // poster is resized again to the cached screenshot width and height.
                            ImageStrategyConfig config = PhenixConfig.createConfig(PhenixConfig.SEARCH, "");
                            poster_image_single.setImageUrl(null);
                            if (config != null) {
                                poster_image_single.setStrategyConfig(config);
                            }
                            poster_image_single.setImageUrl(finalUrl, (PhenixOptions) null);
                            ViewGroup.LayoutParams params = poster_image_single.getLayoutParams();
                            params.width = ResCacheUtil.getInstance().screenShotWidth;
                            params.height = ResCacheUtil.getInstance().screenShotHeightNew;
                            poster_image_single.setLayoutParams(params);
                        }
                    }, false);
            // This top-right tag can be replaced further down: a non-live item that has a
            // left-corner tag writes that tag to the same top-right slot.
            IconCornerDTO iconCornerDTO = model.screenShotDTO.iconCorner;
            if (iconCornerDTO != null) {
                poster_image_single.setTopRight(iconCornerDTO.tagText, iconCornerDTO.tagType);
            }
        }
        // Only a liveStatus of exactly "1" shows the live image, using the left corner's tagText
        // as its URL; any other status hides it and moves the left-corner tag, with its converted
        // type, to the top-right slot; with no left corner the live image is just hidden.
        if (model.screenShotDTO != null && model.screenShotDTO.iconLeftCorner != null) {
            if ("1".equals(model.liveStatus)) {
                live_img_single.setVisibility(VISIBLE);
                live_img_single.setImageUrl(model.screenShotDTO.iconLeftCorner.tagText);
            } else {
                live_img_single.setVisibility(GONE);
                if (model.screenShotDTO.iconLeftCorner != null) {
                    int finalTagType = itemV.convertTagType(model.screenShotDTO.iconLeftCorner.tagType);
                    poster_image_single.setTopRight(model.screenShotDTO.iconLeftCorner.tagText, finalTagType);
                }
            }
        } else {
            live_img_single.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped without a network (a toast explains why) or when ListUtils does not
        // allow the click.
        if (view == null) {
            return;
        }
        if (!ListUtils.isNetworkAvailable()) {
            ListUtils.showToast(R.string.tips_no_network);
            return;
        }
        if (!ListUtils.isClickAllowed()) {
            return;
        }
        // The title area goes through naviToLiveOrVideo; the poster and the card itself, both
        // registered in initView, go through naviToVideo.
        if (view.getId() != R.id.soku_title_are_single) {
            itemV.getPresenter().naviToVideo(view);
        } else {
            if (view.getId() == R.id.soku_title_are_single) {
                itemV.getPresenter().naviToLiveOrVideo(view);
            }
        }
    }

    /**
     * Recommendations are bound only when the recall label is empty, and are hidden when a label
     * is shown.
     */
    private void showUgcLayoutSingle(SearchUgcDTO model) {
        setTitleSingle(model);
        showUgcUcImgSingle(model);
        if (model.mHighlightKeywordLabel == null || model.mHighlightKeywordLabel.length() <= 0) {
            soku_recommend_info_single.bindRecommends(model.recommendDTO, false);
        } else {
            soku_recommend_info_single.setVisibility(GONE);
        }
    }

    private void showUgcUcImgSingle (SearchUgcDTO model) {
        // The play icon and count are shown together only for a non-empty total_vv; otherwise the
        // count text is cleared, so render's accessibility text gets an empty play count.
        if (!TextUtils.isEmpty(model.total_vv)) {
            iv_single_ug_play_num.setVisibility(VISIBLE);
            tv_single_ugc_play_num.setVisibility(VISIBLE);
            tv_single_ugc_play_num.setText(SearchUtils.formatCount(model.total_vv));
        } else {
            tv_single_ugc_play_num.setText("");
            tv_single_ugc_play_num.setVisibility(GONE);
            iv_single_ug_play_num.setVisibility(GONE);
        }
        // The like icon and text are hidden on every bind.
        iv_single_ugc_like_icon.setVisibility(GONE);
        tv_single_ugc_like.setVisibility(GONE);
        String extraText = null;
        if (!TextUtils.isEmpty(model.source_name)) {
            // strip highlight markup from the source name
            extraText = model.source_name.replace("<em>", "").replace("</em>", "");
        }
        // Every source-line widget starts hidden, so each branch below only turns on what it
        // needs; an empty source name leaves the whole line hidden.
        yk_item_single_living.setVisibility(GONE);
        live_img_new_single.setVisibility(GONE);
        iv_single_ugc_extra.setVisibility(GONE);
        ift_single_ugc_extra.setVisibility(GONE);
        extraInfoSingle.setVisibility(GONE);
        if (!TextUtils.isEmpty(extraText)) {
            // The icon-font marker appears only when liveStatus is empty; the branches below may
            // still hide it or recolour it.
            if (TextUtils.isEmpty(model.liveStatus)) {
                ift_single_ugc_extra.setVisibility(VISIBLE);
            } else {
                ift_single_ugc_extra.setVisibility(GONE);
            }
            extraInfoSingle.setVisibility(VISIBLE);
            extraInfoSingle.setText(extraText);
            // Default colour, overwritten by the new-live branch.
            extraInfoSingle.setTextColor(ListUtils.getColorToken("ykn_tertiaryInfo"));
            if (itemV.isNewLive) {
                extraInfoSingle.setTextColor(getResources().getColor(R.color.cr_1));
                ift_single_ugc_extra.setTextColor(getResources().getColor(R.color.cr_1));
                // horizontal gradient spanning the approximate width of the living label text
                float gradientWidth = yk_item_single_living.getText().length() * yk_item_single_living.getPaint().getTextSize();
                yk_item_single_living.getPaint().setShader(new LinearGradient(0, 0, gradientWidth, 0,
                        Color.parseColor("#FC4273"), Color.parseColor("#EB66E8"), Shader.TileMode.CLAMP));
                yk_item_single_living.setVisibility(VISIBLE);
                live_img_new_single.setVisibility(VISIBLE);
            } else if (22 == model.doc_source && !TextUtils.isEmpty(model.source_img)) {
                iv_single_ugc_extra.setVisibility(VISIBLE);
                ift_single_ugc_extra.setVisibility(GONE);
                SearchUtils.loadImageOrHide(model.source_img, iv_single_ugc_extra);
            } else {
                // In every other case the icon-font marker keeps its visibility from above and
                // only gets the co_9 colour.
                ift_single_ugc_extra.setTextColor(getResources().getColor(R.color.co_9));
            }
        }
    }

    /**
     * Builds the track map twice from the screenshot and the same switch_pattern=1 params, binding
     * the first to the poster under the all-events key and the second to the whole card for clicks
     * only.
     */
    public void bindAutoTrackerSingle (SearchUgcDTO model) {
        HashMap<String, String> params = MiscUtils.createSingleMap("switch_pattern", "1");
        Map<String, String> trackParams = SearchUtils.buildTrackMapWith(model.screenShotDTO,
                params);
        AbsPresenter.bindAutoTracker(poster_image_single, trackParams, "search_auto_tracker_all");
        trackParams = SearchUtils.buildTrackMapWith(model.screenShotDTO, params);
        AbsPresenter.bindAutoTracker(this, trackParams, "default_click_only");
    }

    /**
     * Must be called once after the child views exist and before render; it also fixes the poster
     * size from the cached screenshot dimensions.
     */
    public void initView () {
        poster_image_single = (SokuPlayListImageView) findViewById(R.id.yk_item_img);
        poster_image_single.fadeInEnabled = true;
        poster_image_single.getLayoutParams().width = ResCacheUtil.getInstance().screenShotWidth;
        poster_image_single.getLayoutParams().height = ResCacheUtil.getInstance().screenShotHeightNew;
        titleSingle = findViewById(R.id.yk_item_title);
        recall_label_single = findViewById(R.id.yk_item_recall_label);
        iv_single_ug_play_num = findViewById(R.id.iv_single_ug_play_num);
        tv_single_ugc_play_num = findViewById(R.id.tv_single_ugc_play_num);
        iv_single_ugc_like_icon = findViewById(R.id.iv_single_ugc_like_icon);
        tv_single_ugc_like = findViewById(R.id.tv_single_ugc_like);
        ift_single_ugc_extra = findViewById(R.id.ift_single_ugc_extra);
        iv_single_ugc_extra = findViewById(R.id.iv_single_ugc_extra);
        extraInfoSingle = findViewById(R.id.yk_item_extra);
        live_img_single = (TUrlImageView) findViewById(R.id.yk_item_live_img);
        yk_item_single_living = findViewById(R.id.yk_item_single_living);

        soku_recommend_info_single = (SokuRecommendsView) findViewById(R.id.soku_recommend_info_single);
        live_img_new_single = (YKIconFontTextView) findViewById(R.id.yk_item_live_img_new);

        titleSingle.setTextColor(ListUtils.getColorToken("ykn_primaryInfo"));
        // Three click targets share this listener, and onClick tells them apart by view id.
        poster_image_single.setOnClickListener(this);
        this.setOnClickListener(this);
        findViewById(R.id.soku_title_are_single).setOnClickListener(this);

        // At a font scale of 1.3 or more the title is limited to one line; a scale of 1.2 keeps
        // the layout's default.
        if (SizeTokens.getFontModeScale() >= 1.3f) {
            titleSingle.setMaxLines(1);
        }
    }

    /**
     * Order matters: itemV must be set before showUgcLayoutSingle reads isNewLive, and the content
     * descriptions are read back from the views only after every binder has run.
     */
    public void render (SearchUgcDTO model, ZalmeRexUGCItemVOptimization data) {
        this.itemV = data;
        bindAutoTrackerSingle(model);
        showImageSingle(model);
        showUgcLayoutSingle(model);
        // The play count and the like text get their Chinese spoken labels only when non-empty,
        // and the source and living texts count only while visible; anything else contributes an
        // empty string.
        SearchUtils.setContentDescriptions(this, model.mHighlightTitle,
                model.mHighlightKeywordLabel,
                TextUtils.isEmpty(tv_single_ugc_play_num.getText()) ? "" :
                        MiscUtils.newStringBuilder("播放量").append(tv_single_ugc_play_num.getText()).toString(),
                (TextUtils.isEmpty(tv_single_ugc_like.getText()) ? "" :
                        MiscUtils.newStringBuilder("弹幕数").append(tv_single_ugc_like.getText()).toString()),
                extraInfoSingle.getVisibility() == VISIBLE ? extraInfoSingle.getText() : "",
                yk_item_single_living.getVisibility() == VISIBLE ? yk_item_single_living.getText() : "");
    }
}
