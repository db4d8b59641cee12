/*
 * Base view for a single card with an IP figure. It binds the top layout, title, background,
 * bottom text, Lottie and image views and the card container, and lets subclasses configure the
 * container and layout through two empty hooks. Without responsive support, a finger-up on the top
 * layout plays a pop animation and a sound at the touch point. If the tap lands over the IP figure
 * at the right edge, it also plays the IP animation and reports "ip"; elsewhere it reports
 * "background". A self-reposting runnable can replay the IP animation every 3 seconds, and the
 * static ipClicked flag stops that for every instance once set.
 */
package com.alibaba.vase.v2.petals.child.sin;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.SoundPlayer;
import app.core.kids.widget.lottie.AnimationLoader;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;
import app.style.PixelStyleParser;
import c.q0.g4.util.AppUtils2;
import app.child.lottie.SingleListLottieEndListener;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.vasecommon.common_horizontal.view.HorizontalBaseView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKTextView;

public class SingleListView<SP extends SinglePresenter> extends HorizontalBaseView<SP> {
    /**
     * Static, so shared by all instances; once it is true, scheduleHide posts nothing in any of
     * them.
     */
    public static boolean ipClicked;
    public LottieAnimationView ipLottieView;
    public TUrlImageView ipImageView;
    public ConstraintLayout topLayout;
    public YKTextView titleView;
    public TextView bottomTextView;
    public View backgroundView;
    public RecyclerView recyclerView2;
    public FrameLayout clickAnimView;
    /**
     * Lottie file played at each tap point, loaded under AnimationLoader's cache key for this URL.
     */
    public String clickAnimUrl;
    /**
     * Null until assigned; an IP tap plays it only when it is non-null.
     */
    public String ipAnimationUrl;
    public Runnable hideAnimRunnable;
    /**
     * The IP figure's area: the container of the IP image when it is not the whole top layout,
     * else the IP image itself.
     */
    public View ipLayout;

    public SingleListView(View view) {
        super(view);
        this.clickAnimUrl = "https://child-assets.example/lottie/mobile-iphone/single_click_pop_anim_1.json";
        this.ipAnimationUrl = null;
        // Loads and plays the IP animation, then re-posts itself through scheduleHide, giving a
        // replay every 3 seconds until ipClicked is set or the callbacks are removed.
        this.hideAnimRunnable = new Runnable() {
            @Override
            public void run() {
                SingleListView.this.loadAnimation(SingleListView.this.ipAnimationUrl);
                if(SingleListView.this.ipLottieView != null) {
                    SingleListView.this.ipLottieView.playAnimation();
                    SingleListView.this.scheduleHide();
                }
            }
        };
        this.topLayout = view.findViewById(R.id.top_layout);
        this.clickAnimView = view.findViewById(R.id.click_anim_view);
        this.titleView = view.findViewById(R.id.tv_title);
        this.backgroundView = view.findViewById(R.id.v_bg);
        this.bottomTextView = view.findViewById(R.id.tv_bottom);
        this.ipLottieView = view.findViewById(R.id.iv_lottie);
        this.ipImageView = view.findViewById(R.id.iv_ip);
        this.recyclerView2 = view.findViewById(R.id.common_horizontal_card_container);
        View ipParent = this.ipImageView != null && this.ipImageView.getParent() instanceof View ? (View) this.ipImageView.getParent() : null;
        // If the image view is missing, ipLayout ends up null.
        this.ipLayout = ipParent != null && ipParent != this.topLayout ? ipParent : this.ipImageView;
        // Called from this constructor, so a subclass override runs before that subclass's own
        // constructor body and field initializers.
        this.setupCardContainer(this.recyclerView2);
        if(!ResponsiveIntelligence.isResponsiveSupported()) {
            this.topLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View touchedView, MotionEvent event) {
                    // Only finger-up events count, and only when the presenter has sound enabled;
                    // otherwise nothing is shown, but the listener still consumes the touch by
                    // returning true.
                    if(!((SinglePresenter)SingleListView.this.mPresenter).isSoundDisabled() && event != null && event.getAction() == MotionEvent.ACTION_UP) {
                        SingleListView<SP> listView = SingleListView.this;
                        int touchX = (int)event.getX();
                        int touchY = (int)event.getY();
                        int size = AppUtils2.dpToPx(64f);
                        LottieAnimationView animView = new LottieAnimationView(listView.renderView.getContext());
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                        int half = size / 2;
                        // Center the pop animation on the touch point, clamped to the layout
                        int top = touchY - half;
                        // For example, with half at 96, a touch at y 40 gives top -56, which is
                        // clamped to 0, and x 300 gives left 204. Only the top and left edges are
                        // clamped.
                        params.topMargin = top <= 0 ? 0 : top;
                        int left = touchX - half;
                        params.leftMargin = left <= 0 ? 0 : left;
                        listView.clickAnimView.addView(animView, params);
                        // A repeat count of 1 plays the animation once more after the first run.
                        animView.setRepeatCount(1);
                        // Each tap adds a new animation view to clickAnimView, and the end
                        // listener is given that view together with this one.
                        animView.addAnimatorListener(new SingleListLottieEndListener(listView, animView));
                        String url = listView.clickAnimUrl;
                        animView.setAnimationFromUrl(url, AnimationLoader.getCacheKey(url));
                        animView.playAnimation();
                        SoundPlayer soundPlayer = ((SinglePresenter)SingleListView.this.mPresenter).soundPlayer;
                        if(soundPlayer != null) {
                            int soundId = soundPlayer.soundId;
                            // Only positive sound ids are played, at full volume on both channels,
                            // priority 1, with no loop and normal rate.
                            if(soundId > 0) {
                                soundPlayer.soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
                            }
                        }

                        touchedView.getWidth();
                        int ipWidth = DimenUtils.getDimension(R.dimen.child_single_ip_w);
                        int ipMargin = DimenUtils.getDimension(R.dimen.child_single_ip_margin);
                        float x = event.getX();
                        // The IP figure sits at the right edge of the layout
                        if(x > touchedView.getWidth() - ipWidth - ipMargin && x < touchedView.getWidth() - ipMargin) {
                            SingleListView<SP> ipView = SingleListView.this;
                            String ipUrl = ipView.ipAnimationUrl;
                            if(ipUrl != null) {
                                ipView.loadAnimation(ipUrl);
                                ipView.ipLottieView.playAnimation();
                            }

                            ((SinglePresenter)SingleListView.this.mPresenter).reportAction("ip");
                            // Setting the shared flag and removing callbacks cancels the pending
                            // replay and keeps scheduleHide from posting another.
                            SingleListView.ipClicked = true;
                            SingleListView.this.removeHideCallbacks();
                        }
                        else {
                            ((SinglePresenter)SingleListView.this.mPresenter).reportAction("background");
                        }
                    }

                    return true;
                }
            });
        }

        // The left margin style is applied to both sides of the bottom text and to the left of the
        // title.
        int marginLeft = PixelStyleParser.getInstance().getStyleValue(view.getContext(), "youku_margin_left").intValue();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.bottomTextView.getLayoutParams();
        layoutParams.leftMargin = marginLeft;
        layoutParams.rightMargin = marginLeft;
        ((ViewGroup.MarginLayoutParams)this.titleView.getLayoutParams()).leftMargin = marginLeft;
    }

    /**
     * Cancels any pending hideAnimRunnable post; it does nothing when topLayout is absent.
     */
    public void removeHideCallbacks() {
        if(this.topLayout != null) {
            this.topLayout.removeCallbacks(this.hideAnimRunnable);
        }
    }

    /**
     * Hook called from the constructor with the card container; it is empty here and overridden by
     * SingleGirdView.
     */
    public void setupCardContainer(RecyclerView cardContainer) {
    }

    /**
     * Reloads only when the URL differs from the one stored in the view's tag, which records the
     * last URL set, so repeated calls with the same URL skip the reload.
     */
    public final void loadAnimation(String url) {
        if(this.ipLottieView != null) {
            Object tag = this.ipLottieView.getTag();
            if(tag == null || !tag.equals(url)) {
                this.ipLottieView.setAnimationFromUrl(url, AnimationLoader.getCacheKey(url));
                this.ipLottieView.setTag(url);
            }
        }
    }

    /**
     * Does nothing once ipClicked is set. Otherwise it removes any pending replay first, so at
     * most one is queued, then posts the next one 3000 ms later on the top layout.
     */
    public void scheduleHide() {
        if(SingleListView.ipClicked) {
            return;
        }

        if(this.topLayout != null) {
            this.removeHideCallbacks();
            this.topLayout.postDelayed(this.hideAnimRunnable, 3000L);
        }
    }

    /**
     * Hook for layout changes; it is empty here and overridden by SingleGirdView.
     */
    public void updateLayout() {
    }
}
