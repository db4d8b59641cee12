package app.player.more;

import android.view.View;

import app.util3.NetworkUtils;

import com.youku.kubus.Event;

/** The report entry of the more panel: with a network, asks for the report dialog ("full"). */
public class ReportClickListener implements View.OnClickListener {
    public final MoreView moreView;

    public ReportClickListener(MoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public void onClick(View view) {
        MorePlugin plugin = moreView.presenter;
        if (plugin != null && NetworkUtils.isNetworkAvailable(moreView.getContext())) {
            Event event = new Event("kubus://function/notification/show_report_dialog");
            event.data = "full";
            plugin.mPlayerContext.getEventBus().post(event);
        }
    }
}
