/*
 * A RelativeLayout that shows one search result card in a two-column feed: a poster with corner
 * tags, title and recall label, uploader avatar and name, live badges, play count and duration.
 * initView must run once after the layout is inflated into this view, to look up the child views
 * and register the click listener. render then runs on each bind and stores the item object whose
 * isNewLive flag, presenter and tag conversion the helper methods read. It fills the poster first,
 * then the text area, then the counters, and finally builds accessibility text from what those
 * steps left in the views.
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
import android.widget.TextView;

import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.common.helpers.MiscUtils;
import app.text.expand.ImageSetListener;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.cell.double_feed.ugc.ZalmeRexUGCItemVOptimization;
import com.renvomex.searchsdk.new_arch.dto.IconUrlCornerDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchUgcDTO;
import com.renvomex.searchsdk.view.SokuRecommendsView;
import com.renvomex.searchsdk.widget.ScaleImageView;
import com.renvomex.searchsdk.widget.SokuCircleImageView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

public class ZalmeRexUGCItemDoubleView extends RelativeLayout implements View.OnClickListener {
    private View head_ring;
    /**
     * Set only by render; showImage, showUgcUcImg and onClick dereference it unchecked, so render
     * must run before any of them.
     */
    private ZalmeRexUGCItemVOptimization itemV;
    private YKIconFontTextView iv_double_ugc_play_num;
    private TUrlImageView live_img;
    private TUrlImageView live_img_new;
    private ScaleImageView poster_image;
    private YKTextView recall_label;
    private SokuRecommendsView soku_recommend_info_double;
    private YKTextView subtitle;
    private YKTextView title;
    private TextView tv_double_ugc_play_num;
    private SokuCircleImageView uc_img;
    private SokuCircleImageView uc_img_v;
    private YKTextView yk_item_double_living;
    private TextView yk_item_ugc_like_count;
    private YKIconFontTextView yk_item_ugc_like_icon;
    private TextView yk_item_ugc_video_duration;

    public ZalmeRexUGCItemDoubleView(Context context) {
        super(context);
    }

    public ZalmeRexUGCItemDoubleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZalmeRexUGCItemDoubleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every field is looked up here and later used without null checks, so this must run before
     * render. The card itself and the extra view share this class as their listener, and onClick
     * tells them apart.
     */
    public void initView() {
        this.poster_image = (ScaleImageView) findViewById(R.id.yk_item_img);
        this.poster_image.scaleEnabled = true;
        this.title = (YKTextView) findViewById(R.id.yk_item_title);
        this.recall_label = (YKTextView) findViewById(R.id.yk_item_recall_label);
        this.uc_img = (SokuCircleImageView) findViewById(R.id.yk_item_uc_img);
        this.uc_img_v = (SokuCircleImageView) findViewById(R.id.yk_item_uc_img_v);
        this.subtitle = (YKTextView) findViewById(R.id.yk_item_subtitle);
        this.yk_item_double_living = (YKTextView) findViewById(R.id.yk_item_double_living);
        this.live_img = (TUrlImageView) findViewById(R.id.yk_item_live_img);
        this.iv_double_ugc_play_num = (YKIconFontTextView) findViewById(R.id.iv_double_ugc_play_num);
        this.tv_double_ugc_play_num = (TextView) findViewById(R.id.tv_double_ugc_play_num);
        this.soku_recommend_info_double = (SokuRecommendsView) findViewById(R.id.soku_recommend_info_double);
        this.yk_item_ugc_like_icon = (YKIconFontTextView) findViewById(R.id.yk_item_ugc_like_icon);
        this.yk_item_ugc_like_count = (TextView) findViewById(R.id.yk_item_ugc_like_count);
        this.yk_item_ugc_video_duration = (TextView) findViewById(R.id.yk_item_ugc_video_duration);
        this.head_ring = findViewById(R.id.head_ring);
        this.live_img_new = (TUrlImageView) findViewById(R.id.yk_item_live_img_new);
        setOnClickListener(this);
        findViewById(R.id.amtv_double_ugc_extra).setOnClickListener(this);
    }

    private void setTitle(SearchUgcDTO data) {
        // A null highlight title clears the previous title text.
        if (data.mHighlightTitle != null) {
            this.title.setText(data.mHighlightTitle);
        } else {
            this.title.setText("");
        }
        // The recall label shows only for a non-empty keyword label and is hidden otherwise, so a
        // reused view keeps no old label.
        if (data.mHighlightKeywordLabel != null && data.mHighlightKeywordLabel.length() > 0) {
            this.recall_label.setVisibility(View.VISIBLE);
            this.recall_label.setText(data.mHighlightKeywordLabel);
        } else {
            this.recall_label.setVisibility(View.GONE);
        }
    }

    private void showUgcLayout(SearchUgcDTO data) {
        setTitle(data);
        showUgcUcImg(data);
        // The recommendations row and the recall label never show together: recommendations are
        // bound only when there is no keyword label.
        if (data.mHighlightKeywordLabel == null || data.mHighlightKeywordLabel.length() <= 0) {
            this.soku_recommend_info_double.bindRecommends(data.recommendDTO, true);
        } else {
            this.soku_recommend_info_double.setVisibility(View.GONE);
        }
    }

    /**
     * The avatar uses the user image when the userDTO holds a non-empty one, otherwise source_img.
     * The verified icon falls back from the user's to the item's own, but stays null when there is
     * no userDTO at all.
     */
    private void showUgcUcImg(SearchUgcDTO data) {
        if (data != null) {
            String img = data.source_img;
            String icon = null;
            if (!(data.userDTO == null || data.userDTO == null)) {
                String user_img = data.userDTO.userImg;
                if (!TextUtils.isEmpty(user_img)) {
                    img = user_img;
                }
                icon = data.userDTO.verifiedIcon;
                if (TextUtils.isEmpty(icon)) {
                    icon = data.verifiedIcon;
                }
            }
            if (TextUtils.isEmpty(img)) {
                this.uc_img.setVisibility(View.GONE);
                this.uc_img_v.setVisibility(View.GONE);
                this.head_ring.setVisibility(View.GONE);
            } else {
                // 0 and 8 are View.VISIBLE and View.GONE; the head ring shows only for new-style
                // live items that have an avatar.
                this.head_ring.setVisibility(this.itemV.isNewLive ? 0 : 8);
                this.uc_img.setVisibility(View.VISIBLE);
                SearchUtils.loadImage(img, this.uc_img);
                if (TextUtils.isEmpty(icon)) {
                    this.uc_img_v.setVisibility(View.GONE);
                } else {
                    SearchUtils.loadImageOrHide(icon, this.uc_img_v);
                }
            }
            String subtitleStr = null;
            if (!TextUtils.isEmpty(data.source_name)) {
                // Highlight tags are stripped from the uploader name, so "<em>abc</em>" becomes
                // "abc"; a name that is empty after stripping hides the subtitle.
                subtitleStr = data.source_name.replace("<em>", "").replace("</em>", "");
            }
            if (TextUtils.isEmpty(subtitleStr)) {
                this.subtitle.setVisibility(View.GONE);
            } else {
                this.subtitle.setVisibility(View.VISIBLE);
                this.subtitle.setText(subtitleStr);
            }
            // Both branches set the subtitle color and both live views, so a recycled card never
            // keeps the previous item's live styling; the live branch returns early to skip the
            // defaults.
            if (this.itemV.isNewLive) {
                // The gradient's end x is the text size times the character count, an estimate of
                // the label width: 12px text with 4 characters spans 0 to 48px, and CLAMP holds
                // the end color past that.
                this.subtitle.setTextColor(getResources().getColor(R.color.cr_1));
                // Horizontal gradient across the "living" label text
                this.yk_item_double_living.getPaint().setShader(new LinearGradient(0.0f, 0.0f, this.yk_item_double_living.getPaint().getTextSize() * ((float) this.yk_item_double_living.getText().length()), 0.0f, Color.parseColor("#FC4273"), Color.parseColor("#EB66E8"), Shader.TileMode.CLAMP));
                this.yk_item_double_living.setVisibility(View.VISIBLE);
                this.live_img_new.setVisibility(View.VISIBLE);
                return;
            }
            this.subtitle.setTextColor(ListUtils.getColor("ykn_tertiaryInfo"));
            this.live_img_new.setVisibility(View.GONE);
            this.yk_item_double_living.setVisibility(View.GONE);
        }
    }

    /**
     * The like icon and count are always hidden here and their text is never set in this class, so
     * the like count text read in render comes from the layout.
     */
    private void showLikeViewsAndDurationView(SearchUgcDTO mResult) {
        this.yk_item_ugc_like_icon.setVisibility(View.GONE);
        this.yk_item_ugc_like_count.setVisibility(View.GONE);
        boolean isLiveIconNeedShow = false;
        // The duration view shows the screenshot's bottom-right text only when that text is
        // non-empty.
        if (mResult.screenShotDTO != null && !TextUtils.isEmpty(mResult.screenShotDTO.rightBottomText)) {
            isLiveIconNeedShow = true;
            this.yk_item_ugc_video_duration.setText(mResult.screenShotDTO.rightBottomText);
            this.yk_item_ugc_video_duration.setVisibility(View.VISIBLE);
        }
        if (!isLiveIconNeedShow) {
            this.yk_item_ugc_video_duration.setText("");
            // INVISIBLE keeps the duration's space in the layout, unlike the play count views,
            // which use GONE.
            this.yk_item_ugc_video_duration.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(mResult.total_vv)) {
            this.iv_double_ugc_play_num.setVisibility(View.VISIBLE);
            this.tv_double_ugc_play_num.setVisibility(View.VISIBLE);
            // The raw total_vv string is formatted by SearchUtils.formatCount before display; the
            // early return skips the clearing below.
            this.tv_double_ugc_play_num.setText(SearchUtils.formatCount(mResult.total_vv));
            return;
        }
        // Clearing the text matters as well as hiding the view, because render reads this text
        // back for the accessibility description.
        this.tv_double_ugc_play_num.setText("");
        this.tv_double_ugc_play_num.setVisibility(View.GONE);
        this.iv_double_ugc_play_num.setVisibility(View.GONE);
    }

    private void showImage(SearchUgcDTO mResult) {
        // Corner decorations from the previous bind are cleared first, since only present corner
        // data adds new ones.
        this.poster_image.hideAll();
        if (mResult.screenShotDTO != null) {
            SearchUtils.bindPosterImage(mResult.screenShotDTO, this.poster_image, true, true, ResCacheUtil.getInstance().doubleCellWidth, new ImageSetListener() {
                @Override
                public void onSetImageListener(int width, int height, String url) {
                    // A width of 0 leaves the current layout params alone; otherwise the poster is
                    // resized to the dimensions reported with the URL.
                    if (width != 0) {
                        ViewGroup.LayoutParams params = ZalmeRexUGCItemDoubleView.this.poster_image.getLayoutParams();
                        params.width = width;
                        params.height = height;
                        ZalmeRexUGCItemDoubleView.this.poster_image.setLayoutParams(params);
                    }
                    ZalmeRexUGCItemDoubleView.this.poster_image.setImageUrl(url);
                }
            }, true);
            if (!(mResult.screenShotDTO == null || mResult.screenShotDTO.iconCorner == null)) {
                // The top-right tag comes from iconCorner with its own tagType.
                this.poster_image.setTopRight(mResult.screenShotDTO.iconCorner.tagText, mResult.screenShotDTO.iconCorner.tagType);
            }
        }
        // Without left-corner data the live image is hidden, whatever liveStatus says.
        if (mResult.screenShotDTO == null || mResult.screenShotDTO.iconLeftCorner == null) {
            this.live_img.setVisibility(View.GONE);
            return;
        }
        // For liveStatus "1", the left-corner tagText is loaded as the live image URL. Any other
        // status hides that image and passes the left-corner text to setTopRight, after the
        // iconCorner call, with its tagType converted by itemV.
        if ("1".equals(mResult.liveStatus)) {
            this.live_img.setVisibility(View.VISIBLE);
            this.live_img.setImageUrl(mResult.screenShotDTO.iconLeftCorner.tagText);
        } else {
            this.live_img.setVisibility(View.GONE);
            if (mResult.screenShotDTO != null) {
                IconUrlCornerDTO cornerDTO = mResult.screenShotDTO.iconLeftCorner;
                if (cornerDTO != null) {
                    this.poster_image.setTopRight(mResult.screenShotDTO.iconLeftCorner.tagText, this.itemV.convertTagType(cornerDTO.tagType));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With no network a toast is shown; when the user is not logged in the click does nothing
        // here.
        if (!ListUtils.isNetworkAvailable()) {
            ListUtils.showToast(R.string.tips_no_network);
        } else if (ListUtils.isLoggedIn()) {
            // A click on the whole card opens the video, passing the card; a click on the extra
            // view asks the presenter for live or video navigation, passing that view.
            if (v.equals(this)) {
                this.itemV.getPresenter().naviToVideo(this);
            } else if (v.getId() == R.id.amtv_double_ugc_extra) {
                this.itemV.getPresenter().naviToLiveOrVideo(v);
            }
        }
    }

    public void render(SearchUgcDTO mResult, ZalmeRexUGCItemVOptimization itemV) {
        this.itemV = itemV;
        // The auto tracker gets the screenshot's tracking map plus switch_pattern set to "2".
        AbsPresenter.bindAutoTracker(this, SearchUtils.buildTrackMapWith(mResult.screenShotDTO, MiscUtils.buildParamMap("switch_pattern", "2")), "search_auto_tracker_all");
        showImage(mResult);
        showUgcLayout(mResult);
        showLikeViewsAndDurationView(mResult);
        // These labels read text back from views filled by showLikeViewsAndDurationView, so this
        // must run after it. Hidden play count and duration views hold empty text.
        String play_number = TextUtils.isEmpty(this.tv_double_ugc_play_num.getText()) ? "" : MiscUtils.buildLabel("播放量").append((Object) this.tv_double_ugc_play_num.getText()).toString();
        // The danmaku label comes from the like count view, whose text this class never sets.
        String com_nbr = TextUtils.isEmpty(this.yk_item_ugc_like_count.getText()) ? "" : MiscUtils.buildLabel("弹幕数").append((Object) this.yk_item_ugc_like_count.getText()).toString();
        // Title, keyword label, play count, danmaku count and duration become the content
        // description; each counter part is an empty string when its view's text is empty.
        SearchUtils.setContentDescriptions(this, mResult.mHighlightTitle, mResult.mHighlightKeywordLabel, play_number, com_nbr, !TextUtils.isEmpty(this.yk_item_ugc_video_duration.getText()) ? MiscUtils.buildLabel("时长").append((Object) this.yk_item_ugc_video_duration.getText()).toString() : "");
    }
}
