package app.shake;

import com.yunos.tvhelper.ui.trunk.control.view.ControlFullPanelFunctionsView;

/**
 * Takes the danmaku guide bubble of a control panel off the window (posted with the guide's
 * display time).
 */
public class DanmaBubbleDismissTask implements Runnable {
    public final ControlFullPanelFunctionsView view;

    public DanmaBubbleDismissTask(ControlFullPanelFunctionsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.funcGrid != null) {
            view.funcGrid.dismissBubble();
        }
    }
}
