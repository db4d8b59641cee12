/*
 * Binds one program DTO into a card for a two-column search feed: poster overlays, title, category
 * label, a detail-page entry or a recommendation list, an external-source badge, a notification
 * button and up to three short info lines. initView must run once the child views exist, and
 * render must run before any click, because the click handlers read itemV, which only render
 * assigns. render resets line_count, fills every section through showInfo, then attaches tags,
 * auto-trackers and an accessibility description built from the text showInfo just set. line_count
 * is shared by showFeature and showInfoLine to cap the visible info lines at maxLines. In car mode
 * showInfo stops after the title, so the sections below it are not updated.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.program.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.home.util.HomeUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import app.search.history.PlayHistoryCache;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cell.double_feed.program.ZalmeRexProgramDTO;
import com.renvomex.searchsdk.new_arch.cell.double_feed.program.ZalmeRexProgramItemVOptimization;
import com.renvomex.searchsdk.new_arch.dto.DetailPageEnterDTO;
import com.renvomex.searchsdk.new_arch.dto.IconCornerDTO;
import com.renvomex.searchsdk.new_arch.dto.PosterDTO;
import com.renvomex.searchsdk.view.SokuRecommendsView;
import com.renvomex.searchsdk.widget.ScaleImageView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;

/**
 * The card itself and its poster both use this class as their click listener, so both clicks reach
 * onItemClick, and the presenter can tell them apart by the view passed in and its item_spmd tag.
 */
public class ZalmeRexProgramItemDoubleView extends RelativeLayout implements View.OnClickListener {
    public TextView item_b_program_info_director;
    private LinearLayout item_source_container;
    public YKTextView item_source_extra;
    public TextView item_b_program_info_notice;
    public YKTextView item_b_program_info_feature;
    public ScaleImageView item_b_program_info_poster_image;
    private TUrlImageView item_source_img;
    public YKTextView item_b_program_info_title;
    private ZalmeRexProgramItemVOptimization itemV;
    /**
     * Counts the info lines shown during the current render; render resets it to zero and
     * showFeature and showInfoLine each add one per line they show.
     */
    public int line_count;
    private View item_notification_container;
    private YKTextView item_notification_text;
    private TUrlImageView item_notification_arrow;

    private ConstraintLayout ll_item_double_feed_detail;
    private YKIconFontTextView tv_item_double_feed_detail_arraw;
    private YKImageView iv_item_double_feed_detail;
    private TextView tv_item_double_feed_detail_text;

    private SokuRecommendsView sokuRecommendsView;
    private TextView tv_program_type;
    private LinearLayout ll_recommend;

    /**
     * Pixel sizes read once per instance from the application context; showDetailPageEnter applies
     * one of them to the arrow glyph as a raw pixel text size.
     */
    private int dp21 = GlobalConfig2.appContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_21);
    private int dp30 = GlobalConfig2.appContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_30);
    /**
     * Cap checked by showInfoLine before it shows another line.
     */
    private int maxLines = 5;
    /**
     * Bottom-left poster text chosen by showWaistInfo; render reuses it as one part of the card's
     * content description.
     */
    private String mBottomLeftText;


    public ZalmeRexProgramItemDoubleView(Context context) {
        super(context);
    }

    public ZalmeRexProgramItemDoubleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZalmeRexProgramItemDoubleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looks up every child by id, so it must run after the layout's children are attached and
     * before render; the poster calls on the next lines would fail on a null view otherwise.
     */
    public void initView() {
        item_b_program_info_poster_image = (ScaleImageView) findViewById(R.id.yk_item_img);
        item_b_program_info_poster_image.setCut(true);
        item_b_program_info_poster_image.setFadeIn(false);
        item_b_program_info_feature = (YKTextView) findViewById(R.id.item_b_program_info_feature);
        item_b_program_info_notice = (TextView) findViewById(R.id.item_b_program_info_notice);
        item_b_program_info_director = (TextView) findViewById(R.id.item_b_program_info_director);
        item_b_program_info_title = (YKTextView) findViewById(R.id.yk_item_title);
        item_source_container = (LinearLayout) findViewById(R.id.item_b_program_source_container);
        item_source_img = (TUrlImageView) findViewById(R.id.yk_item_uc_img);
        item_source_extra = (YKTextView) findViewById(R.id.yk_item_extra);
        item_notification_container = findViewById(R.id.item_notification_container);
        item_notification_text = (YKTextView) findViewById(R.id.item_notification_text);
        item_notification_arrow = (TUrlImageView) findViewById(R.id.item_notification_arrow);
        ll_item_double_feed_detail = (ConstraintLayout) findViewById(R.id.ll_item_double_feed_detail);
        iv_item_double_feed_detail = (YKImageView) findViewById(R.id.iv_item_double_feed_detail);
        tv_item_double_feed_detail_text = findViewById(R.id.tv_item_double_feed_detail_text);
        tv_item_double_feed_detail_arraw = findViewById(R.id.tv_item_double_feed_detail_arraw);
        sokuRecommendsView = findViewById(R.id.soku_program_recommend_info);
        tv_program_type = findViewById(R.id.tv_program_type);
        ll_recommend = findViewById(R.id.ll_recommend);

        this.setOnClickListener(this);
        this.item_b_program_info_poster_image.setOnClickListener(this);
        // This listener reads itemV only when clicked, so it can be set here before render has
        // assigned itemV.
        ll_item_double_feed_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                itemV.getPresenter().onDetailPageEnterClick(ll_item_double_feed_detail);
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Relies on render having stored itemV for the current item.
        itemV.getPresenter().onItemClick(view);
    }

    public void render(ZalmeRexProgramDTO dto, ZalmeRexProgramItemVOptimization item) {
        this.itemV = item;
        // Reset before showInfo so the cap counts only lines shown for this DTO, not lines left
        // from an earlier render.
        this.line_count = 0;
        // Must run before the content description below, which reads the text showInfo puts into
        // the feature, director, notice and type views and into mBottomLeftText.
        showInfo(dto);

        // The item_spmd tag marks the click region, "title" for the whole card and "poster" for
        // the image, while both carry the same DTO.
        setTag(R.id.item_entity, dto);
        setTag(R.id.item_spmd, "title");
        this.item_b_program_info_poster_image.setTag(R.id.item_entity, dto);
        this.item_b_program_info_poster_image.setTag(R.id.item_spmd, "poster");
        // The same extra map, with switch_pattern set to 2, is passed to each track map built
        // below.
        HashMap<String, String> extraTrackInfo = new HashMap<>();
        extraTrackInfo.put("switch_pattern", "2");
        SearchUtils.bindAutoTracker(itemV.getRenderView(), this.item_b_program_info_poster_image,SearchUtils.buildTrackMapWith(dto.posterDTO, extraTrackInfo), "search_auto_tracker_all");
        SearchUtils.bindAutoTracker(itemV.getRenderView(), item_b_program_info_title, SearchUtils.buildTrackMapWith(dto.titleDTO, extraTrackInfo), "default_click_only");
        // The card as a whole is tracked with the poster DTO's data and only for clicks.
        SearchUtils.bindAutoTracker(itemV.getRenderView(), this, SearchUtils.buildTrackMapWith(dto.posterDTO, extraTrackInfo), "default_click_only");

        SearchUtils.hideFromAccessibility(item_b_program_info_poster_image);
        // Nine parts are joined into one description; the title, corner tag and first
        // recommendation fall back to an empty string when their DTO or list entry is missing.
        SearchUtils.setContentDescriptions(this, new CharSequence[]{
                dto.titleDTO == null ? "" : dto.titleDTO.displayName,
                dto.posterDTO != null && dto.posterDTO.iconCorner != null ? dto.posterDTO.iconCorner.tagText : "",
                mBottomLeftText,
                item_b_program_info_feature.getText(),
                item_b_program_info_director.getText(),
                item_b_program_info_notice.getText(),
                dto.reputation,
                tv_program_type.getText(),
                dto.recommendDTO != null && dto.recommendDTO.recommends != null && dto.recommendDTO.recommends.size() > 0
                        && dto.recommendDTO.recommends.get(0) != null ? dto.recommendDTO.recommends.get(0).displayName : ""});

        // The poster and title are kept out of accessibility so a screen reader announces the
        // card's combined description once instead of the parts again.
        SearchUtils.hideFromAccessibility(item_b_program_info_poster_image, item_b_program_info_title);
    }


    /**
     * Fills the card top to bottom; the poster overlays are cleared first so corner tags or text
     * from a previous DTO do not remain.
     */
    private void showInfo(ZalmeRexProgramDTO dto) {
        //poster
        item_b_program_info_poster_image.hideAll();
        if (dto.posterDTO != null) {
            IconCornerDTO iconCornerDTO = dto.posterDTO.iconCorner;
            if (iconCornerDTO != null) {
                item_b_program_info_poster_image.setTopRight(iconCornerDTO.tagText, iconCornerDTO.tagType);
            }
            PosterDTO posterDTO = dto.posterDTO;
            ScaleImageView imageView = item_b_program_info_poster_image;
            // Without newImgInfo a fallback binder is used; otherwise the image is scaled to the
            // shared double-cell width.
            if (posterDTO.newImgInfo == null) {
                SearchUtils.bindPosterFallback(posterDTO, imageView, null);
            } else {
                SearchUtils.bindScaledImage(posterDTO.newImgInfo, imageView, true, true, ResCacheUtil.getInstance().doubleCellWidth, null, true);
            }
        }
        // Set on every render, with an empty string when there is no reputation, so an earlier
        // value is cleared.
        if (!TextUtils.isEmpty(dto.reputation)) {
            item_b_program_info_poster_image.setReputation(dto.reputation);
        } else {
            item_b_program_info_poster_image.setReputation("");
        }
        showWaistInfo(dto);
        //title
        item_b_program_info_title.setText(dto.mHighlightTitle);
        // In car mode everything after the title is skipped, including recommendations, source,
        // notification and info lines.
        if (SizeTokens.carMode) {
            return;
        }

        setRecommend(dto);
        //来源
        item_source_container.setVisibility(View.GONE);
        if (!dto.isYouku() && !TextUtils.isEmpty(dto.sourceImg) && !TextUtils.isEmpty(dto.sourceName)) {
            item_source_container.setVisibility(View.VISIBLE);
            item_source_img.setImageUrl(dto.sourceImg);
            item_source_extra.setText(dto.sourceName);
        }
        setNotification(dto);
        showFeature(dto);
        //导演
        showInfoLine(dto.director, item_b_program_info_director);
        showInfoLine(dto.notice, item_b_program_info_notice);
    }

    /**
     * Shows the button only when its display name is non-empty; the tag and auto-tracker are bound
     * even when it stays hidden or buttonDTO is null.
     */
    private void setNotification(ZalmeRexProgramDTO dto) {
        item_notification_container.setVisibility(View.GONE);
        if (dto.buttonDTO != null && !TextUtils.isEmpty(dto.buttonDTO.displayName)) {
            item_notification_container.setVisibility(View.VISIBLE);
            item_notification_text.setText(dto.buttonDTO.displayName);
            // A click listener is attached only when the action carries a value; otherwise it is
            // cleared so a listener from an earlier DTO cannot fire.
            if (dto.buttonDTO.action != null && !TextUtils.isEmpty(dto.buttonDTO.action.value)) {
                item_notification_container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemV.getPresenter().onNotificationClick(v);
                    }
                });
            } else {
                item_notification_container.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(dto.buttonDTO.rightIcon)) {
                item_notification_arrow.setVisibility(View.VISIBLE);
                SearchUtils.loadImage(dto.buttonDTO.rightIcon, item_notification_arrow);
            } else {
                item_notification_arrow.setVisibility(View.GONE);

            }
        }
        item_notification_container.setTag(R.id.item_entity, dto);
        HashMap<String, String> extraTrackInfo = new HashMap<>();
        extraTrackInfo.put("switch_pattern", "2");
        SearchUtils.bindAutoTracker(itemV.getRenderView(), item_notification_container, SearchUtils.buildTrackMapWith(dto.buttonDTO, extraTrackInfo), "search_auto_tracker_all");
    }

    /**
     * The have flag decides whether the whole recommend row is visible: it is set by category
     * text, by a detail entry or by a recommendDTO.
     */
    private void setRecommend(ZalmeRexProgramDTO dto) {
        boolean have = false;
        if (dto.cateDTO != null && !TextUtils.isEmpty(dto.cateDTO.text)) {
            have = true;
            tv_program_type.setVisibility(View.VISIBLE);
            tv_program_type.setText(dto.cateDTO.text);
        } else {
            tv_program_type.setVisibility(View.GONE);
        }
        // A detail entry takes priority over the recommendation list; it counts when it has a
        // display name or an action.
        if (null != dto.detailPageEnterDTO && !SizeTokens.carMode && (!TextUtils.isEmpty(dto.detailPageEnterDTO.displayName) || dto.detailPageEnterDTO.action != null)) {
            have = true;
            ll_item_double_feed_detail.setVisibility(View.VISIBLE);
            sokuRecommendsView.setVisibility(View.GONE);
            showDetailPageEnter(dto.detailPageEnterDTO);
        } else {
            ll_item_double_feed_detail.setVisibility(View.GONE);
            if (null != dto.recommendDTO) {
                have = true;
                // The tracking view is given to the recommend view before binding, so the items it
                // binds can be tracked against this card's render view.
                sokuRecommendsView.trackingView = itemV.getRenderView();
                sokuRecommendsView.bindRecommends(dto.recommendDTO, false);
            } else {
                sokuRecommendsView.setVisibility(View.GONE);
            }
        }
        ll_recommend.setVisibility(have ? View.VISIBLE : View.GONE);
    }

    /**
     * Lays out the detail entry as an optional icon, a label and an optional arrow, and binds its
     * tracker.
     */
    private void showDetailPageEnter(DetailPageEnterDTO detailPageEnterDTO) {
        if (null != detailPageEnterDTO && !SizeTokens.carMode) {
            // Without an icon the image collapses to zero size and the label padding is removed so
            // the text starts at the left edge; with one, the icon is 14 dp square and the label
            // sits 4 dp to its right.
            if (TextUtils.isEmpty(detailPageEnterDTO.sourceImg)) {
                iv_item_double_feed_detail.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = iv_item_double_feed_detail.getLayoutParams();
                params.width = 0;
                params.height = 0;
                iv_item_double_feed_detail.setLayoutParams(params);
                tv_item_double_feed_detail_text.setPadding(0, 0, 0, 0);
            } else {
                iv_item_double_feed_detail.setVisibility(View.VISIBLE);
                iv_item_double_feed_detail.setImageUrl(detailPageEnterDTO.sourceImg);
                ViewGroup.LayoutParams params = iv_item_double_feed_detail.getLayoutParams();
                params.width = HomeUtils.dpToPx(getContext(), 14.0F);
                params.height = HomeUtils.dpToPx(getContext(), 14.0F);
                iv_item_double_feed_detail.setLayoutParams(params);
                tv_item_double_feed_detail_text.setPadding(HomeUtils.dpToPx(getContext(), 4.0F),0,0,0);
            }

            tv_item_double_feed_detail_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.quaternaryTextSize);
            // An empty display name with an action shows a fixed default label; for example
            // displayName "" and a non-null action give that label, a visible arrow and a visible
            // container.
            tv_item_double_feed_detail_text.setText(TextUtils.isEmpty(detailPageEnterDTO.displayName) && null != detailPageEnterDTO.action ? "详情" : detailPageEnterDTO.displayName);

            boolean carMode = SizeTokens.carMode;
            // The guard above has already excluded car mode, so dp21 is the size used here.
            tv_item_double_feed_detail_arraw.setTextSize(TypedValue.COMPLEX_UNIT_PX, carMode ? dp30 : dp21);
            tv_item_double_feed_detail_arraw.setVisibility(null == detailPageEnterDTO.action ? View.GONE : View.VISIBLE);

            // Hidden only when there is neither a display name nor an action, the same condition
            // setRecommend uses to choose this entry.
            ll_item_double_feed_detail.setVisibility(TextUtils.isEmpty(detailPageEnterDTO.displayName) && null == detailPageEnterDTO.action ? View.GONE : View.VISIBLE);
            HashMap<String, String> extraTrackInfo = new HashMap<>();
            extraTrackInfo.put("switch_pattern", "2");
            SearchUtils.bindAutoTracker(itemV.getRenderView(), ll_item_double_feed_detail, SearchUtils.buildTrackMapWith(detailPageEnterDTO, extraTrackInfo), "search_auto_tracker_all");
        } else {
            ll_item_double_feed_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the year and area as one line that counts toward line_count; car mode or an empty
     * result hides it.
     */
    private void showFeature(ZalmeRexProgramDTO dto) {
        String featureText = getProgramInfoFeature(dto);
        if (!TextUtils.isEmpty(featureText) && !SizeTokens.carMode) {
            line_count++;
            item_b_program_info_feature.setLineSpacing(0, 1f);
            item_b_program_info_feature.setSingleLine(false);
            item_b_program_info_feature.setMaxLines(1);
            item_b_program_info_feature.setVisibility(View.VISIBLE);
            item_b_program_info_feature.setText(featureText);
        } else {
            hideView(item_b_program_info_feature);
        }

    }

    /**
     * Shows str as one ellipsized line if the cap has room; at maxLines or in car mode the line is
     * hidden whether or not str is empty.
     */
    private void showInfoLine(String str, TextView infoLine) {
        if (infoLine == null) {
            return;
        }
        if (line_count >= maxLines || SizeTokens.carMode) {
            hideView(infoLine);
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            line_count++;
            infoLine.setSingleLine(true);
            infoLine.setLines(1);
            infoLine.setMaxLines(1);
            infoLine.setEllipsize(TextUtils.TruncateAt.END);
            infoLine.setVisibility(VISIBLE);
            infoLine.setText(ListUtils.formatText(str));
        } else {
            hideView(infoLine);
        }
    }

    /**
     * Returns early when cateDTO is null, clearing only the stored bottom-left text.
     */
    private void showWaistInfo(ZalmeRexProgramDTO dto) {
        if (dto.cateDTO == null) {
            mBottomLeftText = "";
            return;
        }
        // updateInfo is the fallback text when no watch-progress text is built.
        String serText = dto.updateInfo;
        String text = null;

        // Watch progress is looked up only for programs that pass the isYouku check and are
        // neither UGC supply nor downgraded.
        if (dto.isYouku() && !dto.isUgcSupply() && !dto.isProgramDowngrade()) {
            PlayHistoryInfo hisRecord = PlayHistoryCache.getInstance().findByShowId(dto.showId);
            StringBuilder sb = new StringBuilder();
            // A history record counts only with a video id and positive stage, point and duration.
            if (hisRecord != null && !TextUtils.isEmpty(hisRecord.videoId) && hisRecord.stage > 0 && hisRecord.point > 0 && hisRecord.duration > 0) {
                String stage = String.valueOf(hisRecord.stage);
                if (!TextUtils.isEmpty(stage)) {
                    sb.append("观看至");
                    StringBuilder txtBuilder = new StringBuilder();
                    // Single-episode programs get no stage part; category ids 1, 5 and 177 get the
                    // stage plus one unit suffix unless isOnlyOneSeriesCompleted, id 2 gets
                    // nothing and any other id gets the stage plus another suffix, each suffix
                    // added only if the stage does not already end with it.
                    if (dto.episodeTotal != 1) {
                        if (dto.mCateId == 1 || dto.mCateId == 5 || dto.mCateId == 177) {
                            if (!dto.isOnlyOneSeriesCompleted()) {
                                txtBuilder.append(stage);
                                if (!stage.endsWith("集")) {
                                    txtBuilder.append("集");
                                }
                            }

                        } else if (dto.mCateId == 2) {
                        } else {
                            txtBuilder.append(stage);
                            if (!stage.endsWith("期")) {
                                txtBuilder.append("期");
                            }
                        }
                    }
                    // When the category label equals one fixed text, the playback point is added,
                    // formatted by formatDuration.
                    if (dto.cateDTO != null && !TextUtils.isEmpty(dto.cateDTO.text) && dto.cateDTO.text.equals("电影")) {
                        txtBuilder.append(SearchUtils.formatDuration((int) hisRecord.point));
                    }
                    sb.append(txtBuilder);
                }

            }
            // With no usable record sb is empty and the updateInfo fallback is used; with a record
            // but no added parts, such as mCateId 2 without the fixed label, sb holds only the
            // prefix, which is non-empty and is shown.
            text = sb.toString();

        }
        if (!TextUtils.isEmpty(text)) {
            mBottomLeftText = text;
            item_b_program_info_poster_image.setBottomLeftText(text);
        } else {
            // An empty updateInfo or one equal to a fixed label clears the bottom-left text
            // instead of showing it.
            if (TextUtils.isEmpty(serText) || serText.equals("正片")) {
                mBottomLeftText = "";
                item_b_program_info_poster_image.setBottomLeftText("");
            } else {
                mBottomLeftText = serText;
                item_b_program_info_poster_image.setBottomLeftText(serText);
            }
        }
    }


    /**
     * Joins year and area with a separator, then cuts off the last separator; for example year "A"
     * and area "B" give "A · B · ", and the trim leaves "A · B", while two empty fields give "".
     */
    private String getProgramInfoFeature(ZalmeRexProgramDTO dto) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(dto.year)) {
            sb.append(dto.year).append(" · ");
        }
        if (!TextUtils.isEmpty(dto.area)) {
            sb.append(dto.area).append(" · ");
        }
        int lastIndex = sb.lastIndexOf(" · ");
        if (lastIndex != -1) {
            sb.replace(lastIndex, sb.length(), "");
        }
        return sb.toString();
    }

    /**
     * Only a VISIBLE view is set to GONE, so a view that is INVISIBLE stays INVISIBLE.
     */
    private void hideView(View view) {
        if (view != null) {
            if (view.getVisibility() == VISIBLE) {
                view.setVisibility(GONE);
            }
        }
    }
}
