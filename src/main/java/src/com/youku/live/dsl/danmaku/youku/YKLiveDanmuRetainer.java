/*
 * Places each danmaku vertically on the renderer. fix runs once per item and walks the already
 * placed danmakus with RetainerConsumer, which records a slot to take over, the first and last
 * items it would collide with, the item with the leftmost right edge, and whether it would
 * overflow the bottom. fix turns that state into a top position and line count, either from a row
 * assigned by the plugin or by stacking below colliding items. It then hands these to the callback
 * or lays out the item itself and records it. clear() stops a running walk and empties the record.
 */
package com.youku.live.dsl.danmaku.youku;

import app.danmaku.compose.DanmakuUtils;
import app.danmaku.common.DanmakuConstants;
import danmaku.render.DanmakuRenderer;
import app.danmaku.model.VisibleDanmakuList;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.model.DanmakuIterator;
import app.login.danmaku.engine.core.renderer.layout.DanmakuFixing;
import app.danmaku.log.DanmakuLog;
import app.login.danmaku.plugin.TypesettingPluginBase;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

public class YKLiveDanmuRetainer implements DanmakuFixing.Retainer {

    /**
     * Told about a danmaku that was meant to show at once but was not shown when the callback took
     * over placement; clear() drops it.
     */
    private SkipListener mSkipListener;
    /**
     * Reused for every walk; fix sets its disp and drawItem and reads its findings back through
     * result().
     */
    private RetainerConsumer mConsumer = new RetainerConsumer();
    /**
     * The danmakus placed so far; fix walks it and adds each newly placed item.
     */
    private DanmakuIterator mVisibleDanmakus = new DanmakuIterator(1, false);
    /**
     * Set by clear() so that accept ends any walk in progress; fix resets it before starting its
     * own walk.
     */
    public boolean mCancelFixingFlag = false;
    /**
     * Row height before scaling; with a rowScale of 1.5 a row is 54 high.
     */
    private static final int YKL_DANMAKU_LINE_HEIGHT = 36;
    private TypesettingPluginBase mDanmakuSettingPlugin;

    public YKLiveDanmuRetainer(TypesettingPluginBase plugin) {
        this.mDanmakuSettingPlugin = plugin;
    }

    /**
     * Returns -1 when there is no plugin, and fix then filters out any item that asks for an
     * assigned row.
     */
    private int assignRowForDanmakuInfo(BaseDanmaku danmaku) {
        if (this.mDanmakuSettingPlugin != null) {
            return this.mDanmakuSettingPlugin.assignRowForDanmakuInfo(danmaku);
        }
        return -1;
    }

    private float getLineHeight(BaseDanmaku danmaku) {
        return YKL_DANMAKU_LINE_HEIGHT * DanmakuConstants.rowScale;
    }

    @Override
    public void clear() {
        this.mCancelFixingFlag = true;
        this.mVisibleDanmakus.clear();
        this.mSkipListener = null;
    }

    /**
     * The top edge is 0, so every placement is measured from the top of the renderer.
     */
    public float getDispTopEdge(BaseDanmaku drawItem, DanmakuRenderer disp) {
        return 0;
    }

    public boolean isOutVerticalEdge(boolean overwriteInsert, BaseDanmaku drawItem,
                                     DanmakuRenderer disp, float lineTop, BaseDanmaku firstItem, BaseDanmaku lastItem) {
        // Out of bounds if the line starts above the top, if the first visible item starts below
        // the top (room is left above), or if the bottom passes the renderer height: top 90, paint
        // height 40, height 120 gives 130 > 120.
        return lineTop < getDispTopEdge(drawItem, disp)
                || (firstItem != null && firstItem.getTop() > getDispTopEdge(drawItem, disp))
                || (lineTop + drawItem.paintHeight > ((CacheRenderer) disp).height);
    }

    @Override
    public void fix(BaseDanmaku drawItem, DanmakuRenderer disp, DanmakuFixing.FixCallback callback) {
        if (drawItem.isOutside()) {
            return;
        }
        int lines = 0;
        int insertOrder = 0;
        boolean outEdge = false;
        BaseDanmaku insertItem = null;
        BaseDanmaku firstItem = null;
        BaseDanmaku lastItem = null;
        BaseDanmaku minRightRow = null;
        boolean overwriteInsert = false;
        float topPos = getDispTopEdge(drawItem, disp);
        boolean willHit = false;
        // Only an item not yet shown is searched for a place; one already shown keeps its top.
        boolean shown = drawItem.isShown();
        if (!shown && !mVisibleDanmakus.isEmpty()) {
            willHit = true;
        }
        if (!shown) {
            // Resets the flag so that an earlier clear() does not end this walk at its first step.
            mCancelFixingFlag = false;
            RetainerConsumer consumer = mConsumer;
            consumer.disp = disp;
            consumer.drawItem = drawItem;
            mVisibleDanmakus.iterate(consumer);

            YKLiveRetainerState state = mConsumer.result();
            if (state != null) {
                lines = state.lines;
                insertItem = state.insertItem;
                firstItem = state.firstItem;
                lastItem = state.lastItem;
                minRightRow = state.minRightRow;
                overwriteInsert = state.overwriteInsert;
                shown = state.shown;
                willHit = state.willHit;
            }
            // Assigned-row mode: the row comes from the plugin unless the walk found a slot to
            // take over.
            if (drawItem.mAssignRow) {
                if (null == insertItem) {
                    lines = assignRowForDanmakuInfo(drawItem);
                    if (lines == -1) {
                        drawItem.isFilter = true;
                        drawItem.setVisibility(false);
                        return;
                    }
                    // The walk found that this row would overflow the bottom and an item is
                    // already there, so the new item is filtered out.
                    if (overwriteInsert && lastItem != null) {
                        drawItem.isFilter = true;
                        drawItem.setVisibility(false);
                        return;
                    } else {
                        // Example: row 2 with rowScale 1 gives a top of 72.
                        topPos = lines * getLineHeight(drawItem);
                        shown = false;
                        insertOrder = 1;
                        insertItem = null;
                    }
                } else {
                    // A slot was found: reuse the top of the last colliding item, or else that of
                    // the slot's item.
                    topPos = (null != lastItem) ? lastItem.getTop() : insertItem.getTop();
                    if (insertItem != drawItem) {
                        shown = false;
                    } else {
                        insertItem = null;
                        insertOrder = 1;
                    }
                }
            } else {

                if (null != insertItem) {
                    // Free mode, tried in order: below the last colliding item or into the found
                    // slot, over the row with the leftmost right edge on overflow, below the last
                    // colliding item, at the first item's top, or at the top edge.
                    topPos = (null != lastItem) ? lastItem.getBottom() : insertItem.getTop();
                    if (insertItem != drawItem) {
                        shown = false;
                    } else {
                        insertItem = null;
                    }
                    insertOrder = 1;
                } else if (overwriteInsert && minRightRow != null) {
                    topPos = minRightRow.getTop();
                    shown = false;
                    insertItem = null;
                } else if ((null != lastItem)) {
                    topPos = lastItem.getBottom();
                    willHit = false;
                    insertOrder = 1;
                    insertItem = null;
                } else if ((null != firstItem)) {
                    topPos = firstItem.getTop();
                    insertOrder = 1;
                    shown = false;
                    insertItem = firstItem;
                } else {
                    topPos = getDispTopEdge(drawItem, disp);
                    insertOrder = 1;
                    insertItem = null;
                }
            }
            if (lines != -1) {
                if (insertOrder != 0 && isOutVerticalEdge(overwriteInsert, drawItem, disp, topPos, firstItem, lastItem)) {
                    outEdge = true;
                }
                if (outEdge) {
                    topPos = getDispTopEdge(drawItem, disp);
                    lines = 1;
                    willHit = true;
                } else {
                    // A replaced item was counted during the walk, so the line count drops by one.
                    lines = (insertItem != null) ? (lines - 1) : lines;
                }
                // An item placed at the top edge is treated as new, so it is added to the visible
                // list below.
                if (topPos == getDispTopEdge(drawItem, disp)) {
                    shown = false;
                }
            }
        }
        // When the callback handles placement, no layout is done here and the visible list is left
        // unchanged.
        if (callback != null && callback.handleFix(drawItem, topPos, lines, willHit)) {
            Object tag = drawItem.tag;
            IDanmakuData tagData = (IDanmakuData)tag;
            if (tagData == null) {
                return;
            }
            if (!shown && tagData.isShowImmediately() && mSkipListener != null) {
                mSkipListener.onSkipped(drawItem);
            }
            return;
        }
        if (outEdge) {
            if (DanmakuLog.DEBUG) {
                String info = new StringBuilder().append("text=").append((Object) drawItem.text).toString();
            }
            // An out-of-bounds item with priority below 2 resets all state through clear(), which
            // also drops the skip listener.
            if (drawItem.priority < 2) {
                clear();
            }
        }

        // Keeps the item's left and applies the computed top.
        drawItem.layout(disp, drawItem.getLeft(), topPos);
        if (!shown) {
            // a danmaku placed over the edge with priority is not kept in the visible list
            if (outEdge && drawItem.priority > 0) {
                return;
            }
            // The replaced item, possibly null, gives way to the new one.
            this.mVisibleDanmakus.remove(insertItem);
            this.mVisibleDanmakus.add(drawItem);
        }
    }

    /**
     * Applied to each visible danmaku in turn; accept returns 1 to stop and 0 to go on, and the
     * fields keep what was found.
     */
    public class RetainerConsumer extends VisibleDanmakuList.DanmakuFilter<BaseDanmaku, YKLiveRetainerState> {

        public DanmakuRenderer disp;
        public int lines = 0;
        public BaseDanmaku insertItem = null;
        public BaseDanmaku firstItem = null;
        public BaseDanmaku lastItem = null;
        public BaseDanmaku minRightRow = null;
        public BaseDanmaku drawItem = null;
        public boolean overwriteInsert = false;
        public boolean shown = false;
        public boolean willHit = false;

        // returns 1 to stop iterating, 0 to go on with the next item
        @Override
        public int accept(BaseDanmaku danmaku) {
            if (mCancelFixingFlag)
                return 1;

            // The tag checked is the item being placed, not the visited one, so a missing tag
            // stops the walk at once.
            Object tag = drawItem.tag;
            IDanmakuData tagData = (IDanmakuData)tag;
            if (tagData == null) {
                return 1;
            }
            if (drawItem.mAssignRow) {
                // Assigned-row mode takes the row from the visited item's top, e.g. top 72 with
                // line height 36 gives 2; free mode counts visited items.
                lines = (int)(danmaku.getTop() / getLineHeight(drawItem));
            } else {
                lines++;
            }
            // The item is already in the list, so it keeps its own slot and counts as shown.
            if (danmaku == drawItem) {
                insertItem = danmaku;
                lastItem = null;
                shown = true;
                willHit = false;
                return 1;
            }
            if (null == firstItem) {
                firstItem = danmaku;
            }
            if (drawItem.mAssignRow) {
                int assignRow = assignRowForDanmakuInfo(drawItem);
                // Overflow: the visited item fits, yet the new item at its top, plus any extra
                // style height, would pass the bottom; e.g. height 120, top 90, new height 40
                // gives 130.
                if (assignRow != -1 && (danmaku.getTop() + danmaku.paintHeight) <= ((CacheRenderer)disp).height &&
                        (danmaku.getTop() + drawItem.paintHeight + (drawItem.mExtraStyle != null ? drawItem.mExtraStyle.getExtraHeight() : 0)) > ((CacheRenderer)disp).height) {
                    overwriteInsert = true;
                    lines = assignRow;
                    lastItem = danmaku;
                    return 1;
                } else {
                    // Same row as assigned and no collision by the auto-stop test, so this item's
                    // slot is taken; willHit keeps the test result.
                    if (assignRow != -1 && assignRow == lines
                            && !(willHit = DanmakuUtils.willHitAutoStop(disp, danmaku, drawItem, drawItem.getTimer().currentTime))) {
                        insertItem = danmaku;
                        return 1;
                    }
                    return 0;
                }
            } else if ((danmaku.getTop() + drawItem.paintHeight) > ((CacheRenderer)disp).height) {
                overwriteInsert = true;
                return 1;
            } else {
                if (minRightRow == null) {
                    minRightRow = danmaku;
                } else {
                    // Keeps the item with the smallest right edge; on a tie the later one wins.
                    if (minRightRow.getRight() >= danmaku.getRight()) {
                        minRightRow = danmaku;
                    }
                }
            }
            // A collision within the new item's duration makes this the last colliding item and
            // the walk goes on; without one, its slot is taken.
            if (willHit = DanmakuUtils.willHitWithRange(disp, danmaku, drawItem, drawItem.getDuration(), drawItem.getTimer().currentTime)) {
                lastItem = danmaku;
                return 0;
            }
            insertItem = danmaku;
            return 1;

        }

        @Override
        public void before() {
            // Resets the findings but not disp or drawItem, which fix sets.
            lines = 0;
            firstItem = null;
            insertItem = null;
            lastItem = null;
            minRightRow = null;
            willHit = false;
            shown = false;
            overwriteInsert = false;
        }

        @Override
        public YKLiveRetainerState result() {
            // A fresh object, so a later walk does not change what fix has read.
            YKLiveRetainerState state = new YKLiveRetainerState();
            state.lines = lines;
            state.firstItem = firstItem;
            state.insertItem = insertItem;
            state.lastItem = lastItem;
            state.minRightRow = minRightRow;
            state.overwriteInsert = overwriteInsert;
            state.shown = shown;
            state.willHit = willHit;
            return state;
        }
    }

    public void setSkipListener(SkipListener listener) {
        mSkipListener = listener;
    }

    public interface SkipListener {
        void onSkipped(BaseDanmaku danmaku);
    }

}
