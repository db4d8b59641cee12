/*
 * Click handler for the full-screen timer-close entry. It first reports a tracking event built
 * from the presenter's "fullplayer" track parameters, then posts an event on the player's event
 * bus asking for the timer-closure view to be shown.
 */
package app.backplay;

import android.view.View;

import com.youku.kubus.Event;

/**
 * 全屏定时关
 */
public class FullPlayerZenlaFenListener implements View.OnClickListener {

    public final LockPlayView2 presenter;

    public FullPlayerZenlaFenListener(LockPlayView2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.reportEventDefault(presenter.presenter.getTrackParam("fullplayer", "tjdsgb_entry", null), "tjdsgb_entry");
        Event event = new Event("kubus://function/notification/time_colsure_view_show");
        this.presenter.presenter.getPlayerContext().getEventBus().post(event);
    }

}
