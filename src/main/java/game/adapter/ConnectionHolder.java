/*
 * Holds a replaceable factory and the module call it builds, so the engine can send module and
 * method calls with argument and result maps to an implementation supplied at run time. Code
 * elsewhere assigns the static factory, then constructs a holder, which builds its ModuleCall
 * once; each callModule goes to that object.
 */
package game.adapter;

import android.content.Context;

import app.common.helpers.MiscUtils;

import app.main.game.EngineConfig;

import java.util.HashMap;

public class ConnectionHolder {

    /**
     * Default factory used until another is assigned: its ModuleCall logs an error and returns
     * false for every call, so callers see plain failure rather than a null reference.
     */
    public static MiscStuffFactory factory = new MiscStuffFactory() {
        @Override
        public ModuleCall create3(EngineConfig config, Context ctx) {
            GameLog.error("GA>>>MiscStuff", "create() - NO implementation");
            return new ModuleCall() {
                @Override
                public boolean call(String module, String method, HashMap<String, Object> args, HashMap<String, Object> result) {
                    GameLog.error("GA>>>MiscStuff", "call() - NO implementation");
                    return false;
                }
            };
        }
    };
    /**
     * Built once in the constructor, so assigning a new factory later does not change holders that
     * already exist.
     */
    public final ModuleCall impl;

    /**
     * The factory must be assigned before this runs for the real implementation to be used.
     */
    public ConnectionHolder(EngineConfig config, Context ctx) {
        if (GameLog.enabled) {
            GameLog.warn("GA>>>MiscStuff", "MiscStuffAdapter() - instance:" + config);
        }
        impl = factory.create3(config, ctx);
    }

    /**
     * Returns whatever the current implementation reports; with the default factory this is always
     * false and result is left untouched.
     */
    public boolean callModule(String moduleName, String methodName, HashMap<String, Object> args, HashMap<String, Object> result) {
        // args are forwarded; null is logged in their place
        if (GameLog.enabled) {
            GameLog.trace("GA>>>MiscStuff", MiscUtils.builderOf("call() - moduleName:", moduleName, " method:", methodName, " args:").append((Object) null).append(" result:").append(result).toString());
        }
        return impl.call(moduleName, methodName, args, result);
    }

    /**
     * The single method is the hook that code elsewhere supplies to provide real module calls.
     */
    public interface MiscStuffFactory {
        ModuleCall create3(EngineConfig engineConfig, Context context);
    }
}
