/*
 * Applies a progress value to a corner guide holder. Only a crossing from below 100 to 100 or more
 * recolors the ring, shows the tips, and calls showTimeLayout when the time layout is shifted on
 * X. For example, 80 to 100 triggers this, and 100 to 100 does not.
 */
package app.smallvideo.seriescard;

import android.graphics.Color;
import android.view.View;

public class ProgressUpdater implements Runnable {
    public final CornerGuideHolder holder;
    public final float v;

    public ProgressUpdater(CornerGuideHolder holder, float v) {
        this.holder = holder;
        this.v = v;
    }

    @Override
    public void run() {
        if (holder.progress < 100f && v >= 100f) {
            holder.timeProgress.setOuterColor(Color.parseColor("#ffd600"));
            holder.timeTips.setVisibility(View.VISIBLE);
            if (holder.timeExpandLayout != null
                    && holder.timeExpandLayout.getTranslationX() != 0) {
                holder.showTimeLayout();
            }
        }
        // Stored before drawing, so the next run compares against this value.
        holder.progress = v;
        holder.timeProgress.setProgress(holder.progress);
    }
}
