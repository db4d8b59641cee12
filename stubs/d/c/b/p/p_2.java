// Stand-in for the WindVane web container SDK's JS bridge (obfuscated d.c.b.p): runs a page's call
// on the named bridge plugin, taken from the web view's own plugins, the shared plugin objects, or
// made from the class registered under that name.
package d.c.b.p;

import java.lang.reflect.Constructor;

import d.c.b.b0.b_2;
import popcore.service.JsApiCallbacks;

public class p_2 {
    private static final p_2 INSTANCE = new p_2();

    public static p_2 e() {
        return INSTANCE;
    }

    /** Runs the call; the failed callback hears when no plugin takes it. */
    public void d(s_2 plugins, i_2 call, JsApiCallbacks.FailedCallback failed, JsApiCallbacks.SucceedCallback succeeded) {
        e_2 plugin = find(plugins, call);
        if (plugin == null) {
            if (failed != null) {
                failed.fail("no plugin " + call.d);
            }
            return;
        }
        b_2 webView = call.a instanceof b_2 ? (b_2) call.a : null;
        boolean handled = plugin.execute(call.e, call.f, new h_2(webView, call.c));
        if (handled) {
            if (succeeded != null) {
                succeeded.succeed(call.e);
            }
        } else if (failed != null) {
            failed.fail("no action " + call.d + "." + call.e);
        }
    }

    private static e_2 find(s_2 plugins, i_2 call) {
        if (call == null || call.d == null) {
            return null;
        }
        Object own = plugins == null ? null : plugins.plugins.get(call.d);
        if (own instanceof e_2) {
            return (e_2) own;
        }
        e_2 shared = t_2.a.get(call.d);
        if (shared != null) {
            return shared;
        }
        t_2.a_2 info = t_2.b.get(call.d);
        if (info == null) {
            return null;
        }
        try {
            Class<?> type = Class.forName(info.a, true, info.b);
            e_2 plugin = null;
            if (info.c != null) {
                for (Constructor<?> constructor : type.getConstructors()) {
                    if (constructor.getParameterTypes().length == info.c.length) {
                        plugin = (e_2) constructor.newInstance(info.c);
                        break;
                    }
                }
            }
            if (plugin == null) {
                plugin = (e_2) type.newInstance();
            }
            b_2 webView = call.a instanceof b_2 ? (b_2) call.a : null;
            plugin.initialize(plugins == null ? null : plugins.context, webView);
            if (info.d) {
                t_2.a.put(call.d, plugin);
            } else if (plugins != null) {
                plugins.a(call.d, plugin);
            }
            return plugin;
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
