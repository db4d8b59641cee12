package com.youku.starchat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import planet.channel.message.model.McMessage;
import planet.comment.AnimationEndListener;
import planet.comment.FragmentCountListener;
import planet.comment.HideNoticeListener;
import planet.comment.LikeCounter;
import planet.comment.LottieLikeFailListener;
import planet.comment.LottieLikeLoadListener;
import planet.comment.LottieUnlikeFailListener;
import planet.comment.LottieUnlikeLoadListener;
import planet.comment.StarChatUtils;

/**
 * The star chat page of a topic: the topic's comment list with a like button (a lottie view that
 * pulses while idle) and the like total under it, and a notice bar that channel messages show. Likes
 * are counted locally and reported in rounds by the like counter; channel messages carry the
 * server's total and notices.
 */
public class StarChatFragment extends CommentOneArchFragment {

    /** Sent 5000 ms after the last like: the button goes back to its idle state. */
    public static final int MSG_LIKE_IDLE = 1;

    public TextView likeCountText;
    public LottieAnimationView likeLottieView;
    public FrameLayout noticeContainer;
    public TextView noticeText;
    public Animator noticeHideAnimator;
    public AnimatorSet pulseAnimatorSet;

    public LottieComposition lottieClickComposition;
    public LottieComposition lottieUnclickComposition;
    /** Whether the button shows the liked state. */
    public boolean lottieClicked;

    public LikeCounter likeCounter;

    public Handler mWeakHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_LIKE_IDLE) {
                setLottieState(false);
                startPulseAnimation();
                return true;
            }
            return false;
        }
    });

    @Override
    public String getApiName() {
        return "mtop.youku.columbus.ycp.query";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        likeCounter = new LikeCounter(String.valueOf(mTopicId));
        likeCounter.countListener = new FragmentCountListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View list = super.onCreateView(inflater, container, savedInstanceState);
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        if (list != null) {
            root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        noticeContainer = new FrameLayout(context);
        noticeContainer.setVisibility(View.GONE);
        noticeText = new TextView(context);
        noticeContainer.addView(noticeText);
        root.addView(noticeContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout likeBar = new LinearLayout(context);
        likeBar.setOrientation(LinearLayout.VERTICAL);
        likeBar.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        likeLottieView = new LottieAnimationView(context);
        likeLottieView.setOnClickListener(new planet.comment.LikeClickListener(this));
        likeBar.addView(likeLottieView, new LinearLayout.LayoutParams(size, size));
        likeCountText = new TextView(context);
        likeCountText.setText(String.valueOf(likeCounter == null ? 0 : likeCounter.totalCount));
        likeBar.addView(likeCountText);
        root.addView(likeBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        loadLottie(context);
        loadData();
        return root;
    }

    /** The liked and idle animations come from the urls the page was opened with. */
    public void loadLottie(Context context) {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        String likeUrl = args.getString("likeLottieUrl");
        if (!TextUtils.isEmpty(likeUrl)) {
            LottieCompositionFactory.fromUrl(context, likeUrl)
                    .addListener(new LottieLikeLoadListener(this))
                    .addFailureListener(new LottieLikeFailListener(this));
        }
        String unlikeUrl = args.getString("unlikeLottieUrl");
        if (!TextUtils.isEmpty(unlikeUrl)) {
            LottieCompositionFactory.fromUrl(context, unlikeUrl)
                    .addListener(new LottieUnlikeLoadListener(this))
                    .addFailureListener(new LottieUnlikeFailListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startPulseAnimation();
    }

    @Override
    public void onDestroyView() {
        mWeakHandler.removeCallbacksAndMessages(null);
        if (pulseAnimatorSet != null) {
            pulseAnimatorSet.removeAllListeners();
            pulseAnimatorSet.cancel();
            pulseAnimatorSet = null;
        }
        super.onDestroyView();
    }

    /** Shows the liked or the idle animation on the button. */
    public void setLottieState(boolean clicked) {
        lottieClicked = clicked;
        LottieComposition composition = clicked ? lottieClickComposition : lottieUnclickComposition;
        if (likeLottieView != null && composition != null) {
            likeLottieView.setComposition(composition);
            likeLottieView.setProgress(0f);
        }
    }

    /** Pulses the idle button; a paused pulse resumes, and each end starts the next one. */
    public void startPulseAnimation() {
        if (likeLottieView == null || lottieClicked) {
            return;
        }
        if (pulseAnimatorSet == null) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(likeLottieView, "scaleX", 1f, 1.1f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(likeLottieView, "scaleY", 1f, 1.1f, 1f);
            pulseAnimatorSet = new AnimatorSet();
            pulseAnimatorSet.playTogether(scaleX, scaleY);
            pulseAnimatorSet.setDuration(1000L);
            pulseAnimatorSet.setStartDelay(1000L);
            pulseAnimatorSet.addListener(new AnimationEndListener(this));
        }
        if (pulseAnimatorSet.isPaused()) {
            pulseAnimatorSet.resume();
        } else if (!pulseAnimatorSet.isStarted()) {
            pulseAnimatorSet.start();
        }
    }

    /** Plays the liked animation once on the button. */
    public static void playLikeAnimation(StarChatFragment fragment) {
        if (fragment.likeLottieView != null && fragment.lottieClickComposition != null) {
            fragment.likeLottieView.setComposition(fragment.lottieClickComposition);
            fragment.likeLottieView.playAnimation();
        }
    }

    /**
     * A channel message of the topic: its "likeCount" raises the like total, its "notice" is shown
     * in the notice bar for 3000 ms.
     */
    public static void handleDispatch(StarChatFragment fragment, McMessage message) {
        if (message == null || TextUtils.isEmpty(message.data)) {
            return;
        }
        JSONObject data;
        try {
            data = JSON.parseObject(message.data);
        } catch (Exception e) {
            StarChatUtils.logInfo("StarChatFragment", "bad message " + message.msgId);
            return;
        }
        if (data == null) {
            return;
        }
        if (data.containsKey("likeCount") && fragment.likeCounter != null) {
            fragment.likeCounter.updateTotalCount(data.getLongValue("likeCount"));
        }
        String notice = data.getString("notice");
        if (!TextUtils.isEmpty(notice)) {
            fragment.showNotice(notice);
        }
    }

    /** Shows the notice bar with text, then fades it out after 3000 ms. */
    public void showNotice(String text) {
        if (noticeContainer == null) {
            return;
        }
        if (noticeHideAnimator != null) {
            noticeHideAnimator.cancel();
        }
        noticeText.setText(text);
        noticeContainer.setAlpha(1f);
        noticeContainer.setVisibility(View.VISIBLE);
        ObjectAnimator hide = ObjectAnimator.ofFloat(noticeContainer, "alpha", 1f, 0f);
        hide.setStartDelay(3000L);
        hide.setDuration(300L);
        hide.addListener(new HideNoticeListener(this));
        noticeHideAnimator = hide;
        hide.start();
    }
}
