/*
 * Applies the shared static cover height to one view holder's cover image and asks for a new
 * layout. A height of zero or less leaves the cover's layout untouched.
 */
package app.player.fullscreen.recommend;

public class CoverHeightTask implements Runnable {
    public final RecommendAdapter.RecommendViewHolder2 holder;

    public CoverHeightTask(RecommendAdapter.RecommendViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (RecommendAdapter.RecommendViewHolder2.coverHeight > 0) {
            holder.cover.getLayoutParams().height = RecommendAdapter.RecommendViewHolder2.coverHeight;
            holder.cover.requestLayout();
        }
    }
}
