/*
 * Handles taps on a gallery card's reserve button. While buttonState equals defaultState, a tap
 * requests a reservation, follows the subscribeId if needed and reports the click; in any other
 * state it routes the card's action. Reservation and follow results arrive later through
 * ReservationCallback and SubscribeStatusCallback, which update the holder.
 */
package vase.live.gallery.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.action.ActionRouter2;
import app.main.middleware.provider.biz.subscribe.AdSource.SubscribeSource;
import youku.player.util.PlayerUtils;
import app.stats.StatsReporter;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;

import java.util.HashMap;

public class ReserveClickListener implements View.OnClickListener {

    private final String sourceId;
    private final String reportId;
    private final String contentId;
    private final String roomId;
    private final GalleryViewHolderLive viewHolder;

    public ReserveClickListener(GalleryViewHolderLive viewHolder, String contentId, String roomId, String sourceId, String reportId) {
        this.viewHolder = viewHolder;
        this.contentId = contentId;
        this.roomId = roomId;
        this.sourceId = sourceId;
        this.reportId = reportId;
    }

    @Override
    public void onClick(View v) {
        if (viewHolder.defaultState == viewHolder.buttonState) {
            // A missing contentId or roomId ends the whole tap: no reservation, no follow and no
            // click report.
            if (TextUtils.isEmpty(this.contentId) || TextUtils.isEmpty(this.roomId)) {
                return;
            }
            //预约
            PlayerUtils.getReservationProvider().reservationAdd4Promotion(
                    viewHolder.context,
                    this.contentId,
                    this.roomId,
                    "all.playpage",
                    false,
                    this.sourceId,
                    this.reportId,
                    new ReservationCallback(viewHolder)
            );
            //关注
            if (!viewHolder.subscribed && !TextUtils.isEmpty(viewHolder.subscribeId)) {
                // The follow request is sent only when the card is not yet subscribed and a
                // subscribeId exists; SubscribeStatusCallback stores the result in subscribed.
                View button = viewHolder.reserveButton;
                String subscribeId = viewHolder.subscribeId;
                SubscribeSource subscribeSource;
                if (button == null) {
                    subscribeSource = null;
                } else {
                    subscribeSource = PlayerUtils.bindSubscribeSource(button.getContext(), button, new FollowStatusLogger(viewHolder));
                    PlayerUtils.setSubscribeTargetInfo(subscribeSource, subscribeId, false, false);
                }
                Context context = viewHolder.reserveButton.getContext();
                String currentSubscribeId = viewHolder.subscribeId;
                if (context != null && subscribeSource != null && !TextUtils.isEmpty(currentSubscribeId)) {
                    PlayerUtils.changeSubscribeStatus(subscribeSource, new SubscribeStatusCallback(viewHolder));
                }
            }
            //上报
            HashMap<String, String> trackInfo = new HashMap<>();
            Action action = viewHolder.action;
            String spmAB = "";
            ReportExtend report;
            String pageName;
            // The page name and spm prefix come from the action's report; without an action or a
            // report, both are empty. Example: spmAB "a.b" gives spm
            // "a.b.liveogccard.live_button_reserve", while no report gives
            // ".liveogccard.live_button_reserve".
            if (action != null && (report = action.report) != null) {
                pageName = report.pageName;
                spmAB = report.spmAB;
            } else {
                pageName = "";
            }
            trackInfo.put("spm", spmAB + ".liveogccard.live_button_reserve");
            trackInfo.put("screenid", viewHolder.screenId);
            trackInfo.put("roomid", viewHolder.roomId);
            // The click is reported right after the requests are sent, before either result is
            // known.
            StatsReporter.reportClick(pageName, "liveogccard.live_button_reserve", trackInfo);
        } else {
            // Any other state, such as reserved, opens the card's action instead; nothing happens
            // when action is null.
            if (viewHolder.action != null) {
                ActionRouter2.doAction(viewHolder.service, viewHolder.action);
            }
        }
    }
}
