/*
 * Pairs a BarrageListView.ItemHolder with a BaseDanmaku as an InteractApi.Callback. Both are fixed
 * at construction and exposed as public final fields.
 */
package danmu.settings.listener;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.interact.plugin.setting.view.BarrageListView;

import danmaku.interact.api.InteractApi;

/**
 * 弹幕项回调，持有弹幕列表项和弹幕
 */
public class DanmakuItemHolder implements InteractApi.Callback {
    public final BarrageListView.ItemHolder item;
    public final BaseDanmaku danmaku;

    /**
     * 构造函数
     * @param item 弹幕列表项
     * @param danmaku 弹幕内容
     */
    public DanmakuItemHolder(BarrageListView.ItemHolder item, BaseDanmaku danmaku) {
        this.item = item;
        this.danmaku = danmaku;
    }
}
