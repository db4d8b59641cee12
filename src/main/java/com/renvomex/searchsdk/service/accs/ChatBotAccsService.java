package com.renvomex.searchsdk.service.accs;

import chat.pageload.ChatStore;

import com.taobao.accs.base.TaoBaseService;

/**
 * The ACCS service of the chat bot ("YK_ChatBot", registered by AccsTLogTask): hands its traffic
 * to the chat pages through ChatStore.
 */
public class ChatBotAccsService extends TaoBaseService {
    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo info) {
        ChatStore.Holder.INSTANCE.onBind(serviceId, errorCode, info);
    }

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo info) {
        ChatStore.Holder.INSTANCE.onData(serviceId, dataId, data, info);
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo info) {
        ChatStore.Holder.INSTANCE.onResponse(serviceId, dataId, errorCode, response, info);
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo info) {
        ChatStore.Holder.INSTANCE.onSendData(serviceId, dataId, errorCode, info);
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo info) {
        ChatStore.Holder.INSTANCE.onUnbind(serviceId, errorCode, info);
    }
}
