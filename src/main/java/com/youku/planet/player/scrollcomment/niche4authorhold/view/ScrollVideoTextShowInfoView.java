/*
 * Show panel inside the video text card, laid out in a ConstraintLayout with a cover image, title,
 * optional VIP mark, update info and a track button. The setters change visibility, left margins
 * and constraints in place. setShowCover reads the mark's visibility, so setTextMark must run
 * before it, as ScrollVideoTextCardView does. The card's click routing relies on
 * setOnClickListener reaching only the title and track button, and on isPointInView for its hit
 * tests.
 */
package com.youku.planet.player.scrollcomment.niche4authorhold.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.log3.DimenUtils;
import app.main.service.api.task.TaskScheduler;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.resource.widget.YKImageView;

public class ScrollVideoTextShowInfoView extends ConstraintLayout {

    public YKImageView coverImage;
    public TextView titleText;
    public TextView vipMarkText;
    public TextView updateInfoText;
    public TextView trackShowButton;


    public ScrollVideoTextShowInfoView(Context context) {
        super(context);
    }

    public ScrollVideoTextShowInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollVideoTextShowInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        coverImage = findViewById(R.id.pcs_show_cover);

        titleText = findViewById(R.id.pcs_show_title);
        vipMarkText = findViewById(R.id.pcs_show_vip_mark);
        updateInfoText = findViewById(R.id.pcs_show_update_info);
        trackShowButton = findViewById(R.id.pcs_track_show_btn);
        // The button starts unselected and tagged "trackShowTv".
        trackShowButton.setSelected(false);
        trackShowButton.setTag("trackShowTv");
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only the title and track button receive the listener, and the panel itself is not given
        // it. Before onFinishInflate has run, neither view is set, so nothing receives the
        // listener.
        if (titleText != null) {
            titleText.setOnClickListener(l);
        }
        if (trackShowButton != null) {
            trackShowButton.setOnClickListener(l);
        }
    }

    public void setShowTitle(String title) {
        titleText.setText(title);
    }

    public void setUpdateInfo(String updateInfo) {
        updateInfoText.setText(updateInfo);
    }

    public void setTextMark(Mark textMark) {
        // Layout params that are not ConstraintLayout ones leave the mark and the anchor
        // untouched.
        if (!(updateInfoText.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            return;
        }

        ConstraintLayout.LayoutParams linkLp = (ConstraintLayout.LayoutParams) updateInfoText.getLayoutParams();
        // Update info anchors its left edge to the cover when there is no mark text, and to the
        // mark otherwise.
        if (textMark == null || TextUtils.isEmpty(textMark.getMarkText())) {
            vipMarkText.setVisibility(View.GONE);
            linkLp.leftToRight = coverImage.getId();
        } else {
            vipMarkText.setVisibility(View.VISIBLE);
            linkLp.leftToRight = vipMarkText.getId();
            vipMarkText.setText(textMark.getMarkText());
        }
    }

    public void setShowCover(final String url) {
        // Without a cover, the title and mark start at 0 margin and the title may grow to 222 dp.
        // With a cover, they sit 12 dp to its right and the title is capped at 180 dp. After a
        // visible mark, update info always sits 4 dp away.
        if (TextUtils.isEmpty(url)) {//没有icon
            coverImage.setVisibility(GONE);
            setLeftMargin(titleText, 0);
            if (vipMarkText.getVisibility() == VISIBLE) {
                setLeftMargin(vipMarkText, 0);
                setLeftMargin(updateInfoText, DimenUtils.dpToPx(4));
            } else {
                setLeftMargin(updateInfoText, 0);
            }
            titleText.setMaxWidth(DimenUtils.dpToPx(222));
        } else {//有icon
            coverImage.setVisibility(VISIBLE);
            setLeftMargin(titleText, DimenUtils.dpToPx(12));
            if (vipMarkText.getVisibility() == VISIBLE) {
                setLeftMargin(vipMarkText, DimenUtils.dpToPx(12));
                setLeftMargin(updateInfoText, DimenUtils.dpToPx(4));
            } else {
                setLeftMargin(updateInfoText, DimenUtils.dpToPx(12));
            }
            titleText.setMaxWidth(DimenUtils.dpToPx(180));
            //异步加载图片
            TaskScheduler.post(new Runnable() {
                @Override
                public void run() {
                    coverImage.asyncSetImageUrl(url);
                }
            });
        }
    }

    public final void setLeftMargin(View view, int marginLeft) {
        // Requires ConstraintLayout.LayoutParams, and other params throw ClassCastException; the
        // margin is changed in place.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        lp.leftMargin = marginLeft;
    }

    public final boolean isPointInView(int x, int y, View view, int fixPixel) {
        // Inclusive box widened by fixPixel on every side: a view with left 10, right 50 and
        // fixPixel 10 accepts x from 0 to 60. The coordinates are those of the view's parent.
        return view != null && y >= view.getTop() - fixPixel && y <= view.getBottom() + fixPixel
                && x >= view.getLeft() - fixPixel && x <= view.getRight() + fixPixel;
    }

    public void setTrackState(boolean isTrack) {
        // A show that is already tracked hides the button; otherwise the button is shown.
        int visibility = isTrack ? ConstraintLayout.GONE : ConstraintLayout.VISIBLE;
        trackShowButton.setVisibility(visibility);
    }
}
