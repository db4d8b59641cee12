/*
 * Card layout that turns a horizontal drag near the seek bar guideline into seeking in the current
 * player. A down event starts a drag only if the player's state is seekable and the touch falls
 * inside the guideline's bounds, widened by 22 dp above and below. The drag records the start
 * position and progress, asks the seek bar's controller to prepare and start seeking, shows the
 * seek bar and stops the parent from intercepting. Move events set progress from the horizontal
 * distance, and up or cancel stops the seek, hides the bar and delivers a cancel to the children.
 */
package com.youku.android.smallvideo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.feed.util2.DisplayUtils;
import app.player.pip.PlayerManager;
import app.core.feed.smallvideo.ui.child.ChildSeekBarController;
import app.player2.Player;
import app.player.helpers.PlayerStateUtils;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.ui.seekbar.ChildPlayerSeekBar;

public class ChildCardItemLayout extends SmallVideoItemLayout {
    /**
     * X of the down event that began the drag; move distances are measured from here.
     */
    public float startX = -1.0f;
    /**
     * Progress when the drag began, so each move is applied relative to it rather than added up
     * step by step.
     */
    public int startProgress;
    /**
     * True from an accepted down event until the matching up or cancel, and decides whether later
     * events are treated as a seek gesture.
     */
    public boolean dragging;
    public ChildPlayerSeekBar seekBar;
    public View guideline;

    public ChildCardItemLayout(Context context) {
        super(context);
    }

    public ChildCardItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildCardItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left empty so no ids are allowed; in clear mode the base class skips drawing and measuring
     * for every child.
     */
    @Override // com.youku.android.smallvideo.widget.EnabledConstraintLayout
    public void initAllowedIds() {
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean contained = false;
        // Without a seek bar the layout acts as a plain container.
        if (this.seekBar == null) {
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // PlayerManager.instance is used without a null check, so it must exist whenever a
            // card receives a down event.
            Player player = PlayerManager.instance.getPlayer();
            if (player != null && PlayerStateUtils.isSeekable(player.getCurrentState()) && this.guideline != null) {
                float x = ev.getX();
                float y = ev.getY();
                int extensionVertical = DisplayUtils.dp2px(getContext(), 22.0f);
                contained = new Rect(this.guideline.getLeft(), this.guideline.getTop() - extensionVertical, this.guideline.getRight(), this.guideline.getBottom() + extensionVertical).contains((int) x, (int) y);
            }
            // Every down event resets dragging, so a gesture that starts outside the zone is never
            // treated as a seek.
            this.dragging = contained;
            if (this.dragging) {
                this.startX = ev.getX();
                this.startProgress = this.seekBar.getProgress();
                if (this.seekBar.listener != null) {
                    ChildSeekBarController controller = (ChildSeekBarController) this.seekBar.listener;
                    controller.seekListener.prepareSeek(controller.seekBar);
                    controller.seekListener.startSeek(controller.seekBar);
                }
                // Showing the seek bar also hides the controller's progress bar through
                // ChildPlayerSeekBar.setVisibility.
                this.seekBar.setVisibility(View.VISIBLE);
                getParent().requestDisallowInterceptTouchEvent(true);
                // The down event is consumed here and never reaches the children, so they do not
                // start handling this gesture.
                return true;
            }
        } else if (this.dragging) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                int max = this.seekBar.getMax();
                // Example: max 1000, guideline width 500 px, start progress 200. Moving 100 px
                // right gives 200 + 1000 × 0.2 = 400. Moving 300 px left gives -400, which the
                // next line clamps to 0.
                int progress = this.startProgress + ((int) (((float) max) * ((ev.getX() - this.startX) / ((float) this.guideline.getMeasuredWidth()))));
                int scrollProgress = progress >= 0 ? progress > max ? max : progress : 0;
                this.seekBar.setProgress(scrollProgress);
                this.seekBar.setIsDragging(true);
                return true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                if (this.seekBar.listener != null) {
                    ChildSeekBarController controller = (ChildSeekBarController) this.seekBar.listener;
                    controller.seekListener.stopSeek(controller.seekBar);
                }
                this.seekBar.setIsDragging(false);
                this.seekBar.setVisibility(View.GONE);
                // 3 is ACTION_CANCEL. The up event is rewritten so the children receive a cancel
                // instead of an up, and no click fires when the drag ends.
                ev.setAction(3);
                // Lets the parent intercept again for later gestures.
                getParent().requestDisallowInterceptTouchEvent(false);
                this.dragging = false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override // com.youku.android.smallvideo.widget.SmallVideoItemLayout, com.youku.android.smallvideo.widget.EnabledConstraintLayout, androidx.constraintlayout.widget.ConstraintLayout
    public void onFinishInflate() {
        super.onFinishInflate();
        this.seekBar = (ChildPlayerSeekBar) findViewById(R.id.plugin_small_seekbar);
        this.guideline = findViewById(R.id.svf_child_feeds_seek_bar_guideline_center);
    }
}
