/*
 * Wires the Kraken runtime into a Flutter engine and tears it down again. On attach it registers
 * the engine's messenger with ModuleManager and keeps one EventDispatcher per messenger in
 * EventSender.dispatchers. It also registers a platform view factory, binds the bundle manager to
 * the host and installs a handler on the monitor channel. On detach it disposes the modules tied
 * to that messenger and drops its bridge from KrakenBridge.instances. It then removes the
 * messenger from ModuleManager.managers and EventSender.dispatchers. These shared static maps are
 * keyed by the messenger, so attach and detach for one engine must see the same messenger.
 */
package app.flutter.plugin;

import app.ui.helper.AppHelper;
import app.flutter.platformview.KrakenPlatformViewFactory;
import c.a.r.b.b.events.EventDispatcher;
import c.a.r.b.b.events.EventSender;
import c.a.r.b.b.modules.ModuleManager;
import app.performance.PerformanceReportHandler;
import app.engine.kraken.KrakenBridge;

import com.alibaba.unikraken.api.extension.AbsKrakenModule;
import com.alibaba.unikraken.basic.base.module.KrakenModuleDispatcher;
import com.alibaba.unikraken.basic.common.bundle.KrakenBundleManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.Map;
import java.util.Objects;

public class KrakenFlutterPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // One try covers every step, so an exception in any step is printed and the steps after it
        // are skipped.
        try {
            ModuleManager.registerMessenger(binding.getBinaryMessenger());
            BinaryMessenger messenger = binding.getBinaryMessenger();
            if (messenger != null) {
                // The containsKey check keeps the existing dispatcher when a messenger that is
                // already known is attached again.
                if (!EventSender.dispatchers.containsKey(messenger)) {
                    EventDispatcher dispatcher = new EventDispatcher(messenger);
                    EventSender.dispatchers.put(messenger, dispatcher);
                }
            }
            PlatformViewRegistry registry = binding.getPlatformViewRegistry();
            BinaryMessenger messenger1 = binding.getBinaryMessenger();

            KrakenPlatformViewFactory factory = null;

            // Without a registry no factory is made, so neither platform views nor the component
            // dispatcher channel get set up.
            if (registry != null) {
                factory = new KrakenPlatformViewFactory(messenger1, StandardMessageCodec.INSTANCE);

                registry.registerViewFactory("unikraken.plugins/platform_view", factory);
            }

            new KrakenBundleManager().bindEngine(AppHelper.krakenHost, binding.getBinaryMessenger());

            PerformanceReportHandler methodCallHandler = new PerformanceReportHandler();
            BinaryMessenger messenger2 = binding.getBinaryMessenger();
            if (messenger2 != null){
                new PerformanceReportHandler();
                new MethodChannel(messenger2, "com.youku.kraken/monitor").setMethodCallHandler(methodCallHandler);
            }

        } catch (Throwable e){
            e.printStackTrace();
        }

    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        if (messenger != null && ModuleManager.managers.containsKey(messenger)) {
            try {
                ModuleManager.ModuleEntry entry = ModuleManager.managers.get(messenger);
                if (entry != null) {
                    KrakenModuleDispatcher dispatcher = entry.moduleDispatcher;
                    if (dispatcher != null) {
                        Map<String, AbsKrakenModule> modules = dispatcher.modules;
                        // Each dispose is wrapped on its own, so one module that throws does not
                        // keep the others from being disposed.
                        for (Map.Entry<String, AbsKrakenModule> entry2 : modules.entrySet()) {
                            try {
                                AbsKrakenModule module = entry2.getValue();
                                module.dispose();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The entry is looked up again in a separate try, so the bridge is still removed from
            // KrakenBridge.instances when module disposal failed.
            try {
                ModuleManager.ModuleEntry entry = ModuleManager.managers.get(messenger);
                if (entry != null) {
                    KrakenBridge bridge = entry.bridge;
                    if (bridge != null) {
                        KrakenBridge.instances.remove(bridge.key);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // This runs after both try blocks, and each of them catches its own errors, so the
            // entry is dropped even when disposal or bridge removal throws.
            ModuleManager.managers.remove(messenger);
        }
        BinaryMessenger messenger1 = binding.getBinaryMessenger();
        if (messenger1 != null && EventSender.dispatchers.containsKey(messenger1)) {
            try {
                Objects.requireNonNull(EventSender.dispatchers.get(messenger1));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                EventSender.dispatchers.remove(messenger1);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
