// Stand-in for the TinyScript engine (com.youku.android.tinyscript, an outside script runtime):
// this build bundles no interpreter. Native functions are kept by name; loadCode keeps the script
// text and its evaluators carry the Java bridges a script would use, but no script code runs.
package com.youku.android.tinyscript;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TinyScript {
    /** A native function a script can call. */
    public interface Callable {
        Value call(Evaluator interpreter, Value[] params);
    }

    /** A loaded script. */
    public static final class Program {
        public final String code;

        Program(String code) {
            this.code = code;
        }

        /** A fresh evaluator of the script. */
        public Evaluator newEvaluator() {
            return new Evaluator();
        }
    }

    private static final TinyScript INSTANCE = new TinyScript();

    private final Map<String, Callable> functions = new ConcurrentHashMap<>();

    public static TinyScript singleInstance() {
        return INSTANCE;
    }

    /** Makes the native function callable by scripts under the name. */
    public void registerFunction(String name, Callable function) {
        functions.put(name, function);
    }

    public Program loadCode(String code) {
        return new Program(code);
    }
}
