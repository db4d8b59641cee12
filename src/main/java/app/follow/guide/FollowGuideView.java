/*
 * Lazily inflated overlay that holds the owner's avatar, a follow button and an optional tips
 * bubble. onInflate finds the child views, creates the tips helper when the feature switch is on,
 * and binds the button to a subscribe source. bindData then fills the avatar, the button image,
 * the click listeners and the subscribe target for one FollowData. show plays entry animations and
 * schedules two shine passes on the view's own main-looper handler; hide cancels those passes and
 * the child animations, and dismiss hides and then plays an exit animation. Child views are null
 * until inflation, so several methods return early or skip steps while they are null.
 */
package app.follow.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.middleware.service.feature.FeatureSwitch;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.main.middleware.provider.biz.subscribe.AdSource.SubscribeSource;
import app.core.service.lookup.TLogReporter;
import app.module.service.detail.info.FollowData;
import app.guide.tips.FollowGuideConfig;
import app.layer.ViewProvider;
import app.plugin.config.PluginConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.plugin.followguide.ShinningImageView;
import com.youku.resource.widget.YKCircleImageView;

import java.util.HashMap;

public class FollowGuideView extends LazyInflatedView {
    private static final String TAG = "FollowGuideView";
    public ViewGroup rootView;
    public View followPanel;
    public YKCircleImageView avatarView;
    public ShinningImageView followButton;
    public FollowData followData;
    public SubscribeSource subscribeHelper;
    /**
     * When true, show() returns without displaying anything.
     */
    public boolean disabled;
    /**
     * Set to true by toggleFollow before the subscribe status change is requested.
     */
    public boolean following;
    public FollowGuideListener listener;
    public FollowGuideHelper accessibilityHelper;
    public ImageView bgView;
    public TextView tipsText;
    public FrameLayout tipsLayout;
    /**
     * Carries only the delayed shine runnables that show() posts; hide() removes them.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public FollowGuideView(Context context, ViewProvider<ViewGroup> layerContainerProvider, String name, ViewPlaceholder viewPlaceholder, PluginConfig pluginConfig) {
        super(context, layerContainerProvider, name, R.layout.follow_guide_plugin_layout, viewPlaceholder, pluginConfig);
    }

    public interface FollowGuideListener {
    }

    /**
     * Hides first so that pending shine passes and child animations are cancelled, then plays the
     * exit animation on the root. Before inflation it does nothing.
     */
    public void dismiss() {
        if (rootView == null) {
            return;
        }
        hide();
        rootView.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.full_follow_guide_exit);
        rootView.startAnimation(animation);
    }

    @Override
    public void hide() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (avatarView != null) {
            avatarView.clearAnimation();
        }
        if (followButton != null) {
            followButton.clearAnimation();
        }
        // The parent hide runs after this class's own cleanup.
        super.hide();
    }

    @Override
    public void onInflate(View root) {
        rootView = (ViewGroup) root.findViewById(R.id.full_follow_guide_root_view_id);
        followPanel = root.findViewById(R.id.follow_btn_panel_id);
        avatarView = (YKCircleImageView) root.findViewById(R.id.follow_up_icon_id);

        // The helper is created once, and the null check keeps another inflation from replacing
        // it. The context must be an Activity because of the cast.
        if (FeatureSwitch.isTipsGuideEnabled() && accessibilityHelper == null) {
            accessibilityHelper = new FollowGuideHelper(root);
            accessibilityHelper.bindData((Activity) getContext());
            accessibilityHelper.subscribeListener = accessibilityListener;
        }
        bgView = (ImageView) root.findViewById(R.id.bg_follow_guide);
        tipsText = (TextView) root.findViewById(R.id.text_follow_guide);
        tipsLayout = (FrameLayout) root.findViewById(R.id.fl_text_follow_guide);

        followButton = (ShinningImageView) root.findViewById(R.id.follow_btn_id);

        followButton.setImageResource(R.drawable.full_follow_guide_follow_icon);

        followButton.setInvalidateInterval(300);

        LottieAnimationView animView = (LottieAnimationView) root.findViewById(R.id.follow_btn_lottie_id);

        // The subscribe source created here is what bindData and toggleFollow pass on later, so
        // both depend on inflation having run.
        subscribeHelper = TLogReporter.getSubscribeService((Activity) mContext).bindSubscribeSource(followButton.getContext(), followButton, new SubscribeResultListener(this));
    }

    public void bindData(final FollowData data) {
        if (followPanel == null) {
            return;
        }

        // An empty owner uid hides the follow panel and returns before followData is stored, so
        // the previous followData is kept.
        if (TextUtils.isEmpty(data.getOwnerUid())) {
            followPanel.setVisibility(View.GONE);
            return;
        } else {
            followPanel.setVisibility(View.VISIBLE);
        }

        followData = data;
        avatarView.setImageUrl(data.getAvatarUrl());

        avatarView.setOnClickListener(new ProfileClickListener(FollowGuideView.this, data));

        // A followed owner gets the followed image and no click listener, so tapping cannot start
        // another follow.
        followButton.setImageResource(data.isFollowed() ? R.drawable.full_follow_guide_followed_icon : R.drawable.full_follow_guide_follow_icon);

        if (data.isFollowed()) {
            followButton.setOnClickListener(null);
        } else {
            followButton.setOnClickListener(new FollowClickListener(FollowGuideView.this, data));
        }

        {
            HashMap<String, String> subscribeInfo = new HashMap<String, String>();
            subscribeInfo.put("from", data.getFrom());
            // Registers this owner and follow state on the subscribe source bound in onInflate, so
            // a later status change acts on the right target.
            TLogReporter.getSubscribeService((Activity) mContext).setSubscribeTargetInfo(subscribeHelper, data.getOwnerUid(), -1, data.isFollowed(), false, false, subscribeInfo);
        }

    }

    public static void toggleFollow(FollowGuideView view, final FollowData data) {
        if (DebugConfig.isDebug()) {
            Log.e(TAG, "onClick: ");
        }
        view.following = true;
        TLogReporter.getSubscribeService((Activity) view.mContext).changeSubscribeStatus(view.subscribeHelper, new SubscribeChangeListener(view));
    }

    @Override
    public void show() {
        // The plugin calls show() before bindData(), so this check sees the FollowData stored by
        // the previous bind.
        if (disabled) {
            return;
        }

        if (followData != null) {
            if (followData.isFollowed()) {
                return;
            }
        }

        super.show();

        if (avatarView != null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.full_follow_guide_avatar_show_anim);
            avatarView.startAnimation(animation);
        }

        if (followButton != null) {
            followButton.clearAnimation();
            final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.full_follow_guide_btn_show_anim);
            followButton.startAnimation(animation);

            // Shine passes run 1900 ms and 3600 ms after show; hide() cancels both if they have
            // not run yet.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playShineAnimation(FollowGuideView.this);
                }
            }, 1900);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playShineAnimation(FollowGuideView.this);
                }
            }, 3600);
        }
    }

    public FollowGuideHelper.GuideListener accessibilityListener = new FollowGuideHelper.GuideListener() {
        @Override
        public void onPrepare() {
            // Clears any click listener on the background before a tip is shown.
            bgView.setOnClickListener(null);
        }

        @Override
        public void onShowTips(FollowGuideConfig guideCfg, String canonicalText) {
            // One full-screen tip is picked for this show; picking shuffles, so it is read once.
            String tip = guideCfg.pickFullscreenTip();
            Logger2.logErrorWithTag(TAG, "fullScreenTipsText: " + tip);
            tipsText.setText(tip);
            tipsLayout.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.VISIBLE);
            // The bubble fades after guideCfg.displaySeconds seconds, for example 3 gives 3000 ms. It is
            // posted on bgView, so hide() does not cancel it.
            bgView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //淡出效果
                    if (tipsLayout == null || tipsLayout.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.full_anim_tips_guide_hide);
                        tipsLayout.startAnimation(animation);
                        animation.setAnimationListener(new HideViewAnimationListener(FollowGuideView.this));
                    }
                }
            }, guideCfg.displaySeconds * 1000L);
        }
    };

    /**
     * Clears the button's current animation before starting the shine, so an entry or earlier
     * shine animation is replaced, not layered.
     */
    public static void playShineAnimation(FollowGuideView view) {
        if (view.followButton != null) {
            view.followButton.clearAnimation();
            final Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.full_follow_guide_btn_shinning_anim);
            view.followButton.startAnimation(animation);
            animation.setAnimationListener(new ShineAnimationListener(view));
        }
    }
}
