package app.danmaku.model;

import android.util.SparseArray;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.List;

/**
 * Danmaku of one minute grouped by the second of the video they play at; count is how many there
 * are in all the groups.
 */
public class DanmakuGroup {
    public final int minute;
    public final SparseArray<List<BaseDanmaku>> groups = new SparseArray<>();
    public int count;

    public DanmakuGroup(int minute) {
        this.minute = minute;
    }
}
