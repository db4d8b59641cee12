/*
 * Wraps an AdvItem with a sequence id taken from a counter shared by all instances, so two wraps
 * of the same ad still differ.
 */
package app.expose.model;

import com.youku.oneadsdk.model.AdvItem;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 广告项封装，增加序号以区分重复的广告
 */
public class SequencedAdItem {

    /**
     * AtomicLong gives distinct ids even when constructors run on different threads; ids start at
     * 0.
     */
    public static AtomicLong idCounter = new AtomicLong(0);

    /**
     * 序列id
     */
    public long sequenceId;

    public AdvItem advItem;

    public boolean flagged;

    public SequencedAdItem(int type, String adSpaceKey, String placement, AdvItem advItem) {
        this.sequenceId = idCounter.getAndIncrement();
        this.advItem = advItem;
    }
}
