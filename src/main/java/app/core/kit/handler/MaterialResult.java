package app.core.kit.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that hands its messages to an owner it holds weakly, so queued messages
 * never keep the owner (a view, a page) alive.
 */
public class MaterialResult extends Handler {

    /** Gets the messages of the handler. */
    public interface MessageHandler {
        void handleMessage(Message msg);
    }

    private final WeakReference<MessageHandler> owner;

    public MaterialResult(MessageHandler owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler target = owner.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}
