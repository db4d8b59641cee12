/*
 * Places a bubble above the seek-bar thumb that names the titles in the current item's clips. It
 * asks the event bus synchronously for seek-bar geometry, always releases the request event, and
 * goes on only when the reply has code 200 and a ThumbPointInfo body. The bubble's width comes
 * from the text length and its margins from the thumb and anchor coordinates. A hide is then
 * scheduled 30 seconds later on the tip view's handler.
 */
package app.player.watchsomeone;

import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import app.common.helpers.MiscUtils;
import app.player.info.ThumbPointInfo;
import app.player.helpers.AnimationStarter;
import app.player.util3.PlayerUtils;
import app.log3.Logger2;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.ModeManager;

public class ShowBubbleRunnable implements Runnable {
    public final WatchSomeonePlugin presenter;

    public ShowBubbleRunnable(WatchSomeonePlugin watchSomeonePlugin) {
        this.presenter = watchSomeonePlugin;
    }

    public void run() {
        ThumbPointInfo thumbPointInfo = null;
        // With no current item there is nothing to name, so the geometry request is skipped
        // entirely.
        if (this.presenter.currentWatchInfo != null) {
            Event event = new Event("kubus://player/request/get_seekbar_info");
            try {
                Response request = this.presenter.mPlayerContext.getEventBus().request(event);
                if (request.code == 200) {
                    thumbPointInfo = (ThumbPointInfo) request.body;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Released in finally, so the event is released even when request throws or
                // returns a non-200 code.
                presenter.mPlayerContext.getEventBus().release(event);
            }
            if (thumbPointInfo != null) {
                WatchSomeoneTipView tipView = this.presenter.tipView;
                String names = WatchInfo.joinNames(this.presenter.currentWatchInfo.clips);
                boolean debug = Logger2.debugEnabled;
                if (debug) {
                    Logger2.debug("watchsomeone", "showWatchSomeoneTip");
                }
                tipView.show();
                // All four must hold: the view is inflated, the names are non-empty, the player is
                // in full screen and an anchor point is known; otherwise the view is shown but the
                // bubble text is left untouched.
                if (tipView.isInflated() && !TextUtils.isEmpty(names) && ModeManager.isFullScreen(tipView.presenter.getPlayerContext())
                        && thumbPointInfo.anchorPoint != null) {
                    PointF thumbPosition = thumbPointInfo.thumbPoint;
                    if (thumbPosition != null && thumbPosition.x >= 0.0F) {
                        MiscUtils.setTextConcat("只看", names, tipView.tipText);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipView.tipText.getLayoutParams();
                        int textSize = (int) tipView.tipText.getPaint().getTextSize();
                        // Each character is counted as one text size wide, plus one extra text
                        // size; 7 characters at text size 30 give 7*30+30 = 240.
                        int width = layoutParams.width = ("只看" + names).length() * textSize + textSize;
                        PointF position = thumbPointInfo.thumbPoint;
                        // Centre the bubble above the thumb, never past the left edge
                        if ((layoutParams.leftMargin = (int) (position.x + thumbPointInfo.anchorPoint.x - width / 2 - textSize)) < 0) {
                            // Example: thumb x 80, anchor x 50, width 240 and text size 30 give
                            // 80+50-120-30 = -20, which is clamped to 0 here.
                            layoutParams.leftMargin = 0;
                        }
                        int y = (int) position.y;
                        // The bottom margin lifts the bubble half a text size above the thumb's y;
                        // y 100 with text size 30 gives 15+100 = 115.
                        layoutParams.bottomMargin = textSize / 2 + y;
                        if (debug) {
                            Logger2.debug("watchsomeone",
                                    MiscUtils.newStringBuilder("leftMargin = ").append(layoutParams.leftMargin).toString());
                            Logger2.debug("watchsomeone",
                                    MiscUtils.newStringBuilder("bottomMargin = ").append(layoutParams.bottomMargin).toString());
                        }
                        tipView.tipText.setLayoutParams(layoutParams);
                        tipView.tipText.setVisibility(View.VISIBLE);
                        View tipText = tipView.tipText;
                        Handler handler = tipView.handler;
                        if (tipText.getVisibility() == View.GONE) {
                            Animation animation = AnimationUtils.loadAnimation(tipText.getContext(), R.anim.open_bubble_anim);
                            handler.postDelayed(new AnimationStarter(tipText, animation), 300);
                        }
                        // Each run schedules its own hide 30000 ms later; hides scheduled by
                        // earlier runs are not removed.
                        tipView.handler.postDelayed(new HideTipRunnable(tipView), 30000L);
                    }
                }
            }
        }
    }
}
