package app.node.page;

import com.youku.node.app.NodePageActivity;

import node.page.support.PresenterRegistry;

/**
 * 用来保存相关状态
 */
public class PageState {
    public boolean loaded;
    public String pageKey;
    /** The page's name for reports, worked out once by NodePageActivity.alias(). */
    public String aliasName;
    public final PresenterRegistry parserState = new PresenterRegistry();
    public final NodePageActivity activity;

    public PageState(NodePageActivity activity) {
        this.activity = activity;
    }
}
