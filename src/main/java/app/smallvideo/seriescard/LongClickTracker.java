/*
 * Long-click listener that sends a GaiaX event carrying its fixed label to the given event
 * listener.
 */
package app.smallvideo.seriescard;

import android.view.View;

import com.youku.gaiax.GaiaX;

import app.youku.gaiax.event.model.AlveNiaEvent;

/**
 * 长按时向GaiaX发送事件
 */
public class LongClickTracker implements View.OnLongClickListener {
    public final String label;
    public final GaiaX.d_2 eventListener;

    public LongClickTracker(AdCardViewImpl cardView, String label, GaiaX.d_2 eventListener) {
        this.label = label;
        this.eventListener = eventListener;
    }

    @Override
    public boolean onLongClick(View view) {
        AlveNiaEvent alveNiaEvent = new AlveNiaEvent();
        alveNiaEvent.label = label;
        eventListener.onEvent(alveNiaEvent);

        // Returning false leaves the long click unconsumed, so the view's default long-click
        // handling may still run.
        return false;
    }
}
