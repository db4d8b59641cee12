/*
 * On click, asks the player to show the report dialog by posting an event with the data string
 * "full" on the event bus.
 */
package app.player.more2;

import android.view.View;

import app.util3.NetworkUtils;

import com.youku.kubus.Event;

public class ReportClickListener implements View.OnClickListener {
    public final MoreView moreView;

    public ReportClickListener(MoreView view) {
        this.moreView = view;
    }

    @Override
    public void onClick(View view) {
        // With no network the click does nothing and no event is posted.
        if (NetworkUtils.isNetworkAvailable(this.moreView.getContext())) {
            MorePlugin more = this.moreView.presenter;
            Event event = new Event("kubus://function/notification/show_report_dialog");
            event.data = "full";
            more.mPlayerContext.getEventBus().post(event);
        }
    }
}
