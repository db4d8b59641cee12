package com.youku.live.dsl.danmaku.youku;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/**
 * What one scan of the live room's visible danmaku found for a new danmaku (YKLiveDanmuRetainer):
 * the row count, the item to take the place of, the first and last items met, the row whose right
 * edge is smallest, and the flags of the scan.
 */
public class YKLiveRetainerState {
    public int lines;
    public BaseDanmaku insertItem;
    public BaseDanmaku firstItem;
    public BaseDanmaku lastItem;
    public BaseDanmaku minRightRow;
    public boolean overwriteInsert;
    public boolean shown;
    public boolean willHit;
}
