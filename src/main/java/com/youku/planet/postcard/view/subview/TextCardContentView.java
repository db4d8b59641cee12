/*
 * Renders the text body of a post card: bindData takes a BaseCardContentVO and shows its text, an
 * optional title, score, topic line and audio player, creating optional child views the first time
 * they are needed and reusing them on later binds. For cards with mCardFromScene 2 or mSourceType
 * 103, text measured at more than five lines is shown in contentTextView with a show-more view,
 * and clicking that view switches to maxLinesView. The expanded state and the measured line count
 * are stored on the data object, so a later bind of the same item restores them. onClick
 * dispatches by view id to expanding, topic navigation or the cell listener, and reports
 * statistics for the first two. applyTheme reads cardData, so calls from inside the class happen
 * only after bindData has stored it.
 */
package com.youku.planet.postcard.view.subview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.core.display.util.CornerUtils;
import app.emoji.bag.EmojiBagManager;
import app.core.planet.view.BindableView;
import app.core.flags.card.event.listener.ContentItemView;
import app.core.flags.card.stat.spm.SpmBuilder;
import app.format.PlanetUtils;
import app.ui.text.TapLinkMovementMethod;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.planet.postcard.common.nuwa.vo.AbsPostCardElement;
import com.youku.planet.postcard.view.PostCardTextView;
import com.youku.planet.postcard.vo.BaseCardContentVO;
import com.youku.planet.postcard.vo.HeaderCommentCardVO;
import com.youku.planet.postcard.vo.TopicBean;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.uikit.player.audio.view.AudioPlayView;
import com.youku.uikit.report.ReportParams;

/**
 * 帖子内容中纯文本界面元素
 */
public class TextCardContentView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, BindableView<BaseCardContentVO> {

    /**
     * contentTextView holds the short or collapsed text; maxLinesView holds the full text after
     * expansion; showMoreView appears only when text is cut. The last three are created on demand.
     */
    public TextView contentTextView;
    public TextView showMoreView;
    public PostCardTextView maxLinesView;
    public PostCardTextView titleView;

    // 主题相关
    public int contentTextColor = -999;
    /**
     * Last colors applied by applyTheme, kept so setTextColor runs only when the theme color
     * differs from the one already set.
     */
    public int moreTextColor;

    /**
     * The bound item; besides content it carries view state (mLineCount, mHasShowAll) that
     * survives rebinding.
     */
    public BaseCardContentVO cardData;

    public ContentItemView viewEventListener;
    public View.OnClickListener cellClickListener;

    /**
     * This initializer runs before the constructor body, so the constructor's findViewById calls
     * already have a non-null rootView.
     */
    public View rootView = this;

    public LayoutInflater inflater;
    /**
     * Created on the first measurement and reused; it only counts wrapped lines and never draws.
     */
    public TextPaint textPaint;

    public TextCardContentView(Context context) {
        this(context, null);
    }

    public TextCardContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view, finds the content text and audio views, attaches the
     * shared link movement method and makes this object the click and long-click listener.
     */
    public TextCardContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.planet_card_text_content_layout, this, true);
        setOrientation(VERTICAL);
        contentTextView = (TextView) rootView.findViewById(R.id.id_content);
        audioPlayView = (AudioPlayView) rootView.findViewById(R.id.audio_play_view);
        // 共享的链接点击处理实例，首次使用时创建
        if (TapLinkMovementMethod.instance == null) {
            TapLinkMovementMethod.instance = new TapLinkMovementMethod();
        }
        // Lets the TextView react to taps on link spans inside the text.
        contentTextView.setMovementMethod(TapLinkMovementMethod.instance);
        contentTextView.setOnLongClickListener(this);
        contentTextView.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    /**
     * Zero means padding has not been set yet; once nonzero, later binds leave the padding alone.
     */
    public int horizontalPadding = 0;
    public View scoreView;
    public View topicView;
    public PostCardTextView topicNameView;

    @Override
    public void setIndex(int index) {

    }

    @Override
    public void bindData(BaseCardContentVO data) {
        // A null item leaves whatever was bound before on screen.
        if (data == null) {
            return;
        }
        this.cardData = data;
        // Applies text colors and possibly the one-time padding before any visibility is decided.
        applyTheme();
        if(cardData.mCardFromScene == 2 || cardData.mSourceType == 103){
            if(!TextUtils.isEmpty(data.mText)){
                // A value of 0 or less means the text has not been measured for this item yet.
                int lineCount = cardData.mLineCount;
                if (lineCount <= 0) {
                    if(textPaint == null){
                        textPaint = new TextPaint();
                        textPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.font_size_middle2));
                    }
                    // Wrap width is the screen width minus the 24-unit margin; for example, if
                    // toPx(24) gave 72 on a 1080-pixel screen, text would wrap at 1008 pixels.
                    int margin = CornerUtils.toPx(24);
                    int staticLayoutWidth;

                    staticLayoutWidth = CornerUtils.screenWidth() - margin;
                    StaticLayout staticLayout = new StaticLayout(cardData.mText,
                            textPaint, staticLayoutWidth, Layout.Alignment.ALIGN_NORMAL,
                            1, 0f, false);
                    lineCount = staticLayout.getLineCount();
                    // Cached on the item so recycled views skip the StaticLayout measurement next
                    // time.
                    cardData.mLineCount = lineCount;
                }
                if (maxLinesView != null)
                    maxLinesView.setTextLineCount(lineCount);

                // More than five lines collapses the text: 5 lines shows it plainly, 6 shows
                // contentTextView plus the show-more view unless the user already expanded it.
                if (lineCount > 5) {
                    // Already expanded: only the full-text view stays visible.
                    if (cardData.mHasShowAll) {
                        PlanetUtils.setVisibilityIfChanged(contentTextView, GONE);
                        PlanetUtils.setVisibilityIfChanged(maxLinesView, VISIBLE);
                        PlanetUtils.setVisibilityIfChanged(showMoreView, GONE);
                    } else {
                        PlanetUtils.setVisibilityIfChanged(contentTextView, VISIBLE);
                        PlanetUtils.setVisibilityIfChanged(maxLinesView, GONE);
                        if (showMoreView == null) {
                            // Passing getChildCount() as the position puts the show-more view
                            // after all current children.
                            showMoreView = (TextView) PlanetUtils.inflateView(this, showMoreView,
                                    inflater, R.layout.planet_card_text_content_more, getChildCount());
                            showMoreView.setOnClickListener(this);
                        }

                        PlanetUtils.setVisibilityIfChanged(showMoreView, VISIBLE);
                    }
                } else {
                    PlanetUtils.setVisibilityIfChanged(contentTextView, VISIBLE);
                    PlanetUtils.setVisibilityIfChanged(maxLinesView, GONE);
                    PlanetUtils.setVisibilityIfChanged(showMoreView, GONE);
                }

                // Left padding depends on the scene; the right padding always uses dim_7.
                if(horizontalPadding == 0){
                    if(cardData.mCardFromScene == 2){
                        horizontalPadding =  getResources().getDimensionPixelOffset(R.dimen.postcard_margin_left_right);
                    }else{
                        horizontalPadding =  getResources().getDimensionPixelOffset(R.dimen.dim_7);
                    }
                    int paddingReviewRight = getResources().getDimensionPixelOffset(R.dimen.dim_7);
                    setPadding(horizontalPadding, 0, paddingReviewRight, 0);
                }
            } else {
                // Padding from the item's mPad values, converted by CornerUtils.toPx, goes on the
                // inner planet_car_layout view, not on this view.
                if(cardData.isHavePading()){
                    View view = findViewById(R.id.planet_car_layout);
                    if(view != null){
                        int left = CornerUtils.toPx(this.cardData.mPadLeft);
                        int top = CornerUtils.toPx(this.cardData.mPadTop);
                        int right = CornerUtils.toPx(this.cardData.mPadRight);
                        int bottom = CornerUtils.toPx(this.cardData.mPadBottom);
                        view.setPadding(left, top, right, bottom);
                    }
                }
                PlanetUtils.setVisibilityIfChanged(contentTextView, VISIBLE);
                PlanetUtils.setVisibilityIfChanged(maxLinesView, GONE);
                PlanetUtils.setVisibilityIfChanged(showMoreView, GONE);
            }
        }else{
            // Other scenes never collapse text: they only apply the item padding and show
            // contentTextView.
            if(cardData.isHavePading()){
                View view = findViewById(R.id.planet_car_layout);
                if(view != null){
                    int left = CornerUtils.toPx(this.cardData.mPadLeft);
                    int top = CornerUtils.toPx(this.cardData.mPadTop);
                    int right = CornerUtils.toPx(this.cardData.mPadRight);
                    int bottom = CornerUtils.toPx(this.cardData.mPadBottom);
                    view.setPadding(left, top, right, bottom);
                }
            }
            PlanetUtils.setVisibilityIfChanged(contentTextView, VISIBLE);
            PlanetUtils.setVisibilityIfChanged(maxLinesView, GONE);
            PlanetUtils.setVisibilityIfChanged(showMoreView, GONE);
        }


        // Expanded items get their text in maxLinesView, others get it in contentTextView through
        // the emoji helper, so only the visible view is filled.
        if (cardData.mHasShowAll) {
            ensureMaxLinesView();
            maxLinesView.applyText(data.mText, false, this);
        } else {
            EmojiBagManager.getInstance().setEmojiText(contentTextView, data.mText);
        }

        if (TextUtils.isEmpty(data.mTitle)) {
            PlanetUtils.setVisibilityIfChanged(titleView, GONE);
        } else {

            // Created on the first non-empty title and reused afterwards; an empty title hides it.
            titleView = (PostCardTextView) PlanetUtils.inflateViewFirst(this, titleView, inflater, R.layout.planet_card_text_content_title);

            //设置默认最大行数
            titleView.setTextMaxLines(2);
            titleView.applyText(data.mTitle, false, this);
        }

        // 评分视图
        HeaderCommentCardVO headerCard = data.mHeaderCommentCardVO;
        // A score of 0 or less hides an existing score view.
        if (headerCard != null && headerCard.mScore > 0) {
            // 创建评分视图
            if (scoreView == null) {
                scoreView = PlanetUtils.inflateStubView(this, scoreView, R.id.id_score_view_stub,
                        R.id.yk_comment_content_score_layout);
            }
            scoreView.setVisibility(VISIBLE);

            RatingBar ratingBar = (RatingBar) scoreView.findViewById(R.id.yk_comment_content_score_rating_bar);
            TextView scoreTxt = (TextView) scoreView.findViewById(R.id.yk_comment_content_score_text);

            int score = cardData.mHeaderCommentCardVO.mScore;
            ratingBar.setRating(PlanetUtils.toRatingStars(score));
            scoreTxt.setText(PlanetUtils.formatScore(score));
        } else {
            if (scoreView != null) {
                scoreView.setVisibility(View.GONE);
            }
        }

        // Any exception while building the topic line hides it instead of leaving it half filled.
        try {
            // 话题视图
            if (cardData.mTopicVO != null) {
                // The line, its background and its name all route to onClick, which matches any of
                // their three ids.
                topicView = PlanetUtils.inflateStubView(this, topicView, R.id.id_topic_viewStub, R.id.layout_topic_line);
                TUrlImageView icon = (TUrlImageView) topicView.findViewById(R.id.icon_topic);
                String iconName = ThemeManager.getInstance().getRemoteImage("ic_topic_icon_id");
                icon.setImageUrl(iconName);
                topicNameView = (PostCardTextView) topicView.findViewById(R.id.id_topic_name);
                topicNameView.applyText((CharSequence) cardData.mTopicVO.mName, true, this);

                topicView.setOnClickListener(this);
                topicNameView.setOnClickListener(this);
                View topicBg = topicView.findViewById(R.id.layout_topic_bg);
                topicBg.setOnClickListener(this);

                String bgId = "ic_comment_topic_line_bg_id";
                topicBg.setBackgroundResource(ThemeManager.getInstance().getDrawable(bgId));
            } else if (topicView != null) {
                topicView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (topicView != null) {
                topicView.setVisibility(View.GONE);
            }
        }

        // Audio is shown only when the item has non-empty audio content; otherwise the player is
        // hidden on every bind.
        if (this.cardData.audioAttr != null && !TextUtils.isEmpty(this.cardData.audioAttr.content)) {
            this.audioPlayView.setVisibility(View.VISIBLE);
            this.audioPlayView.bindAudio(this.cardData.audioAttr.content, this.cardData.audioAttr.audioLength);
        } else {
            this.audioPlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts the full-text view directly after contentTextView so expanded text takes the
     * collapsed text's place, allowing up to 50 lines; applyTheme then gives the new view its
     * color.
     */
    public void ensureMaxLinesView() {
        if (maxLinesView == null) {
            int childIndex = indexOfChild(contentTextView);
            maxLinesView = (PostCardTextView) PlanetUtils.inflateView(this, maxLinesView, inflater, R.layout.planet_card_text_content_max_lines, childIndex + 1);
            maxLinesView.setOnClickListener(this);
            maxLinesView.setTextLineCount(cardData.mLineCount);
            maxLinesView.setTextMaxLines(50);
        }
        applyTheme();
    }

    @Override
    public boolean onLongClick(View v) {
        if (viewEventListener != null) {
            //回调点击事件
            viewEventListener.onEvent(1004, null);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Clicks before any bind do nothing.
        if (cardData == null) {
            return;
        }
        // A negative target id or a pending item blocks every click, including cell clicks, and
        // only shows a toast.
        if (cardData.mTargetId < 0 || cardData.mIsPending) {
            CollectionUtils.showToast(R.string.youku_comment_not_support_action_hint_toast);
            return;
        }
        int viewId = v.getId();
        // Show-more click: hide collapsed text, fill and show the full-text view, hide show-more.
        if (viewId == R.id.id_show_more) {
            // 展开动作点击事件
            contentTextView.setVisibility(View.GONE);
            ensureMaxLinesView();
            maxLinesView.setVisibility(View.VISIBLE);
            maxLinesView.applyText(this.cardData.mText, false, this);
            PlanetUtils.setVisibilityIfChanged(showMoreView, GONE);
            // Recording expansion on the item makes bindData restore the expanded layout after
            // recycling.
            cardData.mHasShowAll = true;

            String spm = SpmBuilder.buildSpm(cardData.mUtPageAB, "newcommentcard", "allshow");
            ReportParams params = new ReportParams(((AbsPostCardElement) cardData).mUtPageName,
                    "newcommentcardallshow")
                    .append("fansidentity", String.valueOf(cardData.mUserIdentity))
                    .append("post_id", String.valueOf(cardData.mTargetId))
                    .append("spm", spm)
                    .append("sam", cardData.mScm)
                    .append("SCM", cardData.mBIScm)
                    .append("reqid", cardData.mCommentReqId)
                    .append("post_source_type", String.valueOf(cardData.mSourceType))
                    .append("ishot", cardData.mIsHotComment ? "1" : "0")
                    .append("page", String.valueOf(cardData.mCommentPage));
            // cardType is added only when a header card exists; the shared mUtParams are appended
            // last.
            if (cardData.mHeaderCommentCardVO != null) {
                params.append("cardType", PlanetUtils.resolveIndex(cardData.mHeaderCommentCardVO.mScore, cardData.mHeaderCommentCardVO.mCardTypeForStat));
            }
            params.append(cardData.mUtParams)
                    .report(0);

            if (viewEventListener != null) {
                //回调点击事件
                viewEventListener.onEvent(1009, null);
            }
        } else if (viewId == R.id.layout_topic_line || viewId == R.id.layout_topic_bg || viewId == R.id.id_topic_name) {
            if (cardData != null && cardData.mTopicVO != null) {
                Context context = getContext();
                // Opens the topic's jump URL, then reports the topic click.
                new Nav(context).toUri((String) cardData.mTopicVO.mJumpUrl);

                TopicBean topicBean = cardData.mTopicVO;
                if (topicBean != null) {
                    new ReportParams(((AbsPostCardElement) cardData).mUtPageName, "page_playpage_newcommentcard_newtopicclk")
                            .append(cardData.mUtParams)
                            .append("topicType", "0")
                            .append("topicid", String.valueOf(topicBean.mTopicId))
                            .append("spm", "a2h08.8165823.newcommentcard.newtopicclk")
                            .report(0);
                }
            }
        } else {
            // Any other view, such as the root or the content text, goes to the cell listener and
            // the event callback.
            if (cellClickListener != null) {
                cellClickListener.onClick(v);
            }
            if (viewEventListener != null) {
                viewEventListener.onEvent(1013, null);
            }
        }
    }


    /**
     * Refreshes text colors from the current theme on each call, changing a view only when its
     * cached color differs.
     */
    public final void applyTheme() {
        // 设置正文字体颜色
        int textColor = ThemeManager.getInstance().getColor("ykn_primaryInfo");
        if (contentTextView != null && contentTextColor != textColor) {
            contentTextColor = textColor;
            contentTextView.setTextColor(textColor);
        }
        if (maxLinesView != null && moreTextColor != textColor) {
            moreTextColor = textColor;
            maxLinesView.setTextColor(textColor);
        }

        // Sets padding once while horizontalPadding is 0: dim_9 on the right, and on the left too
        // unless the card is from scene 2.
        if(horizontalPadding == 0){
            if(cardData.mCardFromScene == 2){
                horizontalPadding =  getResources().getDimensionPixelOffset(R.dimen.postcard_margin_left_right);
            }else{
                horizontalPadding =  getResources().getDimensionPixelOffset(R.dimen.dim_9);
            }
            int paddingReviewRight = getResources().getDimensionPixelOffset(R.dimen.dim_9);
            setPadding(horizontalPadding, 0, paddingReviewRight, 0);
        }
    }

    public void setOnCellClickListener(OnClickListener cellClickListener) {
        this.cellClickListener = cellClickListener;
    }

    public void setViewEventListener(ContentItemView viewEventListener) {
        this.viewEventListener = viewEventListener;
    }

    /**
     * Assigned in the constructor; the field has no initializer, so that assignment is kept.
     */
    public AudioPlayView audioPlayView;
}
