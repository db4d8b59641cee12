/*
 * Closes the current screen on click by finishing the activity held by the given viewer view.
 */
package live.room.home.grid;

import android.view.View;

import com.youku.live.laifengcontainer.wkit.ui.end.SopCastInfoForViewerView;

public class CloseClickListener implements View.OnClickListener {
    public final SopCastInfoForViewerView view;

    public CloseClickListener(SopCastInfoForViewerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.activity.finish();
    }
}
