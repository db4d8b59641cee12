/*
 * Fills a double-column search card from a SearchUgcDTO: a poster with corner tags and an optional
 * live badge, a highlighted title, uploader avatars and name, a count row, play count and publish
 * time, and a duration label. render binds tracking first, then the poster, then the text and
 * avatar layout. Last, it builds the card's accessibility description from text already placed in
 * the views, so that step must stay at the end. Clicks on the poster or the card go to the
 * presenter. Some row visibilities are set right away and then set again by a Runnable posted to
 * the title, which runs later and can override them based on the title's line count.
 */
package com.renvomex.searchsdk.new_arch.cards.ugc;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SearchLog;
import app.core.net.util.NetworkUtils;
import app.text.expand.ImageSetListener;
import search.util.SearchUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.CommonTextDTO;
import com.renvomex.searchsdk.new_arch.dto.IconCornerDTO;
import com.renvomex.searchsdk.new_arch.dto.PosterDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchUgcDTO;
import com.renvomex.searchsdk.widget.ScaleImageView;
import com.renvomex.searchsdk.widget.SokuCircleImageView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

import java.util.List;

/**
 * Child views are looked up once in the constructor and the same instance can be rendered again
 * for new data, so each branch below sets visibility both ways instead of relying on the layout
 * defaults.
 */
public class UGCCardV extends CardBaseView<UGCCardContract.Presenter> implements UGCCardContract.View<SearchUgcDTO, UGCCardContract.Presenter>, View.OnClickListener {

    /**
     * The inner card layout, not the root passed to the constructor; click handling, tracking and
     * the content description all attach here.
     */
    private View convertView;
    private ScaleImageView poster_image;
    private YKTextView title;
    private LinearLayout live_container;
    private TUrlImageView live_img;
    private LottieAnimationView live_animate_img;

    private TextView yk_item_ugc_video_duration;

    // 播放数与发布时间区域
    private LinearLayout dublic_feed_ugc_player_area;
    private YKIconFontTextView iv_double_ugc_play_num;
    private TextView tv_double_ugc_play_num;
    private YKIconFontTextView yk_item_ugc_like_icon;
    private TextView yk_item_ugc_like_count;

    private LinearLayout ll_title_container;
    private LinearLayout dublic_feed_ugc_count_area;
    private SokuCircleImageView iv_double_ugc_avatar;
    private SokuCircleImageView iv_double_ugc_avatar2;
    private SokuCircleImageView iv_double_ugc_avatar3;
    private YKTextView tv_double_ugc_count_num;
    private YKTextView tv_double_ugc_author;
    private LinearLayout dublic_feed_ugc_auto_area;

    public UGCCardV(View view) {
        super(view);
        // Every later lookup goes through this view, so the layout must contain this id or the
        // next line fails with a null reference.
        convertView = view.findViewById(R.id.yk_layout_double_feed_ugc_view);
        poster_image = convertView.findViewById(R.id.yk_item_img);
        live_container = convertView.findViewById(R.id.yk_item_live_container);
        live_animate_img = convertView.findViewById(R.id.yk_item_animate_live_img);
        live_img = convertView.findViewById(R.id.yk_item_live_img);
        title = convertView.findViewById(R.id.yk_item_title);
        iv_double_ugc_play_num = convertView.findViewById(R.id.iv_double_ugc_play_num);
        tv_double_ugc_play_num = convertView.findViewById(R.id.tv_double_ugc_play_num);
        yk_item_ugc_like_icon = convertView.findViewById(R.id.yk_item_ugc_like_icon);
        yk_item_ugc_like_count = convertView.findViewById(R.id.yk_item_ugc_like_count);
        dublic_feed_ugc_player_area = convertView.findViewById(R.id.dublic_feed_ugc_player_area);
        yk_item_ugc_video_duration = convertView.findViewById(R.id.yk_item_ugc_video_duration);
        tv_double_ugc_author = convertView.findViewById(R.id.tv_double_ugc_author);
        iv_double_ugc_avatar = convertView.findViewById(R.id.iv_double_ugc_avatar);
        iv_double_ugc_avatar3 = convertView.findViewById(R.id.iv_double_ugc_avatar3);
        iv_double_ugc_avatar2 = convertView.findViewById(R.id.iv_double_ugc_avatar2);
        ll_title_container = convertView.findViewById(R.id.ll_title_container);
        dublic_feed_ugc_count_area = convertView.findViewById(R.id.dublic_feed_ugc_count_area);
        tv_double_ugc_count_num = convertView.findViewById(R.id.tv_double_ugc_count_num);
        dublic_feed_ugc_auto_area = convertView.findViewById(R.id.dublic_feed_ugc_auto_area);
        // Starts GONE; showUgcLayout only ever sets it VISIBLE or INVISIBLE, so after the first
        // render it keeps its space.
        yk_item_ugc_video_duration.setVisibility(View.GONE);
        poster_image.scaleEnabled = true;
        // On devices not counted as high end, a separate low shadow background replaces the
        // layout's own.
        if(!NetworkUtils.isHighEndDevice()){
            convertView.setBackgroundResource(R.drawable.soku_double_feed_shadow_bg_low);
        }
        // The poster and the card share one listener; onClick passes the clicked view on so the
        // presenter can tell them apart.
        poster_image.setOnClickListener(this);
        convertView.setOnClickListener(this);
        scaleFontSize(ll_title_container);
    }

    /**
     * Both tracker maps come from screenShotDTO. The poster gets the full auto-tracker tag, while
     * the card root is tagged for clicks only.
     */
    @Override
    public void bindAutoTracker(SearchUgcDTO searchUgcDTO) {
        // 给poster_image绑定track方法
        AbsPresenter.bindAutoTracker(poster_image, SearchUtils.buildTrackMap(searchUgcDTO.screenShotDTO), "search_auto_tracker_all");
        //设置整个卡片的交互行为
        AbsPresenter.bindAutoTracker(convertView, SearchUtils.buildTrackMap(searchUgcDTO.screenShotDTO), "default_click_only");

    }

    /**
     * 展示poster UI界面显示
     */
    private void showImage(SearchUgcDTO searchUgcDTO) {
        // Clears corner tags left from a previous binding before the new ones are applied.
        poster_image.hideAll();

        if (null != searchUgcDTO.screenShotDTO) {
            // The double-cell width from the resource cache is passed as the width to load for.
            // The listener gets the resolved size and URL back.
            SearchUtils.bindPosterImage(searchUgcDTO.screenShotDTO, poster_image, true, true, ResCacheUtil.getInstance().doubleCellWidth, new ImageSetListener() {
                @Override
                public void onSetImageListener(int width, int height, String imageUrl) {
                    // A zero width keeps the current layout params; otherwise the poster is
                    // resized to the reported size. The cast requires the poster's parent to be a
                    // RelativeLayout.
                    if (width != 0) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) poster_image.getLayoutParams();
                        lp.width = width;
                        lp.height = height;
                        poster_image.setLayoutParams(lp);
                    }
                    poster_image.setImageUrl(imageUrl);
                }
            }, true);
            IconCornerDTO iconCornerDTO = searchUgcDTO.screenShotDTO.iconCorner;
            if (null != iconCornerDTO) {
                poster_image.setTopRight(iconCornerDTO.tagText, iconCornerDTO.tagType);
            }
        }

        PosterDTO screenShotDTO = searchUgcDTO.screenShotDTO;
        // The live badge appears only when the poster has a left-corner icon. bringToFront keeps
        // it above the poster, and the animation is hidden so only the static image shows.
        if (screenShotDTO != null && screenShotDTO.iconLeftCorner != null) {
            live_container.setVisibility(View.VISIBLE);
            live_container.bringToFront();
            live_animate_img.setVisibility(View.GONE);
        } else {
            live_container.setVisibility(View.GONE);
        }
    }

    /**
     * title（带搜索关键词高亮）、上传者头像与名称、播放数、发布时间等
     */
    private void showUgcLayout(final SearchUgcDTO ugcData) {
        // When null, the title is cleared.
        title.setText(ugcData.mHighlightTitle);
        List<String> sourceImages = ugcData.sourceImages;

        // A non-empty sourceImages list means several uploaders with up to three avatars.
        // Otherwise one uploader is shown from source_name and source_img.
        if (sourceImages != null && sourceImages.size() > 0) {

            iv_double_ugc_avatar.setImageUrl(ugcData.sourceImages.get(0));

            // Example: with 3 or more images, avatars 1–3 are filled (extra images are ignored)
            // and the author text is the fixed multi-uploader string. With 1 image, only the first
            // avatar shows and the author text comes from subtitle.
            if (ugcData.sourceImages.size() > 1) {
                iv_double_ugc_avatar2.setVisibility(View.VISIBLE);
                iv_double_ugc_avatar2.setImageUrl(ugcData.sourceImages.get(1));

                if (ugcData.sourceImages.size() > 2) {
                    iv_double_ugc_avatar3.setVisibility(View.VISIBLE);
                    iv_double_ugc_avatar3.setImageUrl(ugcData.sourceImages.get(2));
                } else {
                    iv_double_ugc_avatar3.setVisibility(View.GONE);
                }

                tv_double_ugc_author.setText("等用户上传");
            } else {
                iv_double_ugc_avatar2.setVisibility(View.GONE);
                iv_double_ugc_avatar3.setVisibility(View.GONE);
                tv_double_ugc_author.setText(ListUtils.safeText(ugcData.subtitle));
            }

            CommonTextDTO countDTO = ugcData.countDTO;
            if (countDTO != null && !TextUtils.isEmpty(countDTO.text)) {
                dublic_feed_ugc_count_area.setVisibility(View.VISIBLE);
                tv_double_ugc_count_num.setText(ugcData.countDTO.text);
            } else {
                dublic_feed_ugc_count_area.setVisibility(View.GONE);
                tv_double_ugc_count_num.setText("");
            }

            // Runs after this bind returns, so it overrides the player-area setting made further
            // down. Example: a 2-line title hides the auto area; the player area shows only if the
            // count area is GONE. A 1-line title shows the auto area and hides the player area.
            title.post(new Runnable() {
                @Override
                public void run() {
                    int line = title.getLineCount();
                    if (line > 1) {
                        dublic_feed_ugc_auto_area.setVisibility(View.GONE);
                        if (dublic_feed_ugc_count_area.getVisibility() == View.GONE) {
                            dublic_feed_ugc_player_area.setVisibility(View.VISIBLE);
                        } else {
                            dublic_feed_ugc_player_area.setVisibility(View.GONE);
                        }
                    } else {
                        dublic_feed_ugc_auto_area.setVisibility(View.VISIBLE);
                        dublic_feed_ugc_player_area.setVisibility(View.GONE);
                    }
                }
            });

        } else {
            dublic_feed_ugc_count_area.setVisibility(View.GONE);
            iv_double_ugc_avatar2.setVisibility(View.GONE);
            iv_double_ugc_avatar3.setVisibility(View.GONE);
            dublic_feed_ugc_auto_area.setVisibility(View.VISIBLE);
            // The auto area was just made visible above; this branch keeps it visible with the
            // uploader's name and avatar, or hides it when there is no name.
            if (!TextUtils.isEmpty(ugcData.source_name)) {
                dublic_feed_ugc_auto_area.setVisibility(View.VISIBLE);

                tv_double_ugc_author.setText(ListUtils.safeText(ugcData.source_name));
                iv_double_ugc_avatar.setImageUrl(ugcData.source_img);
            } else {
                dublic_feed_ugc_auto_area.setVisibility(View.GONE);
                tv_double_ugc_author.setText("");
            }

            // The player area is hidden only when the title wraps and the auto area is visible.
            // Otherwise it is forced visible, whatever total_vv and publish_time hold, because
            // this runs after the check further down.
            title.post(new Runnable() {
                @Override
                public void run() {
                    int line = title.getLineCount();
                    if (line > 1 && dublic_feed_ugc_auto_area.getVisibility() == View.VISIBLE) {
                        dublic_feed_ugc_player_area.setVisibility(View.GONE);
                    } else {
                        dublic_feed_ugc_player_area.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        TextView durationTextView = yk_item_ugc_video_duration;
        String duration = null;
        // A null screenShotDTO throws here and is caught. duration then stays null, so the label
        // goes INVISIBLE and keeps its space.
        try {
            duration = ugcData.screenShotDTO.rightBottomText;
        } catch (Throwable e) {
            SearchLog.logError("get duration error:", e);
        }
        if (TextUtils.isEmpty(duration)) {
            durationTextView.setVisibility(View.INVISIBLE);
        } else {
            durationTextView.setText(duration);
            durationTextView.setVisibility(View.VISIBLE);
        }

        // This is the immediate setting; the posted title Runnables above run later and may change
        // it.
        if(TextUtils.isEmpty(ugcData.total_vv) && TextUtils.isEmpty(ugcData.publish_time)){
            dublic_feed_ugc_player_area.setVisibility(View.GONE);
        }else {
            dublic_feed_ugc_player_area.setVisibility(View.VISIBLE);
        }

        //播放数
        if(!TextUtils.isEmpty(ugcData.total_vv)){
            iv_double_ugc_play_num.setVisibility(View.VISIBLE);
            tv_double_ugc_play_num.setVisibility(View.VISIBLE);
            // The raw total_vv string is formatted by SearchUtils.formatCount before display.
            tv_double_ugc_play_num.setText(SearchUtils.formatCount(ugcData.total_vv));
        }else {
            tv_double_ugc_play_num.setVisibility(View.GONE);
            iv_double_ugc_play_num.setVisibility(View.GONE);
        }

        //时间
        if(!TextUtils.isEmpty(ugcData.publish_time)){
            // The like icon and like count views are reused here to show the publish time.
            yk_item_ugc_like_icon.setVisibility(View.VISIBLE);
            yk_item_ugc_like_count.setVisibility(View.VISIBLE);
            yk_item_ugc_like_count.setText(ugcData.publish_time);
        }else {
            // INVISIBLE rather than GONE keeps these views' space in the row when there is no
            // publish time.
            yk_item_ugc_like_icon.setVisibility(View.INVISIBLE);
            yk_item_ugc_like_count.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        // mPresenter comes from the base class and must be attached before the first click, or
        // this call fails.
        mPresenter.onItemClick(view);
    }

    @Override
    public void render(SearchUgcDTO data) {
        bindAutoTracker(data);
        showImage(data);
        showUgcLayout(data);
        // Two description forms follow. With source images, the duration text is included even
        // when its label is hidden, and the count text is added. Without them, duration is read
        // only when visible, and the play count and publish time are added with the labels 播放量 and
        // 发布时间.
        if (data.sourceImages != null && data.sourceImages.size() > 0) {
            SearchUtils.setContentDescriptions(convertView, new CharSequence[]{title.getText(), data.screenShotDTO != null && data.screenShotDTO.iconCorner != null ? data.screenShotDTO.iconCorner.tagText : "",
            yk_item_ugc_video_duration.getText(), tv_double_ugc_author.getVisibility() == View.VISIBLE ? tv_double_ugc_author.getText() : null, tv_double_ugc_count_num.getText()});
        } else {
            SearchUtils.setContentDescriptions(convertView, new CharSequence[]{title.getText(), data.screenShotDTO != null && data.screenShotDTO.iconCorner != null ? data.screenShotDTO.iconCorner.tagText : "",
            yk_item_ugc_video_duration.getVisibility() == View.VISIBLE ? yk_item_ugc_video_duration.getText() : null,
            tv_double_ugc_author.getVisibility() == View.VISIBLE ? tv_double_ugc_author.getText() : null,
                !TextUtils.isEmpty(data.total_vv) ? MiscUtils.newBuilder("播放量").append(data.total_vv).toString() : null,
            !TextUtils.isEmpty(data.publish_time) ? MiscUtils.newBuilder("发布时间").append(data.publish_time).toString() : null});
        }
        // The title's text is already part of the card's description set just above.
        SearchUtils.hideFromAccessibility(poster_image, title);
    }

}
