package app.core.preinstall.chain;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Chain of handlers that find the channel (pid or ttid) a preinstalled build carries, looked up
 * under a list of keys. Each handler answers or passes the chain on to the next one.
 */
public class PreInstallChannel {

    public static final List<Handler> handlers = new ArrayList<>();

    static {
        handlers.add(new SystemPropertyHandler());
    }

    public interface Handler {
        /** The channel found, or what the rest of the chain answers. */
        String handle(Chain<String[]> chain);
    }

    public static class Chain<T> {
        public final List handlers;
        public final int index;
        public final T keys;

        public Chain(List handlers, int index, T keys) {
            this.handlers = handlers;
            this.index = index;
            this.keys = keys;
        }

        /** Hands the keys to the next handler; null when none is left. */
        public String proceed() {
            if (index >= handlers.size()) {
                return null;
            }
            return ((Handler) handlers.get(index)).handle(new Chain<>(handlers, index + 1, (String[]) keys));
        }
    }

    /** Reads the keys, in order, from the system properties a preinstalling vendor sets. */
    public static class SystemPropertyHandler implements Handler {
        @Override
        public String handle(Chain<String[]> chain) {
            try {
                Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
                for (String key : chain.keys) {
                    String value = (String) get.invoke(null, key);
                    if (value != null && !value.trim().isEmpty()) {
                        return value.trim();
                    }
                }
            } catch (Throwable ignore) {
            }
            return chain.proceed();
        }
    }
}
