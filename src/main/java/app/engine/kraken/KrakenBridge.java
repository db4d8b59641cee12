package app.engine.kraken;

import com.alibaba.unikraken.basic.base.module.KrakenModuleDispatcher;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The native end of one Kraken page engine (one Flutter messenger): its module calls arrive on the
 * "kraken_module" channel and go to the dispatcher; events go to the page on "kraken_event".
 */
public class KrakenBridge {
    public static final String MODULE_CHANNEL = "kraken_module";
    public static final String EVENT_CHANNEL = "kraken_event";

    /** The live bridges by key (one per engine), until the engine detaches. */
    public static final java.util.Map<String, KrakenBridge> instances = new java.util.concurrent.ConcurrentHashMap<>();

    /** This bridge's key in instances. */
    public final String key;
    public final BinaryMessenger messenger;
    public final MethodChannel moduleChannel;
    public final MethodChannel eventChannel;
    /** Answers the page's module calls; set once the dispatcher is made. */
    public KrakenModuleDispatcher dispatcher;

    public KrakenBridge(BinaryMessenger messenger) {
        this.messenger = messenger;
        this.key = "kraken_" + System.identityHashCode(messenger);
        instances.put(key, this);
        this.moduleChannel = new MethodChannel(messenger, MODULE_CHANNEL);
        this.eventChannel = new MethodChannel(messenger, EVENT_CHANNEL);
        this.moduleChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(io.flutter.plugin.common.MethodCall call, MethodChannel.Result result) {
                if (dispatcher != null) {
                    dispatcher.onMethodCall(call, result);
                } else {
                    result.notImplemented();
                }
            }
        });
    }

    /** Sends an event with its data to the page; call on the main thread. */
    public void sendEvent(String eventName, Object data) {
        eventChannel.invokeMethod(eventName, data);
    }
}
