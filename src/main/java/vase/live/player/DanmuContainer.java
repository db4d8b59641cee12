/*
 * Keeps a process-wide DanmuContainer that remembers the current danmu view group and play
 * context. bind schedules the danmu list to be built from the context's "chatLists" data.
 */
package vase.live.player;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;

import app.core.arch.item.ComponentItem;

public class DanmuContainer {

    /**
     * 单例弹幕操作
     */
    public static class InstanceHolder {
        /**
         * Uses the holder-class idiom: the instance is created when InstanceHolder is first
         * touched, and the private constructor keeps it the only one.
         */
        public static final DanmuContainer instance = new DanmuContainer();
    }

    private DanmuContainer() {

    }

    public ViewGroup container;
    public ComponentItem playContext;

    /**
     * 绑定播放上下文
     *
     * @param container    组件弹幕容器
     * @param playContext2 播放上下文
     */
    public void bind(ViewGroup container, ComponentItem playContext2) {
        // Both fields are stored before the null check. Binding a null container therefore still
        // replaces the previous state, which AddDanmuRunnable and ClearDanmuRunnable read.
        this.container = container;
        this.playContext = playContext2;
        if (container == null || container.getContext() == null) {
            return;
        }
        if (this.playContext != null && this.playContext.getProperty() != null && this.playContext.getProperty().data != null) {
            JSONArray danmus = this.playContext.getProperty().data.getJSONArray("chatLists");
            // A missing or empty "chatLists" array posts nothing. The list is built later on the
            // container's UI thread through View.post.
            if (danmus != null && !danmus.isEmpty()) {
                // execute list add danmu
                container.post(new AddDanmuRunnable(this, danmus));
            }
        }
    }

}
