/*
 * When run, shows the view's layer for a named state. Text that is null or empty selects the
 * "fail" state instead, so a missing status still shows a layer.
 */
package app.evnelor.interactive;

import android.text.TextUtils;

import com.youku.evnelor.view.interactive.EvneLorInteractiveFullScreenView;

public class ShowStatusRunnable implements Runnable{
    public final EvneLorInteractiveFullScreenView view;
    public final String text;

    public ShowStatusRunnable(EvneLorInteractiveFullScreenView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(text)) {
            EvneLorInteractiveFullScreenView.showLayerForState(view, "fail");
        } else {
            EvneLorInteractiveFullScreenView.showLayerForState(view, text);
        }
    }
}
