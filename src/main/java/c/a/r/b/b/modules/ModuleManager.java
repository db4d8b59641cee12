/*
 * Keeps one module bridge per Flutter messenger and lets modules be registered before or after
 * that bridge exists. registerMessenger builds the bridge and dispatcher, initialises their
 * modules, drains modules parked in ModuleStore, and only then records the entry. registerModule
 * registers into a recorded dispatcher or parks the module in ModuleStore. dispatchEvent hands
 * events to the messenger's bridge on the main thread.
 */
package c.a.r.b.b.modules;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.engine.kraken.BridgeEventTask;
import app.engine.kraken.Engine;
import app.engine.kraken.KrakenBridge;
import app.ui.helper.AppHelper;
import c.a.r.b.b.plugin.ModuleStore;

import com.alibaba.unikraken.api.extension.AbsKrakenModule;
import com.alibaba.unikraken.basic.base.module.KrakenModuleDispatcher;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ModuleManager {

    /**
     * Filled only by registerMessenger, one entry per messenger; whether an entry exists decides
     * if registerModule registers now or defers.
     */
    public static Map<BinaryMessenger, ModuleEntry> managers = new HashMap();

    public static boolean registerModule(BinaryMessenger messenger, String name, AbsKrakenModule module) {
        if (messenger == null) return false;
        if (TextUtils.isEmpty(name)) return false;
        if (module == null) return false;
        // Stays false if no entry or dispatcher exists, or if registration itself threw; in each
        // of these cases the module is parked instead.
        boolean done = false;
        try {
            ModuleEntry entry = managers.get(messenger);
            if (entry != null) {
                KrakenModuleDispatcher moduleDispatcher = entry.moduleDispatcher;
                if (moduleDispatcher != null) {
                    moduleDispatcher.registerModule(name, module);
                    done = true;
                    try {
                        // Init runs after registration and its failures are swallowed, so a module
                        // whose init throws still counts as registered.
                        module.init(moduleDispatcher.host);
                    } catch (Throwable throwable) {
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (!done) {
            // no dispatcher for this messenger yet: keep the module until registerMessenger picks it up
            if (!TextUtils.isEmpty(name)) {
                try {
                    ModuleStore store;
                    if (ModuleStore.instances.containsKey(messenger)) {
                        store = ModuleStore.instances.get(messenger);
                    } else {
                        store = new ModuleStore();
                        ModuleStore.instances.put(messenger, store);
                    }
                    // The first module parked under a name wins, e.g. two "modal" registrations
                    // before the messenger exists keep only the first.
                    if (!store.modules.containsKey(name)) {
                        store.modules.put(name, module);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        // True only when the module went straight into a live dispatcher, not when it was parked.
        return done;
    }


    public static boolean registerMessenger(BinaryMessenger messenger) {
        if (messenger == null) return false;
        // A second call for the same messenger returns false and leaves the existing bridge and
        // dispatcher untouched.
        if (managers.containsKey(messenger)) return false;
        KrakenBridge kraken = new KrakenBridge(messenger);
        KrakenModuleDispatcher dispatcher = new KrakenModuleDispatcher(messenger, kraken, AppHelper.krakenHost);
        kraken.dispatcher = dispatcher;


        try {
            // Initialises the modules the dispatcher already holds after construction; one failing
            // module does not stop the rest.
            for (Map.Entry<String, AbsKrakenModule> entry : dispatcher.modules.entrySet()) {
                try {
                    AbsKrakenModule module = entry.getValue();
                    module.init(dispatcher.host);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

        try {
            BinaryMessenger messenger1 = dispatcher.messenger;
            // Parked modules are looked up under the dispatcher's messenger; when none are parked,
            // an empty map makes the loop a no-op.
            Map<String, AbsKrakenModule> modules = ModuleStore.instances.containsKey(messenger1) && ModuleStore.instances.get(messenger1) != null
                    ? ModuleStore.instances.get(messenger1).modules
                    : new HashMap<String, AbsKrakenModule>();
            for (Map.Entry<String, AbsKrakenModule> absKrakenModuleEntry : modules.entrySet()) {
                try {
                    Map.Entry<String, AbsKrakenModule> moduleEntry = (Map.Entry) absKrakenModuleEntry;
                    String key = moduleEntry.getKey();
                    AbsKrakenModule module = moduleEntry.getValue();
                    // A parked module is initialised before it is registered, the reverse of
                    // registerModule's order, and its ModuleStore entry is left in place.
                    module.init(dispatcher.host);
                    dispatcher.registerModule(key, module);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        ModuleEntry entry = new ModuleEntry(messenger, kraken, Engine.engines.get(messenger), dispatcher);
        // Recorded last, so until this point registerModule still parks modules for this
        // messenger.
        managers.put(messenger, entry);
        return true;
    }

    public static void dispatchEvent(BinaryMessenger messenger, String eventName, Object data) {
        if (messenger == null) return;
        if (!managers.containsKey(messenger)) return;
        if (managers.get(messenger) == null) return;

        try {
            ModuleEntry moduleEntry = managers.get(messenger);
            if (moduleEntry == null || moduleEntry.bridge == null) return;
            if (TextUtils.isEmpty(eventName)) return;

            KrakenBridge kraken = moduleEntry.bridge;
            Objects.requireNonNull(kraken);
            // A fresh main-looper handler is made per call, and the event is always posted, even
            // from the main thread.
            new Handler(Looper.getMainLooper()).post(new BridgeEventTask(kraken, eventName, data));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Per-messenger record pairing the bridge that receives events with the dispatcher that holds
     * modules.
     */
    public static class ModuleEntry {

        public ModuleEntry(BinaryMessenger messenger,
                           KrakenBridge bridge, Engine engine, KrakenModuleDispatcher moduleDispatcher) {
            this.messenger = messenger;
            this.bridge = bridge;
            this.moduleDispatcher = moduleDispatcher;
        }

        public BinaryMessenger messenger;
        public KrakenBridge bridge;
        public KrakenModuleDispatcher moduleDispatcher;
    }

}
