/*
 * Forwards any click on a performer work row to that row's description view, so both views run the
 * same click handler.
 */
package app.aisearch.performer.parse;

import android.view.View;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerWorksAdapter;

/**
 * 把点击转交给描述视图
 */
public class PerformerPlayClickListener implements View.OnClickListener {
    public final PerformerWorksAdapter.PerformerWorksViewHolder holder;

    public PerformerPlayClickListener(final PerformerWorksAdapter adapter, final PerformerWorksAdapter.PerformerWorksViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // This runs the description view's click listener with that view as its argument, not the
        // view that was clicked.
        holder.descView.performClick();
    }
}
