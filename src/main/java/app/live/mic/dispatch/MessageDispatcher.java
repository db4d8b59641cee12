/*
 * Holds the handler list, the last dispatched ext and the MicManager that handlers receive;
 * construction registers a single MicMessageHandler.
 */
package app.live.mic.dispatch;

import com.youku.ykletuslook.chat.mic.MicManager;

import java.util.ArrayList;
import java.util.List;

public class MessageDispatcher {
    public long lastExt;

    public List<MessageHandler> handlers;

    public MicManager micManager;

    public MessageDispatcher() {
        handlers = new ArrayList<>();

        MicMessageHandler micMessageHandler = new MicMessageHandler();
        handlers.add( micMessageHandler );
    }
}
