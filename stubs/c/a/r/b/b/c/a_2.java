// Stand-in for the Kraken engine SDK's module registrar (shipped obfuscated as c.a.r.b.b.c.a): a
// module object is registered under the name pages call it by, for the engine behind a Dart
// executor. With no Kraken engine here, it keeps the modules per executor for lookup.
package c.a.r.b.b.c;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import io.flutter.embedding.engine.dart.DartExecutor;

public class a_2 {
    private static final Map<Object, Map<String, Object>> MODULES = new WeakHashMap<>();

    /** Registers module under name for the executor's engine (null: the default engine). */
    public static synchronized void a(DartExecutor executor, String name, Object module) {
        Object key = executor == null ? a_2.class : executor;
        Map<String, Object> modules = MODULES.get(key);
        if (modules == null) {
            modules = new ConcurrentHashMap<>();
            MODULES.put(key, modules);
        }
        if (name != null && module != null) {
            modules.put(name, module);
        }
    }

    /** The module registered under name for the executor's engine; null when none. */
    public static synchronized Object b(DartExecutor executor, String name) {
        Map<String, Object> modules = MODULES.get(executor == null ? a_2.class : executor);
        return modules == null || name == null ? null : modules.get(name);
    }
}
