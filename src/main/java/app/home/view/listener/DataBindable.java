/*
 * Lets a view accept a data object and a chat action listener.
 */
package app.home.view.listener;

import app.core.message.action.ChatActionListener;

/**
 * 数据绑定接口
 */
public interface DataBindable {
    void bindData(final Object data);

    void setListener(final ChatActionListener listener);
}
