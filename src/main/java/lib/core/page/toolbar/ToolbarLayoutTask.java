package lib.core.page.toolbar;

import android.view.View;

/** Lays a toolbar out again once its new title is set. */
public class ToolbarLayoutTask implements Runnable {
    public final View toolbar;

    public ToolbarLayoutTask(View toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void run() {
        toolbar.requestLayout();
    }
}
