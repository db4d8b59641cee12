/*
 * Abstract Flutter plugin whose attach step registers a KrakenModalModule under the name "modal"
 * for the engine's messenger. Because this goes through ModuleManager.registerModule, the module
 * is parked in ModuleStore when no bridge exists yet for that messenger, and the returned flag is
 * not checked.
 */
package c.a.r.b.b.plugin;

import android.util.Log;

import com.alibaba.unikraken.module.modal.KrakenModalModule;

import c.a.r.b.b.modules.ModuleManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

public abstract class ModulePlugin implements FlutterPlugin {

    @Override
    public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        Log.e("ModulePlugin", "onAttachedToEngine onAttachedToEngine");
        try {
            BinaryMessenger messenger = binding.getBinaryMessenger();
            KrakenModalModule module1 = new KrakenModalModule();
            try {
                // modal
                ModuleManager.registerModule(messenger, "modal", module1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }


    }

    @Override
    public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {

    }
}
