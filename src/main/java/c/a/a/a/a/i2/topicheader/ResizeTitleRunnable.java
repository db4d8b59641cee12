package c.a.a.a.a.i2.topicheader;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Must run after layout because it reads measured edges and widths, which are all 0 before the
 * first layout pass.
 */
public class ResizeTitleRunnable implements Runnable {

    public final TopicHeaderComponent.TopicHeaderItemHolder holder;

    public ResizeTitleRunnable(TopicHeaderComponent.TopicHeaderItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Fix the subtitle to its laid-out width and let the title wrap its content within its current width
        holder.subtitleView.setMaxWidth(holder.subtitleView.getRight() - holder.titleView.getLeft());
        holder.subtitleView.setMinWidth(holder.subtitleView.getWidth());
        holder.subtitleView.getLayoutParams().width = 0;
        holder.titleView.setMaxWidth(holder.titleView.getWidth());
        holder.titleView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.titleView.requestLayout();
    }
}
