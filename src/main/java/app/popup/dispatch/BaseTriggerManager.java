package app.popup.dispatch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.poplayer.trigger.Event;

import app.util.LogUtils;

/**
 * Base of the page's trigger managers: events scheduled on its handler come back to
 * dispatchEvent when their time comes.
 */
public class BaseTriggerManager {
    public final AppInfo manager;
    public final Handler handler;

    public BaseTriggerManager(AppInfo manager) {
        this.manager = manager;
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Bundle data = msg.peekData();
                Object event = data == null ? null : data.getParcelable("event");
                if (event instanceof Event) {
                    dispatchEvent((Event) event, data.getInt("retryTime", 0));
                    return true;
                }
                return false;
            }
        });
    }

    /** Drops the scheduled events of the type (the message's what). */
    public void removeEvents(int type) {
        handler.removeMessages(type);
    }

    /** A scheduled event whose time has come; subclasses handle it. */
    public void dispatchEvent(Event event, int retryTime) {
        LogUtils.logInfo("TriggerMgr.dispatchEvent:event:{%s},retryTime:{%s}.", event, retryTime);
    }
}
