/*
 * Binds the follow card's uploader row and a timed guide bubble that invites the user to follow,
 * and hands the card's list, title helper and decorate layout to its presenter. The bubble works
 * through a FollowGuideHelper, which is created only when the follow-guide feature switch is on.
 * showGuide compares playback progress with the helper's threshold, the helper calls
 * guideListener, and onShowTips fades the bubble in, subscribes this view to the event bus and
 * schedules hide. The bubble then leaves through hide, which fades it out, or through a touch-down
 * event whose handler calls forceHide to remove it at once; both paths release the bus and record
 * the tip as shown.
 */
package com.youku.newdetail.cms.card.newfollow.mvp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import detail.util.DetailUtil;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.core.detail.card.common.view.title.CardCommonTitleHelper;
import app.main.detail.cms.card.common.decorate.DecorateView;
import app.follow.guide.FollowGuideHelper;
import app.core.middleware.service.feature.FeatureSwitch;
import app.core.service.lookup.TLogReporter;
import app.log3.Logger2;
import app.guide.tips.FollowGuideConfig;
import app.ui.listener.AnimationListenerAdapter;
import app.core.ui.api.style.MaterialResult;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.cms.card.common.view.DecorateLinearLayout;
import com.youku.newdetail.cms.card.ui.customview.DetailFollowView;
import com.youku.newdetail.pageservice.tips.DetailTipsConfig;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

public class NewFollowView extends AbsView<NewFollowContract.Presenter> implements NewFollowContract.View<NewFollowContract.Presenter> {
    public TUrlImageView mUpStateIconView;
    public YKTextView mUpNameView;
    public YKTextView mFollowCountAndVideoCountTextView;
    public YKCircleImageView mUpIconView;
    public YKIconFontTextView mExtBtnTextView;
    private RecyclerView mRecyclerView;
    private CardCommonTitleHelper mCardCommonTitleHelp;
    public YKTextView mTvRecommendTips;
    public YKIconFontTextView mTvRecommendCloseIcon;
    private View mUserHolder;
    public View mEmptyView;
    public TUrlImageView mIvHeaderView;
    public DetailFollowView mFollowView;
    public DecorateLinearLayout mDecorateLinearLayout;

    public ImageView mFollowGuideBg;
    public TextView mFollowGuideText;
    public TUrlImageView mFollowGuideEquity;
    /**
     * Created only when the follow-guide switch is on; showGuide returns early while it is null.
     */
    public FollowGuideHelper followGuideHelper;
    /**
     * Set only when the root view's context is an Activity; hide, forceHide and the event-bus
     * helpers do nothing while it is null.
     */
    private Activity activity;

    public NewFollowView(View view){
        super(view);
        mDecorateLinearLayout = (DecorateLinearLayout) view.findViewById(R.id.container_id);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_view_id);
        mCardCommonTitleHelp = new CardCommonTitleHelper(view);
        mUpIconView = view.findViewById(R.id.bottom_follow_up_icon_id);
        mUpStateIconView = view.findViewById(R.id.bottom_star_up_v_img);
        mUpNameView = view.findViewById(R.id.follow_up_name_id);
        mFollowCountAndVideoCountTextView = view.findViewById(R.id.bottom_follow_count_and_video_count_text_id);
        mFollowView = view.findViewById(R.id.detail_follow_btn);
        mExtBtnTextView = view.findViewById(R.id.follow_ext_state_text_id);
        mTvRecommendTips = view.findViewById(R.id.mTvRecommendTips);
        mTvRecommendCloseIcon = view.findViewById(R.id.close_btn_id);
        mIvHeaderView = view.findViewById(R.id.iv_header_bkg);
        mEmptyView = view.findViewById(R.id.empty_view);
        mUserHolder = view.findViewById(R.id.view_user_container_holder);

        mFollowGuideBg = view.findViewById(R.id.bg_follow_guide);
        mFollowGuideText = view.findViewById(R.id.text_follow_guide);
        mFollowGuideEquity = view.findViewById(R.id.icon_follow_guide_equity);


        if (FeatureSwitch.isFollowGuideEnabled()) {
            if (followGuideHelper == null) {
                followGuideHelper = new FollowGuideHelper(view);
                // guideListener is a field initializer, so it is already assigned when the
                // constructor body runs and the helper receives a non-null listener.
                followGuideHelper.subscribeListener = guideListener;
            }
        }

        if (view.getContext() instanceof Activity) {
            activity = (Activity) view.getContext();
        }

        // The layout params are changed in place, so the new side margins take effect on the next
        // layout pass.
        if (MaterialResult.isMaterialStyle()) {
            if (mUserHolder != null && mUserHolder.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) mUserHolder.getLayoutParams()).leftMargin = DetailUtil.getMarginLeft(mUserHolder.getContext());
                ((ViewGroup.MarginLayoutParams) mUserHolder.getLayoutParams()).rightMargin = DetailUtil.getMarginRight(mUserHolder.getContext());
            }
        }
    }

    /**
     * Removes the bubble at once, with no exit animation, for a page touch; running animations are
     * cleared first so an unfinished fade does not keep drawing.
     */
    private void forceHide() {
        if (activity == null) {
            return;
        }
        // The background's visibility serves as the "bubble on screen" flag, so a touch after the
        // bubble has gone changes nothing.
        if (mFollowGuideBg.getVisibility() != View.VISIBLE) {
            return;
        }
        safeUnRegisterEventBus();
        mFollowGuideBg.clearAnimation();
        mFollowGuideText.clearAnimation();
        // The equity icon is animated only when visible, so only then is there an animation to
        // clear.
        if (mFollowGuideEquity.getVisibility() == View.VISIBLE) {
            mFollowGuideEquity.clearAnimation();
        }

        mFollowGuideBg.setVisibility(View.GONE);
        mFollowGuideText.setVisibility(View.GONE);
        mFollowGuideEquity.setVisibility(View.GONE);
        // Records the tip as shown with the tips service, the same state hide records.
        DetailIntentParser.getDetailTipsService(activity).setTipsHasShown(DetailTipsConfig.TipsType.ADD_FAVORITE_TO_USER);
        Logger2.logErrorWithTag("detail.UserOperation", "隐藏引导气泡");


    }

    private void safeRegisterEventBus() {
        if (activity != null) {
            TLogReporter.getInstance(activity).safeRegisterEventBus(this);
        }

    }

    private void safeUnRegisterEventBus() {
        if (activity != null) {
            TLogReporter.getInstance(activity).safeUnregisterEventBus(this);
        }
    }

    @Override
    public CardCommonTitleHelper getCardCommonTitleHelp() {
        return mCardCommonTitleHelp;
    }

    @Override
    public Context getContext() {
        // Taken from the root view, not the activity field, so it is available even when that
        // field is null.
        return this.renderView.getContext();
    }

    private int holdViewLayoutId() {
        return R.layout.new_follow_component_ly;
    }

    @Override
    public DecorateView getIDecorate() {
        return mDecorateLinearLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public NewFollowView getNewFollowView() {
        return this;
    }

    /**
     * Callbacks invoked by FollowGuideHelper: onPrepare consults the tips service, onShowTips
     * builds and shows the bubble.
     */
    private final FollowGuideHelper.GuideListener guideListener = new FollowGuideHelper.GuideListener() {
        @Override
        public void onPrepare() {
            boolean canShowFavoriteGuide = DetailIntentParser.getDetailTipsService(activity).canShowTips(DetailTipsConfig.TipsType.ADD_FAVORITE_TO_USER);
            Logger2.logErrorWithTag("detail.UserOperation", MiscUtils.buildLogMessage("是否允许展示关注引导气泡：", canShowFavoriteGuide));
            // When the tips service refuses, only the log line runs and the background's click
            // listener is left as it was.
            if (!canShowFavoriteGuide) {
                return;
            }

            mFollowGuideBg.setOnClickListener(null);

        }


        @Override
        public void onShowTips(FollowGuideConfig config, String content) {
            // A null config shows nothing and leaves the event bus and tips state untouched.
            if (config == null) {
                return;
            }
            String title = config.getTitle();
            // Only null falls back to the built-in title; an empty string is shown as it is.
            if (title == null) {
                title = "关注我，给你看看我们的故事";
            }

            // Registering before the bubble appears lets a touch during the entrance animation
            // already reach forceHide.
            safeRegisterEventBus();

            // Marks the tip as showing; hide or forceHide later records it as shown.
            DetailIntentParser.getDetailTipsService(activity).setTipsShowing(DetailTipsConfig.TipsType.ADD_FAVORITE_TO_USER);


            mFollowGuideBg.setVisibility(View.VISIBLE);
            mFollowGuideText.setText(title);
            // the switch value is read once and cached
            Boolean guideBgEnabled = DetailFeatureSwitches.guideBackgroundEnabled;
            // Only null triggers the config lookup, whose default is "1"; the result is stored on
            // the static field for every later bubble.
            if (guideBgEnabled == null) {
                guideBgEnabled = DetailFeatureSwitches.guideBackgroundEnabled = MiscUtils.getConfigBoolean("pugv_guide_background", "is_enable", "1");
            }
            // When disabled, the background keeps the drawable the layout gave it.
            if (guideBgEnabled.booleanValue()) {
                String leftDefault = "#FF008C";
                String colorLeft = TextUtils.isEmpty(config.backgroundColor) ? leftDefault : config.backgroundColor;
                // Fallbacks used when parsing fails. Worked example: the default "#FF008C" parses
                // to 0xFFFF008C, and alpha 179 (0xB3) turns it into 0xB3FF008C, the same as the
                // preset.
                int leftColor = 0xFF008C;
                int left = 0xB3FF008C;

                try {
                    try {
                        // A malformed color string leaves leftColor at its preset, which still
                        // receives the 179 alpha below.
                        leftColor = Color.parseColor(colorLeft);
                    } catch (IllegalArgumentException e) {
                        // keeps the default color
                    }
                    //255 * 0.7 = 178.5
                    left = ColorUtils.setAlphaComponent(leftColor, 179);
                } catch (Exception e) {

                }

                // Both ends read config.backgroundColor, so the gradient keeps one hue and fades from about
                // 70% to 30% opacity, left to right.
                String colorRight = TextUtils.isEmpty(config.backgroundColor) ? leftDefault : config.backgroundColor;
                int rightColor = 0xFF008C;
                // Alpha 76 is 0x4C, so the default hue ends as 0x4CFF008C at the right edge.
                int right = 0xC2FF008C;
                try {
                    try {
                        rightColor = Color.parseColor(colorRight);
                    } catch (IllegalArgumentException e) {
                        // keeps the default color
                    }
                    //255 * 0.3 = 76.5
                    right = ColorUtils.setAlphaComponent(rightColor, 76);
                } catch (Exception e) {

                }

                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                        left, right,
                });

                // GradientDrawable takes the radius in pixels, so the rounding does not scale with
                // screen density.
                gradientDrawable.setCornerRadius(70);
                mFollowGuideBg.setBackgroundDrawable(gradientDrawable);
            }
            mFollowGuideText.setVisibility(View.VISIBLE);
            // One Animation instance drives every view, so they fade in together.
            Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_tips_guide_in);
            mFollowGuideBg.startAnimation(loadAnimation);
            mFollowGuideText.startAnimation(loadAnimation);
            // This method never makes the equity icon visible; it only animates it when something
            // else already did.
            if (mFollowGuideEquity.getVisibility() == View.VISIBLE) {
                mFollowGuideEquity.startAnimation(loadAnimation);
            }
            // displaySeconds is converted to milliseconds as a long, so 5 becomes 5000. If
            // forceHide already removed the bubble, hide returns early when this fires.
            mFollowGuideBg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();

                }
            }, config.displaySeconds *1000L);
        }


    };

    /**
     * Fades the bubble out. The views are hidden and the bus released only when the exit animation
     * ends, while the tip is marked shown right away.
     */
    public void hide() {
        if (activity == null) {
            return;
        }
        // Guards against hiding twice, for example when the delayed call arrives after forceHide.
        if (mFollowGuideBg.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_tips_guide_out);
        loadAnimation.setAnimationListener(new AnimationListenerAdapter(){

            @Override
            public void onAnimationEnd(Animation animation) {
                mFollowGuideBg.setVisibility(View.GONE);
                mFollowGuideText.setVisibility(View.GONE);
                mFollowGuideEquity.setVisibility(View.GONE);
                safeUnRegisterEventBus();
            }
        });
        mFollowGuideBg.startAnimation(loadAnimation);
        mFollowGuideText.startAnimation(loadAnimation);
        if (mFollowGuideEquity.getVisibility() == View.VISIBLE) {
            mFollowGuideEquity.startAnimation(loadAnimation);
        }
        DetailIntentParser.getDetailTipsService(activity).setTipsHasShown(DetailTipsConfig.TipsType.ADD_FAVORITE_TO_USER);
        Logger2.logErrorWithTag("detail.UserOperation", "隐藏引导气泡");
    }

    /**
     * Runs on the main thread for each touch-down while this view is registered, which is only
     * while the bubble is showing.
     */
    @Subscribe(eventType = "detail_play_activity_touch_action_down", priority = 1, threadMode = ThreadMode.MAIN)
    public void onContainerTouch(Event event) {
        Logger2.logErrorWithTag("detail.UserOperation", "滑动页面隐藏关注引导");
        forceHide();
    }

    /**
     * Asks the helper to show the guide once playback progress reaches its threshold and the user
     * does not follow yet.
     */
    public void showGuide(float total, int progress, String tipsId) {
        if (followGuideHelper == null || followGuideHelper.activity == null) {
            return;
        }
        // A zero or negative total would make the division below meaningless, so nothing happens.
        if (total <= 0) {
            return;
        }

        // Converts progress to a percentage: progress 30 of total 120 gives 25.0. With
        // followGuideHelper.tipsId at 20 and followed false, showTips is called.
        float current = progress / total * 100;
        Logger2.logErrorWithTag("NewFollowGuideHelper", MiscUtils.createBuilder("按照服务端下发的进度展示：").append(followGuideHelper.tipsId).append(" ，关注状态：").append(followGuideHelper.followed).toString());
        // The helper's tipsId field is compared as a percentage threshold, while the tipsId
        // argument is only passed on to showTips.
        if (current >= followGuideHelper.tipsId && !followGuideHelper.followed) {
            followGuideHelper.showTips(tipsId);
        }

    }
}
