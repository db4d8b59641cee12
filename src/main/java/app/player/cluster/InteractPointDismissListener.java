/*
 * A PopupWindow dismiss listener whose constructor ignores its argument and whose onDismiss does
 * nothing.
 */
package app.player.cluster;

import android.widget.PopupWindow;

import com.youku.player2.plugin.fullscreenplaycontorl.ScenarioInteractPointView;

public class InteractPointDismissListener implements PopupWindow.OnDismissListener {
    public InteractPointDismissListener(ScenarioInteractPointView view) {
    }

    @Override
    public void onDismiss() {
    }
}
