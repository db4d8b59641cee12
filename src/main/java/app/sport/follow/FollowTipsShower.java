/*
 * Builds and shows a follow tip as a popup just below an anchor view: a small arrow image above a
 * rounded, single-line text bubble, both drawn in one color. The popup is stored on the presenter
 * so that the presenter's dismissTips can close it. After the popup is shown, a preference keyed
 * by the presenter's tipsKey records that the tip was shown. Dismissal is scheduled both for five
 * seconds later and for when the anchor leaves its window. Because it creates and shows views, it
 * has to run on the UI thread.
 */
package app.sport.follow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.log3.ViewUtils;
import app.core.common.api.account.LoginHelper;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.sport.components.sportfollow.presenter.FollowPresenter;

public class FollowTipsShower implements Runnable {
    public final FollowPresenter presenter;
    public final String title;
    public final View anchorView;

    public FollowTipsShower(FollowPresenter followPresenter, String string, View view) {
        this.presenter = followPresenter;
        this.title = string;
        this.anchorView = view;
    }

    @Override
    public void run() {
        // The new popup replaces whatever popup the presenter referenced before, so dismissTips
        // can reach only this one afterwards.
        presenter.popupWindow = new PopupWindow(presenter.context);
        LinearLayout linearLayout = new LinearLayout(presenter.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        String string = title;
        YKTextView textView = new YKTextView(presenter.context);
        int tipsHeight = DimenUtils.toPixels(presenter.context, R.dimen.resource_size_34);
        int tipsPadding = DimenUtils.toPixels(presenter.context, R.dimen.resource_size_10);
        // One color int serves as the bubble background and as the arrow tint, so the two read as
        // a single shape.
        int tipsBg = -11622920;
        GradientDrawable tipbackground = new GradientDrawable();
        tipbackground.setCornerRadius(DimenUtils.toPixels(presenter.context, R.dimen.resource_size_17));
        tipbackground.setColor(tipsBg);
        textView.setBackground(tipbackground);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setText(string);
        textView.setPadding(tipsPadding, 0, tipsPadding, 0);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, tipsHeight);
        // A negative top margin of one size unit pulls the bubble up over the arrow, so no gap
        // shows between them.
        textParams.topMargin = -DimenUtils.toPixels(presenter.context, R.dimen.resource_size_1);
        textView.setLayoutParams(textParams);
        // The text is measured with the view's paint after the 14dip size is set, so the container
        // width of two paddings plus this width fits the text. Measuring before setTextSize would
        // use the default size.
        int textWidth = (int) textView.getPaint().measureText(string);
        YKImageView imageView = new YKImageView(presenter.context);
        imageView.setImageResource(R.drawable.sport_fpllow_tips_img);
        // SRC_IN keeps the drawable's shape but fills its pixels with the bubble color.
        imageView.setColorFilter(tipsBg, PorterDuff.Mode.SRC_IN);
        int imgHeight = DimenUtils.toPixels(presenter.context, R.dimen.resource_size_7);
        int imgWidth = DimenUtils.toPixels(presenter.context, R.dimen.resource_size_9);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        int imgMargin = ViewUtils.dpToPx(presenter.context, 18);
        // Places the arrow 18dp in from the bubble's left edge.
        imgParams.leftMargin = imgMargin;
        imageView.setLayoutParams(imgParams);
        // The container height stacks the arrow on top of the bubble. For example, a 34-unit
        // bubble and a 7-unit arrow give 41 units.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(tipsPadding * 2 + textWidth, tipsHeight + imgHeight);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.addView(imageView, imgParams);
        linearLayout.addView(textView);
        presenter.popupWindow.setContentView(linearLayout);
        // A transparent window background lets the bubble's rounded corners show through.
        presenter.popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        int[] loc = new int[2];
        anchorView.getLocationOnScreen(loc);
        final int x = ViewUtils.dpToPx(presenter.context, 12);
        // x is a fixed 12dp from the screen's left edge, whatever the anchor's horizontal
        // position. y is the anchor's bottom edge in screen coordinates; for example, an anchor
        // top at 400px with a height of 120px gives y = 520.
        final int y = loc[1] + anchorView.getHeight();
        presenter.popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, x, y);
        // Horizontal scale and alpha run together from 0 to 1 over 300 ms. By default the scale
        // pivots around the view's center, so the tip grows outward from its middle.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(linearLayout, "scaleX", 0f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(linearLayout, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(300);
        animatorSet.start();
        //mark it shown
        LoginHelper.putBoolean("sports_pref", "vase_sport_follow_tips_show" + presenter.tipsKey, true);
        //自动关闭
        anchorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs about five seconds after showing. Detachment may already have called
                // dismissTips, so it can be reached twice for one tip.
                presenter.dismissTips();
            }
        }, 5000);
        //不见时关闭
        anchorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Each run adds a new listener to the anchor, and every listener added this way
                // calls dismissTips when the anchor leaves its window.
                presenter.dismissTips();
            }
        });
    }
}
