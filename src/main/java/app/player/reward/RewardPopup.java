/*
 * Defines a full-screen reward popup that shows a prize image, a title, a subtitle and a close
 * control on a translucent black backdrop. initView binds the views and wires the close control to
 * dismiss. setAnchor must run after initView, since it needs rewardImage, and attaches a one-time
 * pre-draw listener that scales the image up from the anchor's position once the layout has been
 * measured.
 */
package app.player.reward;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.display.util.CornerUtils;
import app.ui.popup.BasePopup;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class RewardPopup extends BasePopup {
    public final Activity activity;

    public TextView rewardTitle;
    public TextView rewardSubtitle;
    public View closeView;
    public TUrlImageView rewardImage;

    public RewardPopup(Activity c) {
        super(c);

        this.activity = c;

        // Translucent black backdrop; outside touches are not allowed to dismiss the popup, so
        // only the close control closes it.
        this.setBackgroundDrawable(new ColorDrawable(0xb3000000));
        this.setOutsideTouchable(false);
        this.setTouchInterceptor(null);
        setClippingEnabled(false);
    }

    @Override
    public int getWidth() {
        // Widens the popup past the screen width by CornerUtils.getExtraWidth, and clipping is
        // disabled in the constructor so it can extend that far.
        return (CornerUtils.getExtraWidth() + CornerUtils.getScreenWidth());
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_reaction_product_reward;
    }

    @Override
    public int getLayoutHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initView() {
        rewardImage = (TUrlImageView) findView(R.id.rewardImage);
        rewardTitle = (TextView) findView(R.id.rewardTitleTv);
        rewardSubtitle = (TextView) findView(R.id.rewardSubtitleTv);
        closeView = findView(R.id.closeV);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Makes the prize image grow out of the anchor (the draw button) when shown: the image scales
     * up from a size x height dp box at the anchor's centre, offset by (x, y) dp.
     */
    public void setAnchor(final View anchor, final int x, final int y, final int width, final int height) {
        // Does nothing when called before initView or without an anchor.
        if (anchor == null || rewardImage == null) {
            return;
        }
        // Positions are only known once the popup is laid out, so compute the pivot at first draw.
        rewardImage.getViewTreeObserver().addOnPreDrawListener(new android.view.ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so the animation starts only on the first
                // draw.
                rewardImage.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int[] imageLocation = new int[2];
                rewardImage.getLocationOnScreen(imageLocation);
                // Pivot is the anchor's centre expressed in the image's own coordinates, then
                // shifted by the dp offsets converted to pixels.
                float pivotX = location[0] - imageLocation[0] + anchor.getWidth() / 2f + CornerUtils.dpToPx(x);
                float pivotY = location[1] - imageLocation[1] + anchor.getHeight() / 2f + CornerUtils.dpToPx(y);
                // Starting scale is the larger box side over the screen width, clamped to 0.05 to
                // 1: a 60 by 40 dp box at 3x density is 180 px, which over 1080 px gives about
                // 0.167; Math.max(1, ...) keeps the division away from zero.
                float startScale = Math.max(0.05f, Math.min(1f, CornerUtils.dpToPx(Math.max(width, height)) / (float) Math.max(1, CornerUtils.getScreenWidth())));
                android.view.animation.ScaleAnimation grow = new android.view.animation.ScaleAnimation(startScale, 1f, startScale, 1f,
                        android.view.animation.Animation.ABSOLUTE, pivotX, android.view.animation.Animation.ABSOLUTE, pivotY);
                grow.setDuration(300L);
                rewardImage.startAnimation(grow);
                // Returning true lets the current frame draw, with the animation already started.
                return true;
            }
        });
    }
}
