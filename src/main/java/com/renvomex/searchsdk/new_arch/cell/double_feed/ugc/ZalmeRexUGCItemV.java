/*
 * Binds one search result for user-uploaded video to a card view that holds two layouts in the
 * same item view: a two-column layout and a single-column layout. The constructor looks up the
 * views of both layouts once and builds a gradient shader for each layout's living label. On each
 * bind, render picks one layout from the presenter's column mode and the component type, and hides
 * the other. It then fills the poster, corner badges, title, avatar, author name, play count, live
 * styling, auto-tracking data and an accessibility description. The flags isZalmeRex and isNewLive
 * are set at the start of render and read by the helpers and by onClick, so render must run before
 * those values mean anything for the current item.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.ugc;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.text.expand.ImageSetListener;
import app.dimen.SearchLog;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import app.search.sdk.util.LivePageView;
import app.core.net.util.NetworkUtils;
import search.util.SearchUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.IconCornerDTO;
import com.renvomex.searchsdk.new_arch.dto.IconUrlCornerDTO;
import com.renvomex.searchsdk.new_arch.dto.PosterDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchUgcDTO;
import com.renvomex.searchsdk.new_arch.dto.UserDTO;
import com.renvomex.searchsdk.view.SokuRecommendsView;
import com.renvomex.searchsdk.widget.ScaleImageView;
import com.renvomex.searchsdk.widget.SokuCircleImageView;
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

/**
 * mPresenter, mContext and renderView come from CardBaseView. Each render only changes the content
 * and visibility of the views looked up in the constructor.
 */
public class ZalmeRexUGCItemV extends CardBaseView<ZalmeRexUGCItemP> implements ZalmeRexUGCContract.View<SearchUgcDTO, ZalmeRexUGCItemP>, View.OnClickListener {

    /**
     * Root of the two-column layout. render makes it and convertViewSingle mutually exclusive in
     * visibility, and onClickDouble compares against it by identity.
     */
    private View convertView;
    /**
     * Root of the single-column layout. It is looked up in the same itemView as convertView, so
     * both layouts exist at once and only visibility chooses between them.
     */
    private View convertViewSingle;
    private ScaleImageView poster_image;
    private SokuPlayListImageView poster_image_single;
    /**
     * Screen width in pixels, read once at construction from the item view's context.
     */
    public int screen;
    public int screenSingle;
    private YKTextView title;
    private YKTextView titleSingle;
    private YKTextView recall_label;

    private YKTextView recall_label_single;
    private SokuCircleImageView uc_img;
    private SokuCircleImageView uc_img_v;
    private YKTextView subtitle;
    private YKTextView yk_item_double_living;
    private LinearLayout live_container;
    private TUrlImageView live_img;
    private LottieAnimationView live_animate_img;
    private TUrlImageView live_img_single;

    private TextView tv_double_ugc_play_num;
    private TextView yk_item_ugc_like_count;
    private TextView yk_item_ugc_video_duration;
    private SokuRecommendsView soku_recommend_info_double;
    private YKIconFontTextView yk_item_ugc_like_icon;


    private YKIconFontTextView iv_single_ug_play_num;

    /**
     * Pixel offsets read once from dimension resources in initSingleFeedViews.
     */
    public int dp12;
    public int dp10;

    public int dp18;

    public int dp5;

    public int dp15;

    public int dp20;


    private YKTextView tv_single_ugc_play_num;

    private YKTextView tv_single_ugc_like;
    private YKIconFontTextView iv_single_ugc_like_icon;
    private SokuRecommendsView soku_recommend_info_single;
    private View soku_title_are_single;
    /**
     * True selects the two-column layout and its click handler. render resets it on every bind,
     * and its initial true value sends any click made before the first render to onClickDouble.
     */
    private boolean isZalmeRex = true;

    private LinearLayout title_area;

    private YKIconFontTextView ift_single_ugc_extra;
    private YKImageView iv_single_ugc_extra;
    private YKTextView extraInfoSingle;
    private TUrlImageView live_img_new;
    private YKIconFontTextView live_img_new_single;
    private YKTextView yk_item_single_living;
    public RelativeLayout headContainer;
    private View head_ring;
    /**
     * Set per bind from SearchUtils.isUserLive. Both author helpers read it to show the head ring,
     * the gradient living label and the new live icon, so it must be assigned before they run.
     */
    public boolean isNewLive;
    private ConstraintLayout leftZone;


    /**
     * Built once at construction, spanning text size times the character count of the label's
     * layout text. For example, a 12 px size and 3 characters give a 36 px gradient; CLAMP repeats
     * the edge colours beyond that span.
     */
    private LinearGradient mLinearGradientSingle;
    private LinearGradient mLinearGradientDouble;

    /**
     * Both layouts are looked up here, so render never inflates views and only toggles visibility.
     */
    public ZalmeRexUGCItemV(View itemView) {
        super(itemView);
        initZalmeRexViews(itemView);
        initSingleFeedViews(itemView);
    }

    private void initZalmeRexViews(View itemView) {
        // Every later lookup in this method is scoped to the two-column root, so ids shared with
        // the single layout, such as yk_item_img, resolve to this layout's copy.
        convertView = itemView.findViewById(R.id.yk_layout_double_feed_ugc_view);
        screen = LivePageView.getScreenWidth(itemView.getContext());
        poster_image = (ScaleImageView) convertView.findViewById(R.id.yk_item_img);
        poster_image.useCustomSize = true;

        title = (YKTextView) convertView.findViewById(R.id.yk_item_title);
        recall_label = (YKTextView) convertView.findViewById(R.id.yk_item_recall_label);

        uc_img = (SokuCircleImageView) convertView.findViewById(R.id.yk_item_uc_img);
        uc_img_v = (SokuCircleImageView) convertView.findViewById(R.id.yk_item_uc_img_v);
        subtitle = (YKTextView) convertView.findViewById(R.id.yk_item_subtitle);
        yk_item_double_living = convertView.findViewById(R.id.yk_item_double_living);
        // The gradient width uses the label text as it is when the view is built; later text
        // changes do not resize the shader.
        mLinearGradientDouble = new LinearGradient(0, 0,
                yk_item_double_living.getPaint().getTextSize() * yk_item_double_living.getText().length(),
                0, Color.parseColor("#FC4273"), Color.parseColor("#EB66E8"), Shader.TileMode.CLAMP);

        live_container = convertView.findViewById(R.id.yk_item_live_container);
        live_animate_img = convertView.findViewById(R.id.yk_item_animate_live_img);
        live_img = (TUrlImageView) convertView.findViewById(R.id.yk_item_live_img);

        tv_double_ugc_play_num = convertView.findViewById(R.id.tv_double_ugc_play_num);
        yk_item_ugc_like_icon = (YKIconFontTextView) convertView.findViewById(R.id.yk_item_ugc_like_icon);
        yk_item_ugc_like_count = (TextView) convertView.findViewById(R.id.yk_item_ugc_like_count);
        yk_item_ugc_video_duration = (TextView) convertView.findViewById(R.id.yk_item_ugc_video_duration);

        // Hidden until showLikeViewsAndDurationView decides per item between VISIBLE and
        // INVISIBLE.
        yk_item_ugc_video_duration.setVisibility(View.GONE);
        soku_recommend_info_double = convertView.findViewById(R.id.soku_recommend_info_double);
        // Low-end devices get a different background drawable in place of the layout's own.
        if (!NetworkUtils.isHighEndDevice()) {
            convertView.setBackgroundResource(R.drawable.soku_double_feed_shadow_bg_low);
        }
        // The root and the title area both report to this listener, and onClickDouble tells them
        // apart by identity to choose the navigation target.
        convertView.setOnClickListener(this);

        title_area = convertView.findViewById(R.id.title_area);
        title_area.setOnClickListener(this);
        iv_double_ugc_play_num = convertView.findViewById(R.id.iv_double_ugc_play_num);
        head_ring = convertView.findViewById(R.id.head_ring);
        live_img_new = (TUrlImageView) convertView.findViewById(R.id.yk_item_live_img_new);
        // Stays hidden until showUgcUcImg sees a live user.
        live_img_new.setVisibility(View.GONE);
        headContainer = convertView.findViewById(R.id.yk_item_uc_img_contain);
    }

    private void initSingleFeedViews(View itemView) {
        convertViewSingle = itemView.findViewById(R.id.yk_layout_single_feed_ugc_view);
        screenSingle = LivePageView.getScreenWidth(itemView.getContext());
        // These pixel values come from resources, so they follow the device density rather than
        // being fixed pixel counts.
        dp12 = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.soku_size_12);

        dp10 = convertViewSingle.getContext().getResources().getDimensionPixelOffset(R.dimen.soku_size_10);

        dp18 = convertViewSingle.getContext().getResources().getDimensionPixelOffset(R.dimen.soku_size_18);

        dp5 = convertViewSingle.getContext().getResources().getDimensionPixelOffset(R.dimen.soku_size_5);
        dp15 = convertViewSingle.getContext().getResources().getDimensionPixelOffset(R.dimen.soku_size_15);
        dp20 = convertViewSingle.getContext().getResources().getDimensionPixelOffset(R.dimen.soku_size_20);

        poster_image_single = (SokuPlayListImageView) convertViewSingle.findViewById(R.id.yk_item_img);
        poster_image_single.useCustomStyle = true;
        // The poster size is fixed from cached dimensions here, and the image callback in
        // showImageSingle applies the same values again after loading.
        poster_image_single.getLayoutParams().width = ResCacheUtil.getInstance().screenShotWidth;
        poster_image_single.getLayoutParams().height = ResCacheUtil.getInstance().screenShotHeightNew;
        titleSingle = (YKTextView) convertViewSingle.findViewById(R.id.yk_item_title);
        recall_label_single = (YKTextView) convertViewSingle.findViewById(R.id.yk_item_recall_label);

        // 单列 播放量 弹幕数
        iv_single_ug_play_num = convertViewSingle.findViewById(R.id.iv_single_ug_play_num);
        tv_single_ugc_play_num = convertViewSingle.findViewById(R.id.tv_single_ugc_play_num);

        iv_single_ugc_like_icon = (YKIconFontTextView) convertViewSingle.findViewById(R.id.iv_single_ugc_like_icon);
        tv_single_ugc_like = convertViewSingle.findViewById(R.id.tv_single_ugc_like);

        ift_single_ugc_extra = convertViewSingle.findViewById(R.id.ift_single_ugc_extra);
        iv_single_ugc_extra = convertViewSingle.findViewById(R.id.iv_single_ugc_extra);
        extraInfoSingle = convertViewSingle.findViewById(R.id.yk_item_extra);


        live_img_single = convertViewSingle.findViewById(R.id.yk_item_live_img);
        yk_item_single_living = convertViewSingle.findViewById(R.id.yk_item_single_living);
        mLinearGradientSingle = new LinearGradient(0, 0, yk_item_single_living.getPaint().getTextSize() * yk_item_single_living.getText().length(), 0, Color.parseColor("#FC4273"), Color.parseColor("#EB66E8"), Shader.TileMode.CLAMP);

        soku_recommend_info_single = convertViewSingle.findViewById(R.id.soku_recommend_info_single);
        live_img_new_single = convertViewSingle.findViewById(R.id.yk_item_live_img_new);
        live_img_new_single.setVisibility(View.GONE);
        // The title area gets its own listener so that onClickSingle can send title taps to
        // live-or-video navigation and all other taps to video.
        soku_title_are_single = convertViewSingle.findViewById(R.id.soku_title_are_single);

        titleSingle.setTextColor(LivePageView.getTokenColor("ykn_primaryInfo"));

        poster_image_single.setOnClickListener(this);
        convertViewSingle.setOnClickListener(this);
        soku_title_are_single.setOnClickListener(this);
        // At a font scale of 1.3 or more, for example 1.5, the single-layout title is cut to one
        // line.
        if (SizeTokens.getFontModeScale() >= 1.3f) {
            titleSingle.setMaxLines(1);
        }
    }

    /**
     * The checks run in order: a null view, no internet (shows a tip), then
     * LivePageView.checkClickEvent. Any failure ends the click with no navigation.
     */
    private void onClickDouble(View v) {
        if (v == null) {
            return;
        }
        if (!LivePageView.hasInternet()) {
            LivePageView.showTips(R.string.tips_no_network);
            return;
        }
        if (!LivePageView.checkClickEvent()) {
            return;
        }
        // A tap on the root goes to the video. A tap on the title area goes to naviToLiveOrVideo.
        // A tap on any other view does nothing here.
        if (v.equals(convertView)) {//点击非标题区域
            mPresenter.naviToVideo(convertView);
        } else if (v.equals(title_area)) {//点击标题区域
            mPresenter.naviToLiveOrVideo(title_area);
        }
    }

    /**
     * Uses the same gates as onClickDouble. Here the poster, the root and any other view all lead
     * to naviToVideo, and only the title area takes the live-or-video path.
     */
    private void onClickSingle(View v) {
        if (v == null) {
            return;
        }
        if (!LivePageView.hasInternet()) {
            LivePageView.showTips(R.string.tips_no_network);
            return;
        }
        if (!LivePageView.checkClickEvent()) {
            return;
        }
        if (!v.equals(soku_title_are_single)) {//点击非标题区域
            mPresenter.naviToVideo(convertViewSingle);
        } else if (v.equals(soku_title_are_single)) {//点击标题区域
            mPresenter.naviToLiveOrVideo(soku_title_are_single);
        }
    }

    /**
     * A null title clears the previous title text. An empty or null keyword label hides
     * the label.
     */
    private void setTitle(SearchUgcDTO data) {
        if (data.mHighlightTitle != null) {
            title.setText(data.mHighlightTitle);
        } else {
            title.setText("");
        }
        // A non-empty label also makes showUgcLayout hide the recommend info, so the label and the
        // recommend row never show together.
        if (data.mHighlightKeywordLabel != null && data.mHighlightKeywordLabel.length() > 0) {
            recall_label.setVisibility(View.VISIBLE);
            recall_label.setText(data.mHighlightKeywordLabel);
        } else {
            recall_label.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors setTitle for the single-layout title and label views, with the same null and empty
     * handling.
     */
    private void setTitleSingle(SearchUgcDTO data) {
        if (data.mHighlightTitle != null) {
            titleSingle.setText(data.mHighlightTitle);
        } else {
            titleSingle.setText("");
        }
        if (data.mHighlightKeywordLabel != null && data.mHighlightKeywordLabel.length() > 0) {
            recall_label_single.setVisibility(View.VISIBLE);
            recall_label_single.setText(data.mHighlightKeywordLabel);
        } else {
            recall_label_single.setVisibility(View.GONE);
        }
    }

    private void showImage(SearchUgcDTO item) {
        // Clears existing poster overlays before this item's corner tags are applied, so tags from
        // an earlier bind do not remain when this item has none.
        poster_image.hideAll();

        if (item.screenShotDTO != null) {
            final ScaleImageView posterDTOCache = poster_image;
            // Loads within doubleCellWidth. The callback resizes the poster only when a non-zero
            // size is reported; with size 0 the current layout params stay and only the URL is
            // set.
            SearchUtils.bindPosterImage(item.screenShotDTO, posterDTOCache, true, true, ResCacheUtil.getInstance().doubleCellWidth, new ImageSetListener() {
                @Override
                public void onSetImageListener(int size, int height, String imageUrl) {
                    if (size != 0) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) posterDTOCache.getLayoutParams();
                        params.width = size;
                        params.height = height;
                        posterDTOCache.setLayoutParams(params);
                    }
                    posterDTOCache.setImageUrl(imageUrl);
                }
            },mPresenter.isTwoCol());

            // This top-right tag can be replaced further down when a left-corner icon exists and
            // the item is not live.
            IconCornerDTO iconCorner = item.screenShotDTO.iconCorner;
            if (iconCorner != null) {
                poster_image.setTopRight(iconCorner.tagText, iconCorner.tagType);
            }
        }
        // A left-corner icon turns on the live container and raises it above its siblings so it
        // draws over the poster.
        if (item.screenShotDTO != null && item.screenShotDTO.iconLeftCorner != null) {

            live_container.setVisibility(View.VISIBLE);

            live_container.bringToFront();

            IconUrlCornerDTO iconLeftCorner = item.screenShotDTO.iconLeftCorner;
            live_animate_img.setVisibility(View.GONE);
            // Only the exact string "1" counts as live, and then tagText is loaded as the icon
            // image URL. Otherwise the live image is hidden and the left-corner text is moved to
            // the poster's top-right with a converted type, while the container itself stays
            // visible.
            if ("1".equals(item.liveStatus)) {
                live_img.setVisibility(View.VISIBLE);
                live_img.setImageUrl(iconLeftCorner.tagText);
            } else {
                live_img.setVisibility(View.GONE);

                IconUrlCornerDTO iconUrlCornerDTO = item.screenShotDTO.iconLeftCorner;
                if (iconUrlCornerDTO != null) {
                    int type = iconUrlCornerDTO.tagType;
                    int tagType = convertTagType(type);
                    poster_image.setTopRight(item.screenShotDTO.iconLeftCorner.tagText, tagType);
                }
            }

        } else {
            live_container.setVisibility(View.GONE);
        }

    }

    /**
     * The playlist count and the bottom-right text are set before the image loads, right after
     * hideAll clears the previous overlays.
     */
    private void showImageSingle(SearchUgcDTO item) {
        poster_image_single.hideAll();
        poster_image_single.setPlayListNum(item.video_count);

        if (item.screenShotDTO != null) {

            poster_image_single.setBottomRightText(item.screenShotDTO.rightBottomText);

            PosterDTO posterDTO = item.screenShotDTO;
            SokuPlayListImageView posterDTOCache = poster_image_single;
            // The poster's current layout height is passed as the size bound to bindPosterImage.
            int maxW = posterDTOCache.getLayoutParams().height;
            boolean isDynamicOverRate = false;
            boolean isThreeGif = false;
            SearchUtils.bindPosterImage(posterDTO, posterDTOCache, isDynamicOverRate, isThreeGif, maxW, new ImageSetListener() {
                @Override
                public void onSetImageListener(int size, int height, String imageUrl) {
                    // Ignores the reported size and height. It clears the image, applies the
                    // search strategy config when one is created, loads the new URL, then resets
                    // the size to the cached screenshot dimensions.
                    SokuPlayListImageView target = poster_image_single;
                    String strategyConfigName = PhenixConfig.SEARCH;
                    String bizName = "";
                    ImageStrategyConfig strategyConfig = PhenixConfig.createConfig(strategyConfigName, bizName);
                    target.setImageUrl(null);
                    if (strategyConfig != null) {
                        target.setStrategyConfig(strategyConfig);
                    }
                    target.setImageUrl(imageUrl, (PhenixOptions) null);

                    //这里区分下
                    if (poster_image_single.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) poster_image_single.getLayoutParams();
                        params.width = ResCacheUtil.getInstance().screenShotWidth;
                        params.height = ResCacheUtil.getInstance().screenShotHeightNew;
                        poster_image_single.setLayoutParams(params);
                    } else if (poster_image_single.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) poster_image_single.getLayoutParams();
                        params.width = ResCacheUtil.getInstance().screenShotWidth;
                        params.height = ResCacheUtil.getInstance().screenShotHeightNew;
                        poster_image_single.setLayoutParams(params);
                    } else {
                        SearchLog.e("need support params " + poster_image_single.getLayoutParams().getClass().getSimpleName());
                    }

                }
            },mPresenter.isTwoCol());
            IconCornerDTO iconCorner = item.screenShotDTO.iconCorner;
            if (iconCorner != null) {
                poster_image_single.setTopRight(iconCorner.tagText, iconCorner.tagType);
            }
        }
        IconUrlCornerDTO liveIcon = null;
        if (item.screenShotDTO != null) {
            liveIcon = item.screenShotDTO.iconLeftCorner;
        }
        // With no screenshot or no left-corner icon, the live icon is hidden and the method ends
        // early. The live and non-live branches after that match showImage.
        if (item.screenShotDTO == null || liveIcon == null) {
            live_img_single.setVisibility(View.GONE);
            return;
        } else {
            if ("1".equals(item.liveStatus)) {
                live_img_single.setVisibility(View.VISIBLE);
                live_img_single.setImageUrl(liveIcon.tagText);
            } else {
                live_img_single.setVisibility(View.GONE);

                IconUrlCornerDTO iconUrlCornerDTO = item.screenShotDTO.iconLeftCorner;
                if (iconUrlCornerDTO != null) {
                    int type = iconUrlCornerDTO.tagType;
                    int tagType = convertTagType(type);
                    poster_image_single.setTopRight(item.screenShotDTO.iconLeftCorner.tagText, tagType);
                }
            }
        }

    }

    /**
     * Assigned in initZalmeRexViews and used by showLikeViewsAndDurationView for the two-column
     * play-count icon.
     */
    private YKIconFontTextView iv_double_ugc_play_num;

    private void showLikeViewsAndDurationView(SearchUgcDTO item) {
        TextView durationView = yk_item_ugc_video_duration;
        String duration = null;

        // A null screenShotDTO throws inside this try, so duration stays null and falls into the
        // empty branch below.
        try {
            duration = item.screenShotDTO.rightBottomText;
        } catch (Throwable throwable) {
            SearchLog.printError("get duration error:", throwable);
        }
        if (TextUtils.isEmpty(duration)) {
            durationView.setText("");
            // INVISIBLE rather than GONE keeps the duration's space in the layout when there is no
            // text.
            durationView.setVisibility(View.INVISIBLE);
        } else {
            durationView.setText(duration);
            durationView.setVisibility(View.VISIBLE);
        }

        // The icon and the formatted count are shown or hidden together. An empty total_vv clears
        // the text so that render's accessibility check sees it as empty.
        if (!TextUtils.isEmpty(item.total_vv)) {
            iv_double_ugc_play_num.setVisibility(View.VISIBLE);
            tv_double_ugc_play_num.setVisibility(View.VISIBLE);
            tv_double_ugc_play_num.setText(SearchUtils.formatCount(item.total_vv));
        } else {
            tv_double_ugc_play_num.setText("");
            tv_double_ugc_play_num.setVisibility(View.GONE);
            iv_double_ugc_play_num.setVisibility(View.GONE);
        }

        // Like views are always hidden in the two-column layout.
        yk_item_ugc_like_icon.setVisibility(View.GONE);
        yk_item_ugc_like_count.setVisibility(View.GONE);
    }


    /**
     * Runs setTitle before the recommend check. bindRecommends gets the presenter's column mode,
     * not isZalmeRex.
     */
    private void showUgcLayout(SearchUgcDTO item) {
        setTitle(item);
        showUgcUcImg(item);
        if (item.mHighlightKeywordLabel != null && item.mHighlightKeywordLabel.length() > 0) {
            soku_recommend_info_double.setVisibility(View.GONE);
        } else {
            soku_recommend_info_double.bindRecommends(item.recommendDTO, mPresenter.isTwoCol());
        }
    }

    /**
     * Single-layout counterpart of showUgcLayout, with the same rule that a keyword label hides
     * the recommend info.
     */
    private void showUgcLayoutSingle(SearchUgcDTO item) {
        setTitleSingle(item);
        showUgcUcImgSingle(item);
        if (item.mHighlightKeywordLabel != null && item.mHighlightKeywordLabel.length() > 0) {
            soku_recommend_info_single.setVisibility(View.GONE);
        } else {
            soku_recommend_info_single.bindRecommends(item.recommendDTO, mPresenter.isTwoCol());
        }
    }

    /**
     * The avatar falls back from userDTO.userImg to item.source_img, and the verified icon from
     * the user's icon to item.verifiedIcon. For example, an empty userImg with source_img "a"
     * loads "a".
     */
    private void showUgcUcImg(SearchUgcDTO item) {
        if (item == null) {
            return;
        }
        String img = item.source_img;
        String imgRight = null;
        UserDTO userDTO = item.userDTO;
        if (userDTO != null) {
            if (userDTO != null) {
                img = userDTO.userImg;
                if (TextUtils.isEmpty(img)) {
                    img = item.source_img;
                }
                imgRight = item.userDTO.verifiedIcon;
                if (TextUtils.isEmpty(imgRight)) {
                    imgRight = item.verifiedIcon;
                }
                String vipImg = userDTO.rightImg;
            }
        }
        // The avatar container, avatar and badge appear only when an image URL exists. The ring
        // also needs isNewLive, and the badge also needs a non-empty verified icon.
        if (!TextUtils.isEmpty(img)) {
            headContainer.setVisibility(View.VISIBLE);
            head_ring.setVisibility(isNewLive ? View.VISIBLE : View.GONE);
            uc_img.setVisibility(View.VISIBLE);
            SearchUtils.loadImage(img, uc_img);
            if (!TextUtils.isEmpty(imgRight)) {
                SearchUtils.loadImageOrHide(imgRight, uc_img_v);
            } else {
                uc_img_v.setVisibility(View.GONE);
            }
        } else {
            headContainer.setVisibility(View.GONE);
            uc_img.setVisibility(View.GONE);
            uc_img_v.setVisibility(View.GONE);
            head_ring.setVisibility(View.GONE);
        }
        // The highlight tags are stripped before the emptiness check, so "<em>ab</em>" shows "ab"
        // and a name made only of tags hides the subtitle.
        String name = item.source_name;
        if (!TextUtils.isEmpty(name)) {
            name = name.replace("<em>", "");
            name = name.replace("</em>", "");
        }
        if (!TextUtils.isEmpty(name)) {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(name);
        } else {
            subtitle.setText("");
            subtitle.setVisibility(View.GONE);
        }

        // A live user gets the cr_1 subtitle colour, the gradient living label and the new live
        // icon. Otherwise the tertiary token colour is used and both live views are hidden.
        if (isNewLive) {
            subtitle.setTextColor(mContext.getResources().getColor(R.color.cr_1));
            yk_item_double_living.getPaint().setShader(mLinearGradientDouble);
            yk_item_double_living.setVisibility(View.VISIBLE);
            live_img_new.setVisibility(View.VISIBLE);
        } else {
            subtitle.setTextColor(LivePageView.getTokenColor("ykn_tertiaryInfo"));
            live_img_new.setVisibility(View.GONE);
            yk_item_double_living.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the play count, hides the like views, then hides every author-line view before
     * re-enabling only the ones this item needs, so nothing from a previous bind remains.
     */
    private void showUgcUcImgSingle(SearchUgcDTO item) {
        //播放量
        if (!TextUtils.isEmpty(item.total_vv)) {
            iv_single_ug_play_num.setVisibility(View.VISIBLE);
            tv_single_ugc_play_num.setVisibility(View.VISIBLE);
            tv_single_ugc_play_num.setText(SearchUtils.formatCount(item.total_vv));
        } else {
            tv_single_ugc_play_num.setText("");
            tv_single_ugc_play_num.setVisibility(View.GONE);
            iv_single_ug_play_num.setVisibility(View.GONE);
        }
        //弹幕
        iv_single_ugc_like_icon.setVisibility(View.GONE);
        tv_single_ugc_like.setVisibility(View.GONE);
        //最下方的真正的作者位置
        String name = item.source_name;
        if (!TextUtils.isEmpty(name)) {
            name = name.replace("<em>", "");
            name = name.replace("</em>", "");
        }
        yk_item_single_living.setVisibility(View.GONE);
        live_img_new_single.setVisibility(View.GONE);


        iv_single_ugc_extra.setVisibility(View.GONE);
        ift_single_ugc_extra.setVisibility(View.GONE);
        extraInfoSingle.setVisibility(View.GONE);
        // Views appear only when the stripped name is non-empty. The icon font shows only when
        // liveStatus is empty. After that, a live user overrides colours and shows the living
        // views, doc_source 22 with a source image swaps the icon font for an image, and any other
        // case recolours the icon with co_9.
        if (!TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(item.liveStatus)) {
                ift_single_ugc_extra.setVisibility(View.VISIBLE);
            } else {
                ift_single_ugc_extra.setVisibility(View.GONE);
            }
            extraInfoSingle.setVisibility(View.VISIBLE);
            extraInfoSingle.setText(name);
            extraInfoSingle.setTextColor(LivePageView.getTokenColor("ykn_tertiaryInfo"));

            if (isNewLive) {
                extraInfoSingle.setTextColor(mContext.getResources().getColor(R.color.cr_1));
                ift_single_ugc_extra.setTextColor(mContext.getResources().getColor(R.color.cr_1));
                yk_item_single_living.getPaint().setShader(mLinearGradientSingle);
                yk_item_single_living.setVisibility(View.VISIBLE);
                live_img_new_single.setVisibility(View.VISIBLE);
            } else if (22 == item.doc_source && !TextUtils.isEmpty(item.source_img)) {
                iv_single_ugc_extra.setVisibility(View.VISIBLE);
                ift_single_ugc_extra.setVisibility(View.GONE);
                SearchUtils.loadImageOrHide(item.source_img, iv_single_ugc_extra);
            } else {
                ift_single_ugc_extra.setTextColor(mContext.getResources().getColor(R.color.co_9));
            }
        }
    }

    /**
     * Routes by the layout chosen in the last render, so each tap goes to the handler that matches
     * the visible layout.
     */
    @Override
    public void onClick(View v) {
        if (isZalmeRex) {
            onClickDouble(v);
        } else {
            onClickSingle(v);
        }
    }

    @Override
    public void render(SearchUgcDTO item) {
        // Both flags are set before any helper runs because the helpers read isNewLive and onClick
        // reads isZalmeRex.
        isZalmeRex = mPresenter.isTwoCol();
        //last_line 需要强制显示单列样式 component.type == 1102
        if (mPresenter.getIItem() != null
                && mPresenter.getIItem().getComponent() != null
                && mPresenter.getIItem().getComponent().getType() == 1102) {
            isZalmeRex = false;
        }

        isNewLive = SearchUtils.isUserLive(item);

        String playNum;
        String weitoutiao;
        CharSequence time;
        CharSequence author;
        if (isZalmeRex) {
            convertView.setVisibility(View.VISIBLE);
            convertViewSingle.setVisibility(View.GONE);
            HashMap<String, String> arg1 = new HashMap<>();
            // The pattern comes from isTwoCol and not from isZalmeRex, so a card forced into the
            // single layout still reports "2" when the presenter is in two-column mode.
            arg1.put("switch_pattern", mPresenter.isTwoCol() ? "2" : "1");

            AbsPresenter.bindAutoTracker(convertView, SearchUtils.buildTrackMapWith(item.screenShotDTO, arg1), "search_auto_tracker_all");
            showImage(item);
            showUgcLayout(item);
            showLikeViewsAndDurationView(item);

            // These read back text the helpers just set, so they must follow them. An empty view
            // adds an empty part and no label; for example, play count "1.2万" gives the label
            // followed by "1.2万".
            playNum = TextUtils.isEmpty(tv_double_ugc_play_num.getText()) ? "" : "播放量" + tv_double_ugc_play_num.getText();
            weitoutiao = TextUtils.isEmpty(yk_item_ugc_like_count.getText()) ? "" : "弹幕数" + yk_item_ugc_like_count.getText();
            time = TextUtils.isEmpty(yk_item_ugc_video_duration.getText()) ? "" : "时长" + yk_item_ugc_video_duration.getText();
            author = TextUtils.isEmpty(subtitle.getText()) ? "" : "作者" + subtitle.getText();

            SearchUtils.setContentDescriptions(renderView,
                    item.mHighlightTitle, item.mHighlightKeywordLabel,
                    playNum, weitoutiao, time, author);

        } else {
            convertView.setVisibility(View.GONE);
            convertViewSingle.setVisibility(View.VISIBLE);
            bindAutoTrackerSingle(item);
            showImageSingle(item);
            showUgcLayoutSingle(item);

            // The play-count part is read from the single layout's views after showUgcLayoutSingle
            // has filled them.
            playNum = TextUtils.isEmpty(tv_single_ugc_play_num.getText()) ? "" : "播放量" + tv_single_ugc_play_num.getText();
            weitoutiao = TextUtils.isEmpty(tv_single_ugc_like.getText()) ? "" : "弹幕数" + tv_single_ugc_like.getText();
            // In single style these two parts are read from the extra-info and living views when
            // they are visible. They carry no prefix.
            time = extraInfoSingle.getVisibility() == View.VISIBLE ? extraInfoSingle.getText() : "";
            author = yk_item_single_living.getVisibility() == View.VISIBLE ? yk_item_single_living.getText() : "";

            SearchUtils.setContentDescriptions(renderView,
                    item.mHighlightTitle, item.mHighlightKeywordLabel,
                    playNum, weitoutiao, time, author);

        }

        // Runs after either branch and covers the poster and root of both layouts, whichever one
        // is visible.
        SearchUtils.hideFromAccessibility(poster_image_single, poster_image, convertView, convertViewSingle);


    }

    /**
     * Builds one pattern map and passes it to two views: the poster with the
     * "search_auto_tracker_all" key and the single root with "default_click_only".
     */
    public void bindAutoTrackerSingle(SearchUgcDTO item) {
        HashMap<String, String> arg1 = new HashMap<>();
        arg1.put("switch_pattern", mPresenter.isTwoCol() ? "2" : "1");
        AbsPresenter.bindAutoTracker(poster_image_single, SearchUtils.buildTrackMapWith(item.screenShotDTO, arg1), "search_auto_tracker_all");

        AbsPresenter.bindAutoTracker(convertViewSingle, SearchUtils.buildTrackMapWith(item.screenShotDTO, arg1), "default_click_only");
    }

    /**
     * Maps a left-corner tag type to a poster top-right type: 2 gives 1, 3 gives 4, 4 stays 4, and
     * any other value, such as 0 or 7, gives 0.
     */
    private int convertTagType(int tagType) {
        if (tagType == 2) {
            return 1;
        } else if (tagType == 3) {
            return 4;
        } else if (tagType == 4) {
            return tagType;
        } else {
            return 0;
        }
    }
}
