package app.vic.danmaku.sort;

import com.youku.vic.bizmodules.face.po.BubblePO;

import java.util.Comparator;

/** Orders danmaku bubbles by the video time they show at, earliest first; nulls last. */
public class BubbleComparator implements Comparator<BubblePO> {

    @Override
    public int compare(BubblePO a, BubblePO b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? 1 : -1);
        }
        return Long.compare(a.getPlayAt(), b.getPlayAt());
    }
}
