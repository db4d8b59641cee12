/*
 * Removes the pending receiving-message entry from the space page's chat panel when run; if the
 * panel adapter is not set yet, the run does nothing.
 */
package app.elralor.view;

import com.youku.virtuallover.SpacePresenter;

import app.elralor.view.listener.ChatAdapter;

/** 单聊空间页通知运行器 */
public final class SpaceNotifyRunnable implements Runnable {

    /** 单聊空间页展示器 */
    public final SpacePresenter presenter;

    /** 构造函数 */
    public SpaceNotifyRunnable(SpacePresenter presenter) {this.presenter = presenter;}

    @Override
    public final void run() {
        ChatAdapter chatAdapter = presenter.view.panelHelper;
        if(chatAdapter != null) chatAdapter.removeReceivingMessage();
    }
}
