/*
 * Declares a chat service component that exposes a chat input controller and accepts one through a
 * setter, alongside the lifecycle callbacks it re-declares from ServiceComponent.
 */
package com.youku.ykletuslook.chat.service;

import app.chat.input.ChatInputController;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceComponent;
import app.core.service.base.ServiceHost;

public interface LetUsChatMsgListService extends ServiceComponent {

    ChatInputController getIChatInputPanelPresenter();

    @Override
    String getServiceName();

    @Override
    void onServiceAttached(ServiceHost host, ServiceAttachParams attachParams);

    @Override
    void onServiceWillDetach();

    void setChatInputPanelView(ChatInputController chatInputController);
}
