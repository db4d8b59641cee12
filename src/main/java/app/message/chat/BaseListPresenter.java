/*
 * Holds the state shared by the list presenters: context, data listener, an optional action view,
 * a numeric load state and a lazily created PageState. load simply forwards to refresh. loadMore
 * and update do nothing and hasNext is false unless a subclass overrides them. getPageNum reports
 * 1 until a page object exists.
 */
package app.message.chat;

import android.content.Context;

import app.core.message.action.ChatActionListener;
import app.paging.ListPresenter;
import app.paging.PageState;
import app.paging.view.ListDataListener;

/**
 * 会话/好友列表基础的Presenter
 */
public class BaseListPresenter implements ListPresenter {
    public Context context;
    public ListDataListener listener;
    public ChatActionListener view;

    // 1: idle or completed, 2: loading, 3: failed
    public int state = 1;
    public PageState page;

    public BaseListPresenter(Context context, ListDataListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Creates page 1 with size 10 on first use; subclasses that override it can pick another size.
     */
    public synchronized PageState getPage() {
        if (page == null) {
            page = new PageState(1, 10);
        }
        return page;
    }

    public boolean isLoading() {
        return state == 2;
    }

    /** Loads the first page; by default the same as refresh. */
    public void load(Object... params) {
        refresh(params);
    }

    @Override
    public void loadMore(Object... params) {

    }

    @Override
    public void update(Object... extra) {

    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public int getPageNum() {
        return page != null ? page.pageNum : 1;
    }
}
