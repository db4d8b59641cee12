/*
 * Click handler for an interactive point marker in the fullscreen player. Unless the player is in
 * DLNA mode, it shows the shared primary bubble above the clicked marker. If the marker carries a
 * Point tag and the tertiary bubble is not already up, it fills that bubble with the point's
 * title, measures it, stacks it above the primary one and wires it to an InteractPointSeekListener
 * that seeks on tap. Every non-DLNA click then reports a tracking event and restarts the timer
 * that hides the bubbles.
 */
package app.player.cluster;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.core.player.data.VideoUrlInfo;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player.goplay.Point;
import com.youku.player2.plugin.fullscreenplaycontorl.InteractVideoPointView;

import java.util.HashMap;

public class InteractPointClickListener implements View.OnClickListener {

    public final InteractVideoPointView view;

    public final Point point;

    public InteractPointClickListener(InteractVideoPointView view, Point point) {
        this.view = view;
        this.point = point;
    }

    @Override
    public void onClick(View view) {
        // In DLNA mode the click is ignored completely: no bubbles, no tracking event and no hide
        // timer.
        if (!ModeManager.isDlna(this.view.plugin.getPlayerContext())) {
            // If the primary bubble is already showing it is neither re-shown nor moved, but the
            // tracking event and the hide-timer restart below still run.
            if (!this.view.primaryBubble.isShowing()) {
                final int[] bubblePrimaryLocation = new int[2];
                view.getLocationOnScreen(bubblePrimaryLocation);
                final int[] bubblePrimaryContainerLocation = new int[2];
                this.view.getLocationOnScreen(bubblePrimaryContainerLocation);

                int anchorX = this.view.anchorX;
                int pointPrimaryWidth = this.view.primaryBubbleWidth;
                int anchorY = this.view.anchorY;

                // Centres the bubble on the anchor: the clicked view's screen x plus anchorX minus
                // half the bubble width, e.g. 300 + 10 − 120 / 2 = 250.
                int location2XPosition = anchorX - pointPrimaryWidth / 2 + bubblePrimaryLocation[0];
                // The vertical position is applyDimension(1, 20f) plus the container's screen y,
                // minus anchorY.
                int location2YPosition = (int) MiscUtils.applyDimension(1, 20f) + bubblePrimaryContainerLocation[1] - anchorY;
                this.view.primaryBubble.showAtLocation(this.view, Gravity.TOP | Gravity.LEFT, location2XPosition, location2YPosition);

                // The clicked view's tag, not the listener's point field, drives the tertiary
                // bubble; this local hides the field only inside this block, and the tracking code
                // further down reads the field.
                Point point = (Point) view.getTag();
                if (!this.view.tertiaryBubble.isShowing() && point != null) {
                    int[] bubbleSecondaryLocation = new int[2];
                    view.getLocationOnScreen(bubbleSecondaryLocation);
                    int[] bubbleSecondaryContainerLocation = new int[2];
                    this.view.getLocationOnScreen(bubbleSecondaryContainerLocation);

                    this.view.tertiaryBubbleAngleLeft.setVisibility(View.GONE);
                    this.view.tertiaryBubbleText.setText(point.title);
                    this.view.tertiaryBubbleText.setTextColor(Color.parseColor("#B9F4EB"));
                    this.view.tertiaryBubbleAngleRight.setVisibility(View.GONE);

                    View tertiaryBubbleContainer2 = this.view.tertiaryBubbleContainer;
                    // measure(0, 0) passes unspecified size specs so the container reports its
                    // natural size for the new title; the placement below needs that measured
                    // width and height before the bubble is shown.
                    tertiaryBubbleContainer2.measure(0, 0);
                    tertiaryBubbleContainer2.setOnClickListener(new InteractPointSeekListener(this.view, point));

                    int anchorX2 = this.view.anchorX;
                    int pointSecondaryContainerWidth = tertiaryBubbleContainer2.getMeasuredWidth();
                    int anchorY2 = this.view.anchorY;

                    int location1XPosition = bubbleSecondaryLocation[0] + anchorX2 - pointSecondaryContainerWidth / 2;
                    // The x position is centred the same way as the primary bubble, and y is
                    // raised by the container's own height so it sits directly above the primary
                    // bubble, e.g. offset 60, container y 500, height 40, anchorY 8: 60 + 500 − 48
                    // = 512, whose bottom edge is the primary bubble's 552.
                    int location1YPosition = (int) MiscUtils.applyDimension(1, 20f) + bubbleSecondaryContainerLocation[1] - (tertiaryBubbleContainer2.getMeasuredHeight() + anchorY2);
                    this.view.tertiaryBubble.showAtLocation(this.view, Gravity.TOP | Gravity.LEFT, location1XPosition, location1YPosition);

                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    app.player.util3.PlayerUtils.putVideoId(this.view.player, paramMap, "vid");
                    app.player.util3.PlayerUtils.putShowId(this.view.player, paramMap, "showid");

                    // This exposure event is sent only when the tertiary bubble is newly shown for
                    // a tagged point.
                    PlayerUtHelper.trackEventWithSpm(2201, "ShowContent", "", "", paramMap, "fullplayer.hdjs_dadian_qp");
                }
            }

            PlayerContext playerContext = this.view.plugin.getPlayerContext();
            String tag = PlayerHelper.TAG;
            VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(playerContext);
            // Reads the listener's own point, not the view tag; a null point gives an empty title.
            String pointTitle = point == null ? "" : point.title;
            HashMap<String, String> properties = new HashMap<>();
            properties.put("title", pointTitle);
            InteractVideoPointView.fillTrackParams(properties, videoUrlInfo);
            PlayerUtHelper.trackWithSpm("hdjs_dadian", properties, "fullplayer.hdjs_dadian");

            InteractVideoPointView view1 = this.view;
            // Hides the bubbles 5 s after each click. The bubbles are shared by all points of the
            // view, so a new click on any point drops every pending hide and restarts the timer.
            view1.handler.removeCallbacksAndMessages(null);
            view1.handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    InteractPointClickListener.this.view.hideBubbles();
                }

            }, 5000L);
        }
    }
}
