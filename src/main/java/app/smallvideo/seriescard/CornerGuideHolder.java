/*
 * Drives a corner guide that has two display modes in one holder. Image mode swaps between an
 * expanded picture and a small collapsed picture; time mode shows a logo, tips and a circular
 * progress ring. Once either bind method has bound the holder, both return early, so the first
 * successful bind fixes the mode. Mode switches are translationX slides built with AnimatorSet,
 * where play(a).after(b) runs b first and then a, so one panel leaves before the other enters.
 * Clicks either report a state-change end to the presenter or close the guide and set a static
 * flag on BenefitActivityCard.
 */
package app.smallvideo.seriescard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.smallvideo.widget.CircleProgressView;
import com.youku.resource.widget.YKIconFontTextView;

import app.smallvideo.adcard.BenefitActivityCard;
import smallvideo.feed.card.callback.StateListener;
import smallvideo.feed.card.callback.VisibleView;
import app.feed.util2.DisplayUtils;

public class CornerGuideHolder extends BaseCardHolder<StateListener> implements VisibleView, View.OnClickListener {
    /**
     * Set by a successful bind; it guards both bind methods, so later bind calls, including
     * rebinding with new URLs, are ignored.
     */
    public boolean bound = false;
    public TUrlImageView closeCollapseImage;
    public TUrlImageView closeExpandImage;
    public TUrlImageView collapseImage;
    public View collapseView;
    /**
     * Tied to the main looper, so the delayed slide-out posted by bindExpand runs on the UI
     * thread, where views may be animated.
     */
    public Handler handler;
    public View imageLayout;
    /**
     * True once this visible period has told the presenter onStateChangeStart; show sets it and
     * hide clears it, so the presenter is notified once per show after a hide.
     */
    public boolean guideShown = false;
    /** Expand state the card put the guide in: collapsed to the small logo, or expanded. */
    public boolean collapsed = false;
    public boolean expanded = true;
    /**
     * When true, the next bindExpand animates the swap from collapsed to expanded instead of
     * snapping positions; bindExpand clears it after one use.
     */
    public boolean pendingAnimation = false;
    /**
     * Read in onClick: a tap on the time logo or progress ring ends the state only once this value
     * reaches 100.
     */
    public float progress = 0.0f;
    public TUrlImageView timeCloseExpand;
    public YKIconFontTextView timeCollapseIcon;
    public View timeCollapseLayout;
    public TUrlImageView timeCollapseLogo;
    public View timeExpandLayout;
    public TUrlImageView timeExpandLogo;
    public View timeLayout;
    public CircleProgressView timeProgress;
    public TextView timeTips;
    public TUrlImageView expandImage;
    public View expandView;

    public CornerGuideHolder(View view, int rootViewId) {
        super(view, rootViewId);
        this.imageLayout = view.findViewById(R.id.svf_corner_guide_img_layout);
        this.expandView = view.findViewById(R.id.svf_corner_guide_expand);
        this.expandImage = (TUrlImageView) view.findViewById(R.id.svf_corner_guide_image_expand);
        this.closeExpandImage = (TUrlImageView) view.findViewById(R.id.svf_corner_guide_close_expand);
        this.collapseView = view.findViewById(R.id.svf_corner_guide_collapse);
        this.collapseImage = (TUrlImageView) view.findViewById(R.id.svf_corner_guide_image_collapse);
        this.closeCollapseImage = (TUrlImageView) view.findViewById(R.id.svf_corner_guide_close_collapse);
        // Every clickable child routes into onClick, which tells them apart by view id.
        this.expandImage.setOnClickListener(this);
        this.closeExpandImage.setOnClickListener(this);
        this.collapseImage.setOnClickListener(this);
        this.closeCollapseImage.setOnClickListener(this);
        this.timeLayout = view.findViewById(R.id.svf_corner_guide_time_layout);
        this.timeExpandLayout = view.findViewById(R.id.svf_corner_guide_time_expand_layout);
        this.timeCollapseLayout = view.findViewById(R.id.svf_corner_guide_time_collapse_layout);
        this.timeExpandLogo = (TUrlImageView) view.findViewById(R.id.svf_corner_guide_time_expand_logo);
        this.timeCollapseLogo = (TUrlImageView) view.findViewById(R.id.svf_corner_guide_time_collapse_logo);
        this.timeCollapseIcon = (YKIconFontTextView) view.findViewById(R.id.svf_corner_guide_time_collapse_icon);
        this.timeTips = (TextView) view.findViewById(R.id.svf_corner_guide_time_tips);
        this.timeProgress = (CircleProgressView) view.findViewById(R.id.svf_corner_guide_time_progress);
        this.timeCloseExpand = (TUrlImageView) view.findViewById(R.id.svf_corner_guide_time_close_expand);
        this.timeExpandLogo.setOnClickListener(this);
        this.timeProgress.setOnClickListener(this);
        this.timeCollapseLayout.setOnClickListener(this);
        this.timeCloseExpand.setOnClickListener(this);
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Binds image mode only if the holder is not yet bound and both URLs are non-empty. With an
     * empty URL nothing changes and bound stays false, so a later bind in either mode can still
     * succeed. After binding, it schedules a slide back to the collapsed picture 10 seconds later.
     */
    public void bindExpand(String expandImageUrl, String collapseImageUrl) {
        if (!this.bound) {
            if (!TextUtils.isEmpty(expandImageUrl) && !TextUtils.isEmpty(collapseImageUrl)) {
                this.imageLayout.setVisibility(View.VISIBLE);
                this.timeLayout.setVisibility(View.GONE);
                this.expandImage.setImageUrl(expandImageUrl);
                this.collapseImage.setImageUrl(collapseImageUrl);
                this.closeExpandImage.setImageUrl("https://img.alicdn.com/imgextra/i4/O1CN01vcPLaa22vPJn7bP94_!!6000000007182-2-tps-48-48.png");
                this.closeCollapseImage.setImageUrl("https://img.alicdn.com/imgextra/i4/O1CN01vcPLaa22vPJn7bP94_!!6000000007182-2-tps-48-48.png");
                if (this.pendingAnimation) {
                    // The animated swap runs only when the collapsed picture sits at translationX
                    // 0, that is, on screen; otherwise positions are left as they are.
                    if (this.collapseView.getTranslationX() == 0.0f) {
                        // Slide the expanded image back in after the collapsed one moves out
                        try {
                            // A null or detached expand view skips the animation, and any
                            // exception from building or starting it is only logged.
                            if (this.expandView != null && this.expandView.isAttachedToWindow()) {
                                AnimatorSet animatorSet = new AnimatorSet();
                                // Sequence: the collapse view slides from 0 to -30dp, then the
                                // expand view slides from -80dp to 0, with the whole set starting
                                // after 400 ms.
                                animatorSet.play(ObjectAnimator.ofFloat(this.expandView, "translationX", (float) (-DisplayUtils.dpToPx(80)), 0.0f)).after(ObjectAnimator.ofFloat(this.collapseView, "translationX", 0.0f, (float) (-DisplayUtils.dpToPx(30))));
                                animatorSet.setStartDelay(400);
                                animatorSet.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared even when no animation ran, so a pending request is consumed by
                    // exactly one bind.
                    this.pendingAnimation = false;
                } else {
                    // Non-animated case: the collapsed picture is parked 30dp to the left and the
                    // expanded picture is at rest.
                    this.collapseView.setTranslationX((float) (-DisplayUtils.dpToPx(30)));
                    this.expandView.setTranslationX(0.0f);
                }
                // Fires once, 10 000 ms after binding, through the main-thread handler.
                this.handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            CornerGuideHolder.slideOutExpand(CornerGuideHolder.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 10000L);
                this.bound = true;
            }
        }
    }

    /**
     * Binds time mode unless already bound. Unlike bindExpand it has no URL precondition, so it
     * always sets bound, and an empty logo URL just leaves that logo unchanged.
     */
    public void bindTime(String expandLogoUrl, String collapseLogoUrl) {
        if (!this.bound) {
            this.imageLayout.setVisibility(View.GONE);
            this.timeLayout.setVisibility(View.VISIBLE);
            // Starting layout: the expanded row is at rest and the collapsed row is 30dp to the
            // left, matching the positions the click animations start from.
            this.timeExpandLayout.setTranslationX(0.0f);
            this.timeCollapseLayout.setTranslationX((float) (-DisplayUtils.dpToPx(30)));
            if (!TextUtils.isEmpty(expandLogoUrl)) {
                this.timeExpandLogo.setImageUrl(expandLogoUrl);
            }
            if (!TextUtils.isEmpty(collapseLogoUrl)) {
                this.timeCollapseLogo.setImageUrl(collapseLogoUrl);
            }
            // Sets the collapse icon's glyph from an HTML character reference for the icon font.
            this.timeCollapseIcon.setText(Html.fromHtml("&#xe63a"));
            this.timeCloseExpand.setImageUrl("https://img.alicdn.com/imgextra/i4/O1CN01vcPLaa22vPJn7bP94_!!6000000007182-2-tps-48-48.png");
            this.bound = true;
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Reset so that the next show notifies the presenter again.
        this.guideShown = false;
    }

    @Override
    public void show() {
        super.show();
        // Notifies onStateChangeStart only on the first show after a hide; repeated show calls
        // stay silent.
        if (this.presenter != null && !this.guideShown) {
            this.presenter.onStateChangeStart();
            this.guideShown = true;
        }
    }

    @Override
    public void onClick(View view) {
        // The two image-mode close buttons go to the else branch, which sets the static
        // benefitDisabled flag on BenefitActivityCard and hides the guide.
        if (view.getId() != R.id.svf_corner_guide_close_collapse && view.getId() != R.id.svf_corner_guide_close_expand) {
            // Time-mode close collapses to the small logo. The expanded row slides from 0 to
            // -172dp first, then the collapsed row slides from -30dp to 0, with no start delay.
            if (view.getId() == R.id.svf_corner_guide_time_close_expand) {
                try {
                    if (this.timeExpandLayout != null && this.timeExpandLayout.isAttachedToWindow()) {
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(ObjectAnimator.ofFloat(this.timeCollapseLayout, "translationX", (float) (-DisplayUtils.dpToPx(30)), 0.0f)).after(ObjectAnimator.ofFloat(this.timeExpandLayout, "translationX", 0.0f, (float) (-DisplayUtils.dpToPx(172))));
                        animatorSet.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == R.id.svf_corner_guide_time_collapse_layout) {
                // A tap on the collapsed row reopens the expanded row.
                showTimeLayout();
            } else if (view.getId() == R.id.svf_corner_guide_time_expand_logo || view.getId() == R.id.svf_corner_guide_time_progress) {
                // Taps on the logo or ring before progress reaches 100 do nothing.
                if (this.progress >= 100.0f && this.presenter != null) {
                    this.presenter.onStateChangeEnd();
                }
            } else if (this.presenter != null) {
                this.presenter.onStateChangeEnd();
            }
        } else {
            BenefitActivityCard.benefitDisabled = true;
            hide();
        }
    }

    /**
     * Reverse of the time-mode close slide: the collapsed row goes from 0 to -30dp, then the
     * expanded row goes from -172dp to 0, after a 400 ms delay. It is skipped if the expanded row
     * is null or detached, and failures are only logged.
     */
    public final void showTimeLayout() {
        try {
            if (this.timeExpandLayout != null && this.timeExpandLayout.isAttachedToWindow()) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(ObjectAnimator.ofFloat(this.timeExpandLayout, "translationX", (float) (-DisplayUtils.dpToPx(172)), 0.0f)).after(ObjectAnimator.ofFloat(this.timeCollapseLayout, "translationX", 0.0f, (float) (-DisplayUtils.dpToPx(30))));
                animatorSet.setStartDelay(400);
                animatorSet.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Image-mode collapse, run by the 10-second timer: the expanded picture slides from 0 to
     * -80dp, then the collapsed picture slides from -30dp to 0. It does nothing when the expand
     * view is null or detached.
     */
    public static void slideOutExpand(CornerGuideHolder cornerGuideHolder) {
        try {
            if (cornerGuideHolder.expandView != null && cornerGuideHolder.expandView.isAttachedToWindow()) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(ObjectAnimator.ofFloat(cornerGuideHolder.collapseView, "translationX", (float) (-DisplayUtils.dpToPx(30)), 0.0f)).after(ObjectAnimator.ofFloat(cornerGuideHolder.expandView, "translationX", 0.0f, (float) (-DisplayUtils.dpToPx(80))));
                animatorSet.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
