package app.core.im.base.accs;

import com.youku.yktalk.sdk.base.api.accs.model.AccsResponse;
import com.youku.yktalk.sdk.base.api.accs.model.ActionChatData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionMessageData;
import com.youku.yktalk.sdk.base.api.accs.model.ActionOperateMessageData;

import im.accs.dispatch.AccsListener;

import java.util.List;

/**
 * An ACCS listener that ignores every kind of push it does not override; subclasses say which
 * keys they want.
 */
public abstract class AccsBaseListener implements AccsListener {
    @Override
    public abstract List<String> getAccsMsgKeys();

    @Override
    public void onMessage(ActionMessageData data) {
    }

    @Override
    public void onChat(ActionChatData data) {
    }

    @Override
    public void onOperateMessage(ActionOperateMessageData data) {
    }

    @Override
    public void onAccsResponse(List<AccsResponse> list) {
    }
}
