package fendaren.bridge;

import com.youku.android.tinyscript.Evaluator;
import com.youku.android.tinyscript.TinyScript;

/**
 * The native functions of the template scripts. report() registers them with the TinyScript
 * engine once, before the first script bridge is made; getBridge finds the data bridge a script's
 * evaluator carries.
 */
public class ReportManager {
    private static volatile ReportManager instance;

    private ReportManager() {
    }

    /** Registers the native functions with the engine, once. */
    public static void report() {
        if (instance != null) {
            return;
        }
        synchronized (ReportManager.class) {
            if (instance != null) {
                return;
            }
            ReportManager manager = new ReportManager();
            TinyScript engine = TinyScript.singleInstance();
            engine.registerFunction("dispatchAtomWork", new AtomWorkFunction(manager));
            engine.registerFunction("dispatchUIWork", new UiWorkFunction(manager));
            engine.registerFunction("readInCurrentData", new ReadDataFunction(manager));
            engine.registerFunction("writeInCurrentData", new WriteDataFunction(manager));
            engine.registerFunction("replace", new ReplaceFunction(manager));
            engine.registerFunction("checkLogin", new PassportCheckFunction(manager));
            engine.registerFunction("dispatchEvent", new BridgeEventFunction(manager));
            engine.registerFunction("mtopRequest", new MtopRequestFunction(manager));
            engine.registerFunction("releasePlayer", new PlayerReleaseFunction(manager));
            instance = manager;
        }
    }

    /** The evaluator's "ScriptDataBridge" when it is a NativeBridge, else null. */
    public static NativeBridge getBridge(ReportManager owner, Evaluator evaluator) {
        Object bridge = evaluator == null ? null : evaluator.getExtra("ScriptDataBridge");
        return bridge instanceof NativeBridge ? (NativeBridge) bridge : null;
    }
}
