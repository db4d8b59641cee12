package app.core.child.feature.playlist.detail;

import android.view.View;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.phone.child.modules.play_list.ChildPlaylistDetailActivity;
import com.youku.phone.child.modules.play_list.dto.PlayListDetailPageDTO;

/**
 * The add button of the film-list detail page: a logged-out user is asked to log in; otherwise
 * the film list's added state flips, the button shows it, and the pages listening for
 * "event_child_film_list_add_status_changed" (the "my film list" page) load again.
 */
public class AddButtonClickListener implements View.OnClickListener {

    public final ChildPlaylistDetailActivity activity;

    public AddButtonClickListener(ChildPlaylistDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isLogIn()) {
            activity.login();
            return;
        }
        PlayListDetailPageDTO dto = activity.getPageDTO();
        if (dto == null || dto.pageHeadInfo == null) {
            return;
        }
        dto.pageHeadInfo.added = !dto.pageHeadInfo.added;
        activity.updateAddButton();
        EventBus bus = EventBus.getDefault();
        if (bus != null) {
            bus.post(new Event("event_child_film_list_add_status_changed"));
        }
    }
}
