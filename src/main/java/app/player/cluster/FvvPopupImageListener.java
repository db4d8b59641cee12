/*
 * Runs when a point's highlight image finishes loading. If every gate passes, it fills in the GIF
 * highlight popup and shows it over the player. It wires the image and button to click listeners,
 * delays the button, positions the popup from the player view's location, tracks exposure and
 * schedules the popup's own dismissal. Every path returns true.
 */
package app.player.cluster;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.fold.util.DisplayUtils;
import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerHelper;

import com.youku.player.goplay.Point;
import com.youku.player2.plugin.fullscreenplaycontorl.FvvPointView;

import java.util.HashMap;

import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

public class FvvPopupImageListener implements EventHandler<ImageSuccessEvent> {

    public final FvvPointView view;
    public final Point point;

    public FvvPopupImageListener(FvvPointView view, Point point) {
        this.view = view;
        this.point = point;
    }

    @Override
    public boolean onHappen(ImageSuccessEvent event) {
        ImageSuccessEvent imageSuccessEvent = event;

        // Null, drawable-less or intermediate events are skipped, so only a final drawable fills
        // the popup.
        if (imageSuccessEvent == null || imageSuccessEvent.drawable == null || imageSuccessEvent.intermediate) {
            return true;
        }

        // A drawable without a positive intrinsic size, such as 0 by 120, is also skipped.
        if (imageSuccessEvent.drawable.getIntrinsicWidth() <= 0 || imageSuccessEvent.drawable.getIntrinsicHeight() <= 0) {
            return true;
        }

        // All gates must hold: highlights enabled, isFuncEnable for 61 with false as default, not
        // yet shown today, and the player flag off.
        if (view.isHighlightEnabled() && view.plugin.isFuncEnable("61", false) && view.checkNotShownToday() && !PlayerHelper.isPlayerFlagOn(view.plugin.getPlayerContext())) {
            PopupWindow popupWindow = view.newHighlightPopup;
            // The day-limit check is last in this chain, so it runs only when the popup exists and
            // is not already showing.
            if (popupWindow != null && !popupWindow.isShowing()
                    && view.checkDayLimitAndIncreaseCount(view.tipsCountLimit, view.tipsDayLimit)) {
                ImageView ivIcon = view.newHighlightGif;
                if (ivIcon != null) {
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageDrawable(imageSuccessEvent.drawable);
                    ivIcon.setOnClickListener(new FvvHighlightClickListener(view, point));
                }
                if (view.newHighlightButton != null && !TextUtils.isEmpty(point.buttonText)) {
                    // The button gets its text but stays GONE here. Its later handling is left to
                    // the runnable posted below after highlightDelayMs.
                    view.newHighlightButton.setVisibility(View.GONE);
                    view.newHighlightButton.setText(point.buttonText);
                }

                // Removing the pending runnable first keeps a second image load from scheduling it
                // twice.
                view.removeCallbacks(view.showNewHighlightButtonRunnable);
                view.postDelayed(view.showNewHighlightButtonRunnable, view.highlightDelayMs);

                if (view.newHighlightIcon != null && !TextUtils.isEmpty(point.iconUrl)) {
                    view.newHighlightIcon.setImageUrl(point.iconUrl);
                }

                if (view.newHighlightTitle != null && !TextUtils.isEmpty(point.title)) {
                    view.newHighlightTitle.setText(point.title);
                }

                int[] anchorXY = new int[2];
                // The anchor comes from readPlayerViewLocation for the new engine, and from the
                // player view's screen location otherwise. A missing context or view ends the
                // handler without showing the popup.
                if(view.isNewEngine) {
                    if(view.plugin.getPlayerContext() == null) {
                        return true;
                    }
                    view.readPlayerViewLocation(view.plugin.getPlayerContext(), anchorXY);
                } else {
                    if(view.plugin.getPlayerContext() == null || view.plugin.getPlayerContext().getPlayer() == null
                            || view.plugin.getPlayerContext().getPlayer().getPlayerView() == null) {
                        return true;
                    }
                    view.plugin.getPlayerContext().getPlayer().getPlayerView().getLocationOnScreen(anchorXY);
                }
                try {
                    // With TOP|RIGHT gravity, the 0 dp and 218 dp offsets are converted to pixels
                    // and added to the anchor's x and y.
                    popupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, DisplayUtils.dpToPx(view.getContext(), 0) + anchorXY[0], DisplayUtils.dpToPx(view.getContext(), 218) + anchorXY[1]);
                    view.plugin.notifyVicTipsShown();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // As in the click listeners, a non-empty show id replaces the video id in the scm.
                String videoId = view.playerSession.getVideoInfo().getVid();
                String showId = view.playerSession.getVideoInfo().getShowId();

                if (!TextUtils.isEmpty(showId)) {
                    videoId = showId;
                }

                HashMap<String, String> utParams = new HashMap<>();
                MiscUtils.putConcat("20140670.manual.djdgifentry.video_", videoId, utParams, "scm");

                // Exposure uses the same scm that was put in the params map. The close entry event
                // is reported with null params.
                view.plugin.trackExposureOnce("fullplayer.djdgifentry", MiscUtils.concat("20140670.manual.djdgifentry.video_", videoId), "fvv_highlight_entry", utParams);
                view.plugin.reportEventOnceWithParams("fullplayer.djdgifentry_close", "fvv_close_entry", null);

                if (view.newHighlightButton != null) {
                    // The button listener is attached after the popup is shown, so a tap on it
                    // goes through the same highlight flow as the image.
                    view.newHighlightButton.setOnClickListener(new FvvHighlightTapListener(view, point));
                }

                // Each popup shown here schedules its own dismissal after highlightDismissDelay.
                view.postDelayed(new FvvDismissRunnable(view), view.highlightDismissDelay);
            }
        }

        return true;
    }

}
