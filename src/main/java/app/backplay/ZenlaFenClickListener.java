/*
 * Click handler for the small-player timer-close entry. It reports a tracking event from the
 * presenter's "smallplayer" track parameters, then posts a show event on the player's event bus.
 * In local player mode it posts the function timer-closure view event, and otherwise the zenlaFen
 * time-closure dialog event.
 */
package app.backplay;

import android.view.View;

import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;

public class ZenlaFenClickListener implements View.OnClickListener {

    public final LockPlayView2 presenter;

    public ZenlaFenClickListener(LockPlayView2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.reportEventDefault(presenter.presenter.getTrackParam("smallplayer", "tjdsgb_entry", "show_content"), "tjdsgb_entry");
        if (ModeManager.isInLocalPlayerMode(presenter.presenter.getPlayerContext())) {
            Event event = new Event("kubus://function/notification/time_colsure_view_show");
            presenter.presenter.getPlayerContext().getEventBus().post(event);
        } else {
            Event event = new Event("kubus://zenlaFen/notification/time_closure_dialog_show");
            presenter.presenter.getPlayerContext().getEventBus().post(event);
        }
    }
}
