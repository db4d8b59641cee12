package app.core.child.feature.playlist.view;

import android.view.View;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.phone.child.modules.play_list.base.ChildPlayListBaseActivity;

/**
 * The manage button of the "my film list" page: a logged-out user is asked to log in; otherwise
 * the film-list cards are told to switch to managing ("event_child_film_list_manage").
 */
public class ManageClickListener implements View.OnClickListener {

    public final ChildPlayListBaseActivity activity;

    public ManageClickListener(ChildPlayListBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isLogIn()) {
            activity.login();
            return;
        }
        EventBus bus = EventBus.getDefault();
        if (bus != null) {
            bus.post(new Event("event_child_film_list_manage"));
        }
    }
}
