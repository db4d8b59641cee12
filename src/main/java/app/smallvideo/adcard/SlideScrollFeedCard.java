/*
 * Fades the current feed item's layout while the user slides between cards, and restores full
 * opacity on bind, resume and pause. onEvent keeps two flags across calls. A slide-scroll event
 * arms slideScrolling, and the next up or down event consumes it and starts a fade. That fade is
 * skipped while a pay-error event has set payErrorShowing and no hide event has cleared it. The
 * card is its own cardView's presenter, so getHolder supplies the context that onEvent uses to
 * find the on-screen holder. alphaAnimator holds the one current fade, which both onEvent and
 * resetAlpha cancel before acting.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.widget.SmallVideoItemLayout;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import app.youku.anim.listener.BaseAnimatorListener;
import app.animation.interpolator.BezierInterpolator;
import smallvideo.feed.card.callback.ViewHolderProvider;
import app.smallvideo.seriescard.SmallVideoItemHolder;
import app.shortvideo.util.ShortVideoUtils;

import java.util.Map;

/**
 * 上下滑动卡片时，将当前条目布局淡出
 */
public class SlideScrollFeedCard extends BaseCardHolder<SmallVideoItemHolder> implements ViewHolderProvider {

    public FeedItemValue feedItem;
    /**
     * Set by a slide-scroll event and cleared by the first up or down event accepted while no pay
     * error shows, so one arming event allows one fade.
     */
    public boolean slideScrolling;
    public boolean payErrorShowing;

    public ValueAnimator alphaAnimator;
    /**
     * Set once the subtitle container has been handed to the layout for an item that is not a fake
     * play; while it stays false, each fade repeats the lookup.
     */
    public boolean subTitleHandled;

    public SlideScrollFeedCard(View itemView, String scope, int n) {
        super(itemView, scope, n);

        cardView = createCardView(parentView, cardKey, -1);
        // The cardView calls back into this card through its presenter, which supplies the card
        // context below.
        cardView.presenter = this;
    }

    @Override
    public void setFeedItem(FeedItemValue feedItem) {
        this.feedItem = feedItem;

        // Binding cancels any running fade and restores full opacity, so the new item starts
        // opaque.
        resetAlpha();
    }

    @Override
    public void onResume() {
        resetAlpha();
    }

    @Override
    public void onPause() {
        resetAlpha();
    }

    @Override
    public void onEvent(String eventName, Map event) {
        super.onEvent(eventName, event);

        if ("kubus://smallvideo/feed_card_slide_scroll".equals(eventName)) {
            slideScrolling = true;
        }

        if ("kubus://smallvideo/live_show_pay_error".equals(eventName)) {
            payErrorShowing = true;
        } else if ("kubus://smallvideo/live_hide_pay_error".equals(eventName)) {
            payErrorShowing = false;
        }

        boolean slideEvent = false;

        // Arming and firing take separate events: the slide-scroll event only sets the flag, and
        // only a later up or down event passes here. Example: scroll then up fades, but a second
        // up with no new scroll does nothing.
        if (slideScrolling && !payErrorShowing &&
                ("kubus://smallvideo/feed_card_slide_scroll_up".equals(eventName)
                        || "kubus://smallvideo/feed_card_slide_scroll_down".equals(eventName))) {
            slideEvent = true;
            slideScrolling = false;
        }

        if (slideEvent) {
            SmallVideoItemLayout itemLayout = null;
            BaseCardHolder.CardContext ctx = cardView.presenter.getHolder();
            if (ctx != null) {
                RecyclerView.ViewHolder viewHolder = cardView.presenter.getHolder().getViewHolder();
                if (viewHolder != null && viewHolder.itemView instanceof SmallVideoItemLayout) {
                    itemLayout = (SmallVideoItemLayout) viewHolder.itemView;
                }
            }
            // Fade only when the context's view cardView shows this cardView's layout; if both are
            // null this matches, and the null check below stops it.
            boolean isSameItem = itemLayout == cardView.getItemLayout();
            if (isSameItem) {
                SmallVideoItemLayout targetLayout = cardView.getItemLayout();
                if (targetLayout != null) {
                    // The previous fade is cancelled first and the new one starts again from 1.0,
                    // so a quick second slide restarts the fade instead of running two animators
                    // on one layout.
                    if (alphaAnimator != null) {
                        alphaAnimator.cancel();
                    }

                    if (!subTitleHandled) {
                        if (!ShortVideoUtils.isFakePlay(feedItem)) {
                            subTitleHandled = true;
                        }

                        View subTitleView = null;
                        if (parentView != null && parentView.getRootView() != null) {
                            View view = parentView.getRootView().findViewById(R.id.svf_top_show_title_container_viewstub);
                            if (view != null && view.getVisibility() == View.VISIBLE) {
                                subTitleView = view;
                            }
                        }
                        // 顶部标题容器可见时才传给条目布局
                        targetLayout.setParentShowSubTitle(subTitleView);
                    }

                    boolean isPhone = ShortVideoUtils.isChildFragment(getFragment());

                    // Fades to 0.4 when ShortVideoUtils.isChildFragment is true for the fragment,
                    // otherwise to 0.3, over 200 ms.
                    float endValue = isPhone ? 0.4f : 0.3f;
                    alphaAnimator = ValueAnimator.ofFloat(1.0f, endValue);
                    alphaAnimator.setDuration(200);
                    alphaAnimator.setInterpolator(new BezierInterpolator());
                    alphaAnimator.addListener(new BaseAnimatorListener() {
                        // targetLayout and endValue are captured per fade, so these listeners act
                        // on the layout this fade began with even if cardView's layout changes
                        // later.
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            targetLayout.setAlpha(1.0f);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            targetLayout.setAlpha(endValue);
                        }
                    });
                    alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Float value = (Float) animation.getAnimatedValue();
                            targetLayout.setAlpha(value);
                        }
                    });
                    alphaAnimator.start();
                }
            }
        }
    }

    /**
     * Cancelling a running Android animator reports onAnimationCancel and then onAnimationEnd, so
     * the listener's last write leaves the layout at the faded end value. The setAlpha(1.0f) after
     * cancel is what makes full opacity stick. Nothing changes when cardView has no item layout.
     */
    public final void resetAlpha() {
        SmallVideoItemLayout itemLayout = cardView.getItemLayout();
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        if (itemLayout != null) {
            itemLayout.setAlpha(1.0f);
        }
    }


    @Override
    public BaseCardHolder.CardContext getHolder() {
        return cardContext;
    }
}
