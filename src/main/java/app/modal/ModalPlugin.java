/*
 * Registers as a Flutter plugin through the module plugin base class.
 */
package app.modal;

import android.util.Log;

import c.a.r.b.b.plugin.ModulePlugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class ModalPlugin extends ModulePlugin implements FlutterPlugin {
    // modal 插件管理
    public ModalPlugin() {
        // Logged at error level so plugin creation is easy to spot.
        Log.e("ModuleModalPlugin", "create");
    }
}
