/*
 * Implements the chat message list service with no behaviour: both getters return null and the
 * attach, detach and setter calls do nothing. Callers must handle a null input controller and a
 * null service name.
 */
package chat.service;

import app.chat.input.ChatInputController;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceHost;

import com.youku.ykletuslook.chat.service.LetUsChatMsgListService;

public class ChatMsgListServiceStub implements LetUsChatMsgListService {
    @Override
    public ChatInputController getIChatInputPanelPresenter() {
        return null;
    }

    @Override
    public String getServiceName() {
        return null;
    }

    @Override
    public void onServiceAttached(ServiceHost container, ServiceAttachParams params) {

    }

    @Override
    public void onServiceWillDetach() {

    }

    @Override
    public void setChatInputPanelView(ChatInputController presenter) {

    }
}
