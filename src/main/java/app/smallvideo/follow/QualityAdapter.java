package app.smallvideo.follow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.feed.util2.DisplayUtils;
import app.player.helpers.AnimationEndCallback;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

/**
 * The full-screen small-video follow guide (FollowGuidePlugin's view). Two tips invite the user
 * to follow the uploader: the light tip (sideLayout: avatar and a short text) and the heavy tip
 * (bottomLayout: avatar, name, verify icon and follower count). A tip fades in, stays TIP_SHOW_MS,
 * then fades out and opens the follow widget (LightTipAnimListener / HeavyTipAnimListener). The
 * tips sit above the bottom edge (34 dp light, 45 dp heavy) and move up to 103 dp while the player
 * controls show (animateMargin).
 */
public class QualityAdapter extends LazyInflatedView {

    /** How long a tip stays before it fades out. */
    public static final long TIP_SHOW_MS = 3000L;
    public static final long FADE_MS = 300L;

    public FollowGuidePresenter presenter;
    /** Whether the player controls show (the plugin keeps it up to date). */
    public boolean controlShown;
    public View animatedView;
    public View sideLayout;
    public View bottomLayout;
    public TUrlImageView sideAvatar;
    public TextView sideText;
    public TUrlImageView bottomAvatar;
    public TextView bottomName;
    public TUrlImageView bottomVerify;
    public TextView bottomCount;
    public AnimatorSet tipAnimator;

    public QualityAdapter(Context context, Object layerManager, String layerId, ViewPlaceholder viewPlaceholder) {
        super(context, layerManager, layerId, R.layout.svf_follow_guide_tips, viewPlaceholder);
    }

    @Override
    protected void onInflate(View view) {
        animatedView = view.findViewById(R.id.svf_follow_guide_anim_container);
        sideLayout = view.findViewById(R.id.svf_follow_guide_side);
        sideAvatar = view.findViewById(R.id.svf_follow_guide_side_avatar);
        sideText = view.findViewById(R.id.svf_follow_guide_side_text);
        bottomLayout = view.findViewById(R.id.svf_follow_guide_bottom);
        bottomAvatar = view.findViewById(R.id.svf_follow_guide_bottom_avatar);
        bottomName = view.findViewById(R.id.svf_follow_guide_bottom_name);
        bottomVerify = view.findViewById(R.id.svf_follow_guide_bottom_verify);
        bottomCount = view.findViewById(R.id.svf_follow_guide_bottom_count);
    }

    /**
     * Shows the heavy tip (true) or the light tip (false) with the presenter's uploader data; the
     * other tip is hidden.
     */
    public void setTipVisible(boolean heavy) {
        show();
        cancelTipAnimator();
        View tip = heavy ? bottomLayout : sideLayout;
        View other = heavy ? sideLayout : bottomLayout;
        other.setVisibility(View.GONE);
        if (presenter != null) {
            if (heavy) {
                bottomAvatar.setImageUrl(presenter.getUploaderIcon());
                bottomName.setText(presenter.getUploaderName());
                bottomCount.setText(presenter.getFollowCountText());
                String verifyIcon = presenter.getVipVerifyIcon();
                bottomVerify.setVisibility(TextUtils.isEmpty(verifyIcon) ? View.GONE : View.VISIBLE);
                bottomVerify.setImageUrl(verifyIcon);
            } else {
                sideAvatar.setImageUrl(presenter.getUploaderIcon());
                sideText.setText("关注" + presenter.getUploaderName());
            }
        }
        setBottomMargin(animatedView, DisplayUtils.dpToPx(controlShown ? 103 : heavy ? 45 : 34));
        tip.setAlpha(0f);
        tip.setVisibility(View.VISIBLE);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(tip, "alpha", 0f, 1f).setDuration(FADE_MS);
        ValueAnimator stay = ValueAnimator.ofFloat(0f, 1f).setDuration(TIP_SHOW_MS);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(fadeIn, stay);
        set.addListener(heavy ? new HeavyTipAnimListener(this) : new LightTipAnimListener(this));
        tipAnimator = set;
        set.start();
    }

    /** Hides the guide; a running tip is stopped without opening the follow widget. */
    @Override
    public void hide() {
        cancelTipAnimator();
        super.hide();
    }

    /**
     * Stops a running tip and hides both tips. The tip listener is taken off first: a cancelled
     * animator also reports its end, which would open the follow widget.
     */
    public void cancelTipAnimator() {
        AnimatorSet animator = tipAnimator;
        tipAnimator = null;
        if (animator != null && animator.isStarted()) {
            animator.removeAllListeners();
            animator.cancel();
            if (sideLayout != null) {
                sideLayout.setVisibility(View.GONE);
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /** Moves view's bottom margin from one value (px) to another. */
    public void animateMargin(final View view, int from, int to) {
        if (view == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(FADE_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setBottomMargin(view, (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public static void setBottomMargin(View view, int margin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.bottomMargin = margin;
            view.setLayoutParams(params);
        }
    }

    /** Fades view out, hides it, then calls callback (at once when there is no view). */
    public static void fadeOut(View view, AnimationEndCallback callback) {
        if (view == null) {
            if (callback != null) {
                callback.onAnimationEnd();
            }
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f).setDuration(FADE_MS);
        animator.addListener(new HideEndListener(view, callback));
        animator.start();
    }
}
