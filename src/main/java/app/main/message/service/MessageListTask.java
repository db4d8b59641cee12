package app.main.message.service;

import com.youku.messagecenter.manager.MessageSDKManager;
import com.youku.messagecenter.mtop.MessageNewListResponse;

import im.accs.dispatch.CallbackDispatcher;

/**
 * A scheduled task that loads the message center's chat list the way requestType says and hands
 * it to the dispatcher.
 */
public class MessageListTask implements Runnable {
    public final MessageSDKManager manager;
    public final MessageSDKManager.RequestType requestType;
    public final CallbackDispatcher<MessageNewListResponse> dispatcher;

    public MessageListTask(MessageSDKManager manager, MessageSDKManager.RequestType requestType,
                           CallbackDispatcher<MessageNewListResponse> dispatcher) {
        this.manager = manager;
        this.requestType = requestType;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        manager.getMessageNewList(requestType, dispatcher);
    }
}
