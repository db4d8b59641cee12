package app.video.comment.player.scroll.core.component;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.autoscroll.AutoScrollController;
import app.video.comment.player.scroll.core.layout.SmoothLinearLayoutManager;

import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Told by the comment list's layout manager when a layout pass has finished. On the first pass
 * with cards for its video it lays out the slide-in phase of the auto scroll: the comment container
 * is moved down so that only the first card shows at the bottom of the container (containerHeight
 * px high), and each following card that fits is one upward step of the controller (itemPositions,
 * with the first card's height as the step reference). Then the layout stage is ready.
 */
public class ScrollCallback {
    public final ScrollPausableHost host;
    public final int containerHeight;
    public final String vid;
    public boolean measured;

    public ScrollCallback(ScrollPausableHost host, int containerHeight, String vid) {
        this.host = host;
        this.containerHeight = containerHeight;
        this.vid = vid;
    }

    public void onLayoutCompleted(SmoothLinearLayoutManager layoutManager) {
        if (measured || host.released.get() || layoutManager.getChildCount() <= 0) {
            return;
        }
        if (!(host.autoScroller instanceof AutoScrollController)) {
            return;
        }
        View first = layoutManager.getChildAt(0);
        if (first == null || first.getHeight() <= 0) {
            return;
        }
        measured = true;
        AutoScrollController controller = (AutoScrollController) host.autoScroller;
        int gap = host.spacing * 2;
        int offset = Math.max(containerHeight - (first.getBottom() + gap), 0);
        List<Integer> steps = new ArrayList<>();
        int left = offset;
        for (int i = 1; i < layoutManager.getChildCount() && left > 0; i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                break;
            }
            int step = Math.min(child.getHeight() + gap, left);
            steps.add(step);
            left -= step;
        }
        ViewGroup group = controller.groupRef == null ? null : controller.groupRef.get();
        if (group != null) {
            group.animate().cancel();
            group.setTranslationY(offset - left);
        }
        controller.itemHeight = first.getHeight();
        controller.itemPositions = steps;
        controller.currentIndex = 0;
        TLog.logd("SCD", host.tag + "::onLayoutCompleted vid = " + vid + ", offset = " + offset + ", steps = " + steps);
        controller.triggerAutoScroll(vid, 2);
    }
}
