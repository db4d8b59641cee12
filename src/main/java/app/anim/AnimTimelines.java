/*
 * Sorts timeline nodes, moves each start to at least the previous node's end, then drops nodes
 * left with no duration; the list must be mutable.
 */
package app.anim;

import com.alimm.anim.model.AnimatableTimeConfig;
import com.alimm.anim.utils.AnimatorConfigComparator;

import java.util.Collections;
import java.util.List;

public class AnimTimelines {
    public static void normalizeTimeline(List<? extends AnimatableTimeConfig> config) {
        if (config == null || config.size() <= 1) {
            return;
        }

        // 1. 按startTime排序
        Collections.sort(config, new AnimatorConfigComparator());

        // 2. 调整后面的startTime，使之不小于前一个endTime
        for (int i = 1, index = config.size() - 1; i <= index; i++) {
            AnimatableTimeConfig cur = config.get(i);
            AnimatableTimeConfig pre = config.get(i - 1);
            if (cur.getStartTime() < pre.getEndTime()) {
                // Example: [0,100] followed by [50,80] moves the second node's start to 100, so
                // step 3 removes it.
                cur.setStartTime(pre.getEndTime());
            }
        }

        // 3. 移除startTime >= endTime的节点
        for (int i = config.size() - 1; i >= 0; i--) {
            AnimatableTimeConfig cur = config.get(i);
            if (cur.getStartTime() >= cur.getEndTime()) {
                config.remove(i);
            }
        }
    }
}
