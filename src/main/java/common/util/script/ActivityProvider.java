package common.util.script;

/**
 * The script every PHA worker evaluates after PHAEnvironment: it defines the worker's JS side of
 * the bridge on top of the native functions the worker registers (__pha_bridge__, __pha_invoke__,
 * __pha_manifest__) and the entry __pha_on_message__ that native messages arrive at.
 */
public class ActivityProvider {

    private static final String SCRIPT =
            "(function (g) {\n"
            + "  var callbacks = {};\n"
            + "  var seq = 0;\n"
            + "  var pha = g.pha || (g.pha = {});\n"
            + "  pha.call = function (name, data, success, fail) {\n"
            + "    var id = 'w' + (++seq);\n"
            + "    callbacks[id] = { success: success, fail: fail };\n"
            + "    __pha_bridge__(name, JSON.stringify({ callbackId: id, data: data || {} }));\n"
            + "  };\n"
            + "  pha.invoke = function (module, method, data, success, fail) {\n"
            + "    __pha_invoke__(module, method, JSON.stringify(data || {}), success, fail);\n"
            + "  };\n"
            + "  pha.setManifest = function (manifest) {\n"
            + "    __pha_manifest__(typeof manifest === 'string' ? manifest : JSON.stringify(manifest));\n"
            + "  };\n"
            + "  g.__pha_on_message__ = function (json) {\n"
            + "    var msg = typeof json === 'string' ? JSON.parse(json) : json;\n"
            + "    var cb = msg && msg.callbackId != null ? callbacks[msg.callbackId] : null;\n"
            + "    if (cb) {\n"
            + "      delete callbacks[msg.callbackId];\n"
            + "      var fn = msg.status === 'success' ? cb.success : cb.fail;\n"
            + "      if (typeof fn === 'function') { fn(msg.param); }\n"
            + "      return;\n"
            + "    }\n"
            + "    if (typeof g.onmessage === 'function') { g.onmessage({ data: msg }); }\n"
            + "  };\n"
            + "})(this);\n";

    public static String getScript() {
        return SCRIPT;
    }
}
