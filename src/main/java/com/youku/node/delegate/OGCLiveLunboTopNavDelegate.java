/*
 * Inspects a live-channel response before it is shown and resets page styling according to its top
 * navigation. interceptResponse expects a Pair whose second value is the page Node. It follows
 * only the first child at each level: page, then a feeds node whose nodeKey must be "LIVE", then a
 * container, the live header and its first header. If that first header is missing or of another
 * type, the feeds node's style data is cleared. If it matches and the fragment is visible, the
 * page style map is cleared and a null style map is applied on the activity's CssStyleManager.
 */
package com.youku.node.delegate;

import android.app.Activity;
import android.util.Pair;

import shared.base.style.StyleManager;
import shared.base.style.css.CssStyleManager;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

public class OGCLiveLunboTopNavDelegate extends BasicDelegate {
    /**
     * 协议对象是否有孩子
     */
    public final boolean hasChildren(Node _node) {
        // False for a null node, a null children list or an empty one.
        return null != _node && null != _node.children && !_node.children.isEmpty();
    }

    /**
     * 拦截OGC子tab返回的协议 返回值的数据结构是 {
     * LIVE（顶部一级容器）|
     * |      LIVE_FEEDS_CONTAINER(马甲包容器)|
     * |      |     LIVE_HEADER 顶部导航tab|
     * |      |     |    顶部tab刷新区域 |
     * |      |     |     |    OGC资源区需要他的子tab的名字，不需要标准数据
     * }
     * <p>
     * 默认会带有顶部导航栏和底部资源区 */
    @Subscribe(eventType = {"ON_LIVE_CHANNEL_INTERCEPT_RESPONSE"})
    public void interceptResponse(Event event) {
        // Payloads of any other shape are ignored without effect.
        if (null == event
                || null == event.data
                || !(event.data instanceof Pair)
                ) {
            return;
        }
        Pair pair = (Pair) event.data;
        Object value = pair.second;
        if (!(value instanceof Node)) {
            return;
        }

        //1. 对协议进行遍历
        Node pageNode = (Node) value;

        //第一层协议孩子
        if (!hasChildren(pageNode)) {
            return;
        }

        Node feedsNode = pageNode.children.get(0);
        if (!hasChildren(feedsNode)) {
            return;
        }

        //过滤非LIVE协议
        if(null == feedsNode.getData() || !"LIVE".equalsIgnoreCase(
                feedsNode.getData().getString("nodeKey")
        )){
            return;
        }

        Node feedsContainerNode = feedsNode.children.get(0);
        if (!hasChildren(feedsContainerNode)) {
            return;
        }

        //顶部导航协议
        Node liveHeaderNode = feedsContainerNode.children.get(0);
        if (!hasChildren(liveHeaderNode)) {
            return;
        }

        Node firstHeaderNode = liveHeaderNode.children.get(0);
        // Branch taken when the first header is null, has no data, or its type differs from the
        // one number this code accepts.
        if (null == firstHeaderNode
                || null == firstHeaderNode.getData()
                || firstHeaderNode.type != 17512
                ) {
            //清理掉活动tab top背景
            if(null != feedsNode.style
                && null != feedsNode.style.data
                && !feedsNode.style.data.isEmpty()
            ){
                feedsNode.style.data.clear();
            }

            return;
        }

        // A hidden fragment, or one without a page style map, leaves all styling untouched.
        if (null != this.mGenericFragment
                && this.mGenericFragment.isFragmentVisible()
                && null != this.mGenericFragment.getPageContext()
                && null != this.mGenericFragment.getPageContext().getStyle()
        ) {
            this.mGenericFragment.getPageContext().getStyle().clear();

            final Activity activity = this.mGenericFragment.getPageContext().getActivity();

            if (activity instanceof GenericActivity
                    && null != this.mGenericFragment.getPageContext().getUIHandler()) {
                // Posted with zero delay, so the style reset runs on the UI handler after the
                // current message finishes; the cast assumes the style manager is a
                // CssStyleManager.
                this.mGenericFragment.getPageContext().getUIHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StyleManager styleManager = ((GenericActivity) activity).getStyleManager();
                        if (null != styleManager) {
                            ((CssStyleManager) styleManager).applyStyleMap(null);
                        }
                    }
                }, 0);
            }

        }

    }
}
