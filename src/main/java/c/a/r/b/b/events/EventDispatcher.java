/*
 * Owns the method channel on which the event tasks invoke emitEvent and emitEventToCurrent;
 * EventSender finds one per messenger and lazily sets its main-thread handler.
 */
package c.a.r.b.b.events;

import android.os.Handler;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class EventDispatcher implements MethodChannel.MethodCallHandler {

    public final MethodChannel channel;
    public Handler handler;


    public EventDispatcher(BinaryMessenger messenger) {
        this.channel = new MethodChannel(messenger, "unikraken.plugins/event_dispatcher");
        this.channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

    }

}
