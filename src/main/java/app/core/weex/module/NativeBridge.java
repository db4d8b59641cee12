package app.core.weex.module;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

/** Registers the weex modules of the interactive film player (once per process). */
public final class NativeBridge {
    /** The module name the interactive scripts call. */
    public static final String MODULE_INTERACTIVE_ENGINE = "yk-interactive-engine";

    private static boolean registered;

    private NativeBridge() {
    }

    public static synchronized void registerModules() throws WXException {
        if (registered) {
            return;
        }
        WXSDKEngine.registerModule(MODULE_INTERACTIVE_ENGINE, InteractiveEngineModule.class);
        registered = true;
    }
}
