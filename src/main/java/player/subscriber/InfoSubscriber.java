/*
 * Relays generic player info notifications to one IPlayListener, unpacking what, arg1, arg2 and
 * obj from the event's data map into the listener's four arguments.
 */
package player.subscriber;

import player.IPlayListener;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.Map;

public class InfoSubscriber extends BaseSubscriber {
    public IPlayListener listener;

    @Subscribe(eventType = { "kubus://player/notification/on_info" }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onInfo(Event event){
        if (event == null){
            return;
        }
        Map<String, Object> params = (Map<String, Object>)event.data;
        if (params != null){
            // what, arg1 and arg2 are unboxed directly, so each must be present as an Integer.
            int what = (Integer) params.get("what");
            int extra = (Integer) params.get("arg1");
            int elapsed = (Integer) params.get("arg2");
            Object data = params.get("obj");
            if (this.listener != null){
                this.listener.onInfo(what, extra, elapsed, data);
            }
        }
    }
}
