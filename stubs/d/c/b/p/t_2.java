// Stand-in for the hybrid WebView SDK's JS-bridge plugin registry (WindVane plugin manager,
// obfuscated d.c.b.p): keeps the bridge plugin classes registered by name, and the live plugin
// objects by name.
package d.c.b.p;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class t_2 {

    /** A registered plugin class: its name, the loader that loads it and its constructor arguments. */
    public static class a_2 {
        public final String a;
        public final ClassLoader b;
        /** Constructor arguments of the plugin object, or null for the no-argument constructor. */
        public Object[] c;
        /** Whether one object serves every page. */
        public boolean d;

        public a_2(String className, ClassLoader classLoader) {
            this.a = className;
            this.b = classLoader;
        }
    }

    /** Plugin objects in use, by bridge name. */
    public static final Map<String, e_2> a = new ConcurrentHashMap<>();
    /** Registered plugin classes, by bridge name. */
    public static final Map<String, a_2> b = new ConcurrentHashMap<>();

    /** Registers the plugin class under the bridge name; a later registration replaces it. */
    public static void b(String name, Class<?> pluginClass, boolean singleton) {
        if (name == null || name.length() == 0 || pluginClass == null) {
            return;
        }
        a_2 info = new a_2(pluginClass.getName(), pluginClass.getClassLoader());
        info.d = singleton;
        b.put(name, info);
    }

    /** Forgets the plugin registered under the bridge name, and its object. */
    public static void e(String name) {
        if (name != null) {
            b.remove(name);
            a.remove(name);
        }
    }
}
