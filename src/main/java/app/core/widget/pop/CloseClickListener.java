package app.core.widget.pop;

import android.view.View;

import com.youku.uikit.pop.GlWidgetPop;

/** Close button of the GL widget pop: the close is reported as a click, then the pop goes. */
public class CloseClickListener implements View.OnClickListener {
    public final GlWidgetPop pop;

    public CloseClickListener(GlWidgetPop pop) {
        this.pop = pop;
    }

    @Override
    public void onClick(View v) {
        pop.trackClose(false);
        pop.releaseTracking();
        pop.dismissSafely();
    }
}
