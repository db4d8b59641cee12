// Stand-in for the obfuscated EventBus 2 library the app ships (de.greenrobot.event.EventBus,
// here m.a.a.c_2): b() the default bus; j/l register and unregister a subscriber; e tells whether
// it is registered; f posts an event. Subscribers receive events in public one-argument methods
// named by the EventBus 2 convention: onEvent (posting thread), onEventMainThread (main thread),
// onEventBackgroundThread (a background thread when posted from the main thread) and
// onEventAsync (always another thread). A method for a supertype of the event receives it too.
package m.a.a;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class c_2 {
    private static volatile c_2 defaultInstance;

    private final Map<Object, List<Method>> subscribers = new ConcurrentHashMap<>();
    private final List<Object> order = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** The default bus. */
    public static c_2 b() {
        if (defaultInstance == null) {
            synchronized (c_2.class) {
                if (defaultInstance == null) {
                    defaultInstance = new c_2();
                }
            }
        }
        return defaultInstance;
    }

    /** Same as e(): whether the subscriber is registered. */
    public boolean isRegistered(Object subscriber) {
        return e(subscriber);
    }

    /** Same as j(): registers the subscriber. */
    public void register(Object subscriber) {
        j(subscriber);
    }

    /** Same as l(): unregisters the subscriber. */
    public void unregister(Object subscriber) {
        l(subscriber);
    }

    /** Same as f(): posts the event. */
    public void post(Object event) {
        f(event);
    }

    /** Whether the subscriber is registered. */
    public boolean e(Object subscriber) {
        return subscriber != null && subscribers.containsKey(subscriber);
    }

    /** Registers the subscriber's onEvent* methods; registering twice is refused. */
    public synchronized void j(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        if (subscribers.containsKey(subscriber)) {
            throw new IllegalStateException("Subscriber " + subscriber.getClass() + " already registered");
        }
        List<Method> methods = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1) {
                methods.add(method);
            }
        }
        subscribers.put(subscriber, methods);
        order.add(subscriber);
    }

    /** Unregisters the subscriber. */
    public synchronized void l(Object subscriber) {
        if (subscriber != null) {
            subscribers.remove(subscriber);
            order.remove(subscriber);
        }
    }

    /** Posts the event to every registered method that takes its type (or a supertype). */
    public void f(final Object event) {
        if (event == null) {
            return;
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Object subscriber : order) {
            List<Method> methods = subscribers.get(subscriber);
            if (methods == null) {
                continue;
            }
            for (final Method method : methods) {
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        if (subscribers.containsKey(subscriber)) {
                            invoke(method, subscriber, event);
                        }
                    }
                };
                String name = method.getName();
                if ("onEventMainThread".equals(name)) {
                    if (onMain) {
                        call.run();
                    } else {
                        mainHandler.post(call);
                    }
                } else if ("onEventBackgroundThread".equals(name)) {
                    if (onMain) {
                        executor.execute(call);
                    } else {
                        call.run();
                    }
                } else if ("onEventAsync".equals(name)) {
                    executor.execute(call);
                } else {
                    call.run();
                }
            }
        }
    }

    private static void invoke(Method method, Object subscriber, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
