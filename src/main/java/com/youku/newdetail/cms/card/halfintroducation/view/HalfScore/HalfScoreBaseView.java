/*
 * Builds the half-page score card from three parts: a left score with a number, five stars and a
 * description; a right area that shows a curve, a single hot tip or an empty-state text; and a
 * bottom strip that scrolls. The constructor inflates the layout, sets the theme colours, starts
 * the background download and hides the card. bindData then fills each part from its data value
 * and shows the card 100 ms later. The right area's hotTipsView and emptyHotTextView are created
 * once and then detached and re-added on each bind. The tips popup is closed on a configuration
 * change, and also on a bus event once setEventBus has registered this view.
 */
package com.youku.newdetail.cms.card.halfintroducation.view.HalfScore;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import detail.common.util.DetailViewUtils;
import core.app.detail.cms.card.halfintro.data.score.LeftValueItemData;
import core.app.detail.cms.card.halfintro.data.score.RightCurveItemData;
import core.app.detail.cms.card.halfintro.view.score.BackgroundImageCallback;
import core.app.detail.cms.card.halfintro.view.score.ChatActionListener;
import core.app.detail.cms.card.halfintro.view.score.LeftScoreClickListener;
import core.app.detail.cms.card.halfintro.view.score.QuestionClickListener;
import core.app.detail.cms.card.halfintro.view.score.ScoreCurveListener;
import app.main.detail.cms.card.half.score.view.ScoreTipsView;
import detail.util.DetailUtils;
import app.modules.common.json.JsonUtils;
import app.detail.activity.ActivityData2;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import core.app.model.detail.intro.IntroductionScoreData;
import app.core.theme.manager.ThemeManager3;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.introduction.IntroductionScoreItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.cms.card.common.view.DecorateLinearLayout;
import com.youku.newdetail.cms.card.halfintroducation.mvp10250.value.HalfIntroScoreBottomItemValue;
import com.youku.newdetail.cms.card.halfintroducation.mvp10250.value.HalfIntroScoreRightCurveItemValue;
import com.youku.newdetail.common.utils.CommonShadowTipsView;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.resource.widget.YKImageView;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HalfScoreBaseView extends DecorateLinearLayout {
    public ImageView questionIcon;
    public TextView scoreMsgView;
    public TextView recentDayTipsView;
    public HalfScoreCurveView curveView;
    public View leftScoreView;
    public FrameLayout rightCurveLayout;
    public HalfScoreBottomScrollLayout bottomScrollLayout;
    public View baseView;
    public View lineView;
    public DetailRatingStarView ratingStarView;
    public TextView scoreDescView;
    public CommonShadowTipsView tipsView;
    public View.OnClickListener clickListener;
    public String tipsContent;
    public ActivityData2 activityData;
    public ScoreTipsView hotTipsView;
    public TextView emptyHotTextView;

    public HalfScoreBaseView(Context context) {
        this(context, null);
    }

    public HalfScoreBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HalfScoreBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // attachToRoot is true, so the layout's views become children of this view, and every
        // findViewById below depends on this inflate coming first.
        LayoutInflater.from(getContext()).inflate(R.layout.card_detail_card_half_score_base, this, true);

        ThemeManager3 dm = ThemeManager3.instance;
        // The dark or light background is chosen once here; nothing in this class picks it again
        // if the theme changes later.
        setBackgroundResource(dm.isDarkMode() ? R.drawable.detail_half_intro_score_dark_bkg_7 : R.drawable.detail_half_intro_score_bkg_7);
        baseView = findViewById(R.id.mBaseView);
        lineView = findViewById(R.id.mViewLine);
        bottomScrollLayout = findViewById(R.id.view_score_bottom_scroll);
        ratingStarView = findViewById(R.id.view_five_star);
        scoreDescView = findViewById(R.id.tv_score_desc);
        if (dm.isDarkMode()) {
            scoreDescView.setTextColor(DetailViewUtils.getTertiaryInfoColor());
        } else {
            scoreDescView.setTextColor(Color.parseColor("#777777"));
        }
        // Only a font scale above 1 enlarges the text, and by half of the extra: scale 1.4 gives
        // 0.4, finalScale 1.2 and a text size of 10.8dip. A scale of 1 or less keeps 9dip.
        float fontScale = ServiceFacade.getFontScale() - 1;
        float finalScale = fontScale > 0 ? 1 + fontScale / 2 : 1;
        scoreDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f * finalScale);
        questionIcon = findViewById(R.id.iv_question);
        scoreMsgView = findViewById(R.id.tv_score_msg);
        scoreMsgView.setTextColor(getResources().getColor(R.color.ykn_primary_info));
        recentDayTipsView = findViewById(R.id.tv_recent_day_tips);
        curveView = findViewById(R.id.view_score_curve);
        leftScoreView = findViewById(R.id.rl_left_score);
        rightCurveLayout = findViewById(R.id.rl_right_curve);

        YKImageView ivBack = findViewById(R.id.iv_back_ground);
        ivBack.setAutoRelease(false);
        String halfScoreBack = "https://img.cdn.example/imgextra/i4/O1CN012n4EGT28jr3OQiVQK_!!6000000007969-2-tps-404-84.png";
        // The background image is fetched asynchronously, and the callback is given this view and
        // ivBack to apply the result.
        DetailUtils.startDownloadTask(halfScoreBack, new BackgroundImageCallback(this, ivBack));
        // The card stays hidden until bindData posts its reveal; if bindData returns early it is
        // never shown.
        setVisibility(GONE);
        questionIcon.setOnClickListener(new QuestionClickListener(this));
    }

    public void bindData(HalfIntroScoreBottomItemValue bottomItemData, HalfIntroScoreRightCurveItemValue rightCurveData, IntroductionScoreItemValue leftScoreData, View.OnClickListener clickListener) {
        // Bottom and right data are both required, while the left score data may be null.
        if (bottomItemData == null || rightCurveData == null) {
            return;
        }
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin = DetailUtils.dp2px(getContext(), 15);
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin = DetailUtils.dp2px(getContext(), 15);
        }

        // The listener passed in is only stored here; the left-score click goes through
        // LeftScoreClickListener, which is given this view.
        this.clickListener = clickListener;
        if (leftScoreData != null && leftScoreData.getIntroductionScoreData() != null) {
            IntroductionScoreData data = leftScoreData.getIntroductionScoreData();
            // The stored score is ten times the displayed value, so 87 shows as 8.7.
            // String.valueOf of a float prints a whole score as, for example, "9.0".
            float leftScore = ((float) data.score) / 10;
            if (leftScore != 0) {
                leftScoreView.setVisibility(VISIBLE);
                String scoreText = String.valueOf(leftScore);
                scoreMsgView.setText(scoreText);
                if (DeviceUtils.isAccessibilityOn() && scoreMsgView != null) {
                    // For accessibility, the spoken text is the score followed by a fixed unit
                    // suffix.
                    scoreMsgView.setContentDescription(scoreText + "分");
                }

                // Each of the five stars stands for 20 points of the score
                float starCount = data.score / 20.0F;
                // The star count is clamped to 0 through 5, so an out-of-range score cannot index
                // past child 4.
                if (starCount > 5.0F) {
                    starCount = 5.0F;
                }
                if (starCount < 0.0F) {
                    starCount = 0.0F;
                }
                int fullCount = (int) starCount;
                // The fraction is taken through BigDecimal of the float's decimal string, which
                // gives the plain decimal difference. For example, score 87 gives 4.35, fullCount
                // 4 and fraction 0.35.
                float fraction = new BigDecimal(Float.toString(starCount)).subtract(new BigDecimal(Integer.toString(fullCount))).floatValue();
                float filledCount = Math.min(fullCount, 5);
                if (filledCount < 0.0F) {
                    filledCount = 0.0F;
                }
                // Stars 0 through fullCount-1 get the full drawable.
                for (int i = 0; i < filledCount; i++) {
                    ((ImageView) ratingStarView.getChildAt(i)).setImageDrawable(ratingStarView.fullStarDrawable);
                }
                int emptyIndex = 4;
                // A fraction is possible only when starCount is below 5, so fullCount is at most 4
                // and child fullCount exists. That star gets the half drawable, and every index
                // above it gets the empty one. Score 50 gives 2.5: stars 0 and 1 full, 2 half, 3
                // and 4 empty. Score 87 gives stars 0 to 3 full, 4 half, and none empty.
                if (fraction > 0.0F) {
                    ((ImageView) ratingStarView.getChildAt(fullCount)).setImageDrawable(ratingStarView.halfStarDrawable);
                    for (; emptyIndex >= 1.0F + filledCount; emptyIndex--) {
                        ((ImageView) ratingStarView.getChildAt(emptyIndex)).setImageDrawable(ratingStarView.emptyStarDrawable);
                    }
                } else {
                    // With no fraction, indices from 4 down to fullCount are set empty. Score 60
                    // gives 3.0, so stars 0 to 2 are full and 3 and 4 are empty. Score 100 gives
                    // 5.0, and the loop does not run.
                    for (; emptyIndex >= filledCount; emptyIndex--) {
                        ((ImageView) ratingStarView.getChildAt(emptyIndex)).setImageDrawable(ratingStarView.emptyStarDrawable);
                    }
                }

                // The description is followed by a space and an icon-font glyph from resources.
                scoreDescView.setText(String.format("%s %s", data.desc, getResources().getString(R.string.detail_base_icon_font_more)));
                leftScoreView.setOnClickListener(new LeftScoreClickListener(this));
                // The action is parsed from the raw JSON's "action" object and stored as the
                // view's tag, even when it is null, so the tag always matches the latest bind.
                ActionBean leftScoreAction = ActionBean.parserActionBean(JsonUtils.getJsonObject(leftScoreData.data, "action"));
                if (leftScoreAction != null) {
                    DetailViewUtils.trackClickReport(leftScoreView, leftScoreAction.getReport(), "all_tracker");
                }
                leftScoreView.setTag(leftScoreAction);
            }
        } else {
            leftScoreView.setVisibility(GONE);
        }

        RightCurveItemData curveItemData = rightCurveData.getHalfIntroScoreRightCurveItemData();
        if (curveItemData != null) {
            recentDayTipsView.setText(curveItemData.getTitle());
            // The question icon's left margin is set to the measured width of the title text, so
            // the icon sits just after the title.
            if (questionIcon.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) questionIcon.getLayoutParams()).leftMargin = DetailUtils.getTextWidth(recentDayTipsView);
            }
            // The callback must be set before the branches below, which read curveView.callback
            // and reach this view and curveItemData again through its hostView and curveData.
            curveView.setOnDrawCallback(new ScoreCurveListener(this, curveItemData));
            Integer[] curveScores = curveItemData.curveScores;
            if (curveScores != null && curveScores.length != 0) {
                // A single score, when a callback is present, hides the curve. The hot-tip view is
                // created on first use, any earlier hot-tip or empty text is detached, and the hot
                // tip is added at the bottom-left of the right area.
                if (curveScores.length == 1 && curveView.callback != null) {
                    // A single value shows the hot tips instead of the curve
                    curveView.setVisibility(GONE);
                    ScoreCurveListener drawCallback = (ScoreCurveListener) curveView.callback;
                    HalfScoreBaseView hostView = drawCallback.hostView;
                    if (hostView.rightCurveLayout != null) {
                        if (hostView.hotTipsView == null) {
                            hostView.hotTipsView = new HalfScoreHotTipsHorView(hostView.getContext(), null);
                        }
                        if (hostView.hotTipsView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) hostView.hotTipsView.getParent()).removeView((View) hostView.hotTipsView);
                        }
                        if (hostView.emptyHotTextView != null && hostView.emptyHotTextView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) hostView.emptyHotTextView.getParent()).removeView(hostView.emptyHotTextView);
                        }
                        RightCurveItemData tipsData = drawCallback.curveData;
                        hostView.hotTipsView.setHotTips(tipsData.hotTitle, tipsData.hotDesc);
                        FrameLayout.LayoutParams tipsParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        tipsParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        hostView.rightCurveLayout.addView((View) hostView.hotTipsView, tipsParams);
                    }
                } else {
                    // This branch is reached with two or more scores, or with one score when
                    // curveView has no callback. It removes any hot-tip or empty view that an
                    // earlier bind added.
                    curveView.setVisibility(VISIBLE);
                    if (hotTipsView != null && hotTipsView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) hotTipsView.getParent()).removeView((View) hotTipsView);
                    }
                    if (emptyHotTextView != null && emptyHotTextView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) emptyHotTextView.getParent()).removeView(emptyHotTextView);
                    }
                    // Adds two interpolated points inside each of the last two segments
                    ArrayList<Integer> points = new ArrayList<>();
                    for (int i = 0; i < curveScores.length; i++) {
                        points.add(curveScores[i]);
                        // Only i values from length-3 to length-2 match, which are the last two
                        // segments. Scores [10,40,70,100] become [10,40,50,60,70,80,90,100]. With
                        // two scores only the one segment gets the extra points. The int cast
                        // truncates, so going from 50 to 40 adds 46 and 43.
                        if (i >= curveScores.length - 3 && i < curveScores.length - 1) {
                            float diff = curveScores[i + 1].intValue() - curveScores[i].intValue();
                            points.add(Integer.valueOf((int) (diff / 3.0F + curveScores[i].intValue())));
                            points.add(Integer.valueOf((int) (diff * 2.0F / 3.0F + curveScores[i].intValue())));
                        }
                    }
                    // The curve reads the new array on its next layout pass, which requestLayout
                    // asks for.
                    curveView.scores = points.toArray(new Integer[0]);
                    curveView.requestLayout();
                }
            } else if (curveView.callback != null) {
                curveView.setVisibility(GONE);
                ScoreCurveListener drawCallback = (ScoreCurveListener) curveView.callback;
                HalfScoreBaseView hostView = drawCallback.hostView;
                if (hostView.rightCurveLayout != null) {
                    if (hostView.emptyHotTextView == null) {
                        hostView.emptyHotTextView = new TextView(hostView.getContext());
                        hostView.emptyHotTextView.setTextColor(hostView.getResources().getColor(R.color.ykn_tertiary_info));
                        hostView.emptyHotTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ServiceFacade.getFontScale() * 12.0F);
                        hostView.emptyHotTextView.setTypeface(FontUtils.createTypeface(hostView.getContext().getAssets(), "Akrobat-Bold.ttf"));
                        hostView.emptyHotTextView.setText("暂无热度");
                    }
                    if (hostView.emptyHotTextView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) hostView.emptyHotTextView.getParent()).removeView(hostView.emptyHotTextView);
                    }
                    if (hostView.hotTipsView != null && hostView.hotTipsView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) hostView.hotTipsView.getParent()).removeView((View) hostView.hotTipsView);
                    }
                    FrameLayout.LayoutParams emptyParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    emptyParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    hostView.rightCurveLayout.addView(hostView.emptyHotTextView, emptyParams);
                }
            }
            // With the left score hidden, the right area and the curve get fixed left margins of
            // 18dp and 15dp so the content does not start flush at the edge.
            if (leftScoreView.getVisibility() == GONE) {
                if (rightCurveLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) rightCurveLayout.getLayoutParams()).leftMargin = DetailUtils.dp2px(getContext(), 18);
                }
                if (curveView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) curveView.getLayoutParams()).leftMargin = DetailUtils.dp2px(getContext(), 15);
                }
            }
            ActionBean actionBean = curveItemData.getAction();
            if (actionBean != null && actionBean.getReport() != null) {
                DetailViewUtils.trackClickReport(curveView, actionBean.getReport(), "all_tracker");
            }
        }

        LeftValueItemData bottomItemData2 = bottomItemData.getHalfIntroScoreLeftValueItemData();
        // Items present means the bottom strip and divider are shown and the base area is 135dp
        // tall; otherwise both are hidden and it is 96dp.
        if (bottomItemData2 != null && !DetailUtils.isEmpty(bottomItemData2.items)) {
            bottomScrollLayout.setVisibility(VISIBLE);
            lineView.setVisibility(VISIBLE);
            if (baseView.getLayoutParams() != null) {
                baseView.getLayoutParams().height = DetailUtils.dp2px(getContext(), 135);
            }
            // A fresh adapter is set on each bind. setAdapter unregisters the previous adapter's
            // observer, and notifyDataSetChanged below rebuilds the strip through the observer of
            // the new one.
            bottomScrollLayout.setAdapter(new ChatActionListener());
            ArrayList<LeftValueItemData.LeftValueItem> items = bottomItemData2.items;
            if (items != null) {
                ChatActionListener scrollAdapter = bottomScrollLayout.adapter;
                if (scrollAdapter != null) {
                    scrollAdapter.data = items;
                    scrollAdapter.notifyDataSetChanged();
                }
            }
            ActionBean dataBottomAction = bottomItemData2.getAction();
            if (dataBottomAction != null && dataBottomAction.getReport() != null) {
                DetailViewUtils.trackClickReport(bottomScrollLayout, dataBottomAction.getReport(), "all_tracker");
            }
        } else {
            bottomScrollLayout.setVisibility(GONE);
            lineView.setVisibility(GONE);
            if (baseView.getLayoutParams() != null) {
                baseView.getLayoutParams().height = DetailUtils.dp2px(getContext(), 96);
            }
        }

        // The reveal waits 100 ms, and each call to bindData posts another.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
            }
        }, 100);
    }

    public final void dismissTips() {
        // The popup is dismissed only when it exists and is currently showing, so calling this
        // repeatedly is harmless.
        if (tipsView != null && tipsView.popup != null && tipsView.popup.isShowing()) {
            tipsView.dismissTips();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismissTips();
    }

    /**
     * This runs on the main thread, and only after setEventBus has registered this view.
     */
    @Subscribe(eventType = "kubus://detailbase/notify/intro_half_page_hide", priority = 1, threadMode = ThreadMode.MAIN)
    public void onIntroElveVoHide(Event event) {
        dismissTips();
    }

    public void setEventBus(EventBus eventBus) {
        // The isRegistered check keeps repeated calls from registering the same view twice.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void setIActivityData(ActivityData2 data) {
        this.activityData = data;
    }

    public void setTipsContent(String content) {
        this.tipsContent = content;
    }
}
