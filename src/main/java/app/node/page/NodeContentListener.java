package app.node.page;

import com.youku.arch.v2.core.Node;

import cms.callback.ResponseListener;

/**
 * cms数据加载监听
 */
public interface NodeContentListener extends ResponseListener {
    /**
     * 刷新UI
     *
     * @param node 刷新的组件树
     */
    void onNodeUpdated(Node node);
}
