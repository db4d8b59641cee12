/*
 * Adds one chat message to the space page's chat panel and then runs a completion action; it is a
 * Runnable so the update can be posted.
 */
package app.elralor.view;

import com.alibaba.fastjson.JSONObject;
import com.youku.virtuallover.SpacePresenter;

import app.elralor.view.listener.ChatAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** 单聊空间页聊天历史运行器 */
public final class SpaceChatHistoryRunnable implements Runnable {

    /** 单聊空间页展示器 */
    public final SpacePresenter presenter;

    /** 单聊消息 */
    public final JSONObject object;

    /** 完毕行为 */
    public final Function0<Unit> onDone;

    /** 构造函数 */
    public SpaceChatHistoryRunnable(SpacePresenter presenter, JSONObject object, Function0<Unit> onDone) {
        this.presenter = presenter;
        this.object = object;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        ChatAdapter chatAdapter = presenter.view.panelHelper;
        // With no panel adapter the message is dropped, but onDone still runs, so the caller's
        // follow-up happens either way.
        if(chatAdapter != null) chatAdapter.addMessage(object, true);
        onDone.invoke();
    }
}
