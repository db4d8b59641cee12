/*
 * Keeps one light event bus per group name. getGroup returns the GroupBus for a name, creating one
 * if none is mapped or the old one was collected. A GroupBus collects listener objects and scans
 * their annotated methods into a subscriber map on the first post. Each post records an
 * EventResult in PendingResults and calls the matching methods by reflection. release empties the
 * bus and drops it from the map.
 */
package app.ralnenix;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.youku.player2.arch.lighteventbus.LightSubscribe;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按分组名获取的轻量事件总线
 *
 */
public class RalneNixGroups {
    /**
     * The values are weak, so a bus stays mapped only while some caller holds it. Otherwise
     * getGroup may return a new, empty bus.
     */
    public static ConcurrentHashMap<String, WeakReference<LightEventBus>> groups;

    public static LightEventBus getGroup(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            throw new IllegalArgumentException("groupName must be valid");
        }

        // Checked again under the class lock so that two threads cannot both create the map.
        if (null == groups) {
            synchronized (RalneNixGroups.class) {
                if (null == groups) {
                    groups = new ConcurrentHashMap<>();
                }
            }
        }

        LightEventBus bus;
        // Lookup and replacement share the class lock, so concurrent callers asking for one name
        // get the same bus.
        synchronized (RalneNixGroups.class) {
            WeakReference<LightEventBus> ref = groups.get(groupName);
            bus = null != ref ? ref.get() : null;
            if (null == bus) {
                bus = new GroupBus(groupName);
                groups.put(groupName, new WeakReference<>(bus));
            }
        }

        return bus;
    }

    public static class GroupBus implements LightEventBus {
        /**
         * Guards the one-time build of subscriberMap.
         */
        public final Object lock = new Object();

        public String groupName;
        public volatile ConcurrentHashMap<String, List<Subscriber>> subscriberMap;
        public Set<Object> listeners;

        public GroupBus(String groupName) {
            this.groupName = groupName;
            listeners = new HashSet<>(4);
        }

        @Override
        public void unregister(Object listener) {
            if (null != listeners) {
                listeners.remove(listener);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public EventResult post(RequestId requestId) {
            EventResult result = new EventResult();
            // 初始结果码为 -1
            result.code = -1;

            // 按请求 id 记录结果
            synchronized (PendingResults.class) {
                PendingResults.results.put(requestId.id, result);
            }

            // Listeners registered after this first build are never scanned, so register must come
            // before the first post.
            if (null == subscriberMap) {
                synchronized (lock) {
                    if (null == subscriberMap) {
                        ConcurrentHashMap<String, List<Subscriber>> map = new ConcurrentHashMap<>();

                        if (null != listeners && listeners.size() > 0) {
                            for (Object listener : listeners) {
                                parseAnnotations(listener, map);
                            }
                        }
                        subscriberMap = map;
                    }
                }
            }

            if (null != subscriberMap) {
                // Only subscribers under the shown_series event type are called, whatever request
                // is posted.
                List<Subscriber> subscribers = subscriberMap.get("ralnenix://request/shown_series");
                if (null != subscribers) {
                    // One try wraps the whole loop. An exception from one subscriber is printed
                    // and the remaining subscribers are skipped.
                    try {
                        for (Subscriber subscriber : subscribers) {
                            subscriber.method.invoke(subscriber.target, requestId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The returned object is the one stored in PendingResults, so a code written to that
            // entry is seen by the caller.
            return result;
        }

        @Override
        public void register(Object listener) {
            listeners.add(listener);
        }

        @Override
        public void release() {
            if (null != listeners) {
                listeners.clear();
                listeners = null;
            }

            if (null != subscriberMap) {
                subscriberMap.clear();
                subscriberMap = null;
            }

            // Removing the name means a later getGroup for it creates a fresh bus.
            if (null != groups) {
                groups.remove(groupName);
            }
        }

        private void parseAnnotations(Object object, ConcurrentHashMap<String, List<Subscriber>> parameters) {
            if (null == object) {
                return ;
            }

            // getDeclaredMethods lists only methods declared by the listener's own class, so
            // inherited annotated methods are not found.
            Method[] methods = object.getClass().getDeclaredMethods();
            for (Method method : methods) {
                final int modifiers = method.getModifiers();
                // Keeps public instance methods that are not abstract and carry neither of the two
                // extra modifier bits.
                if ((modifiers & Modifier.PUBLIC) == 0
                        || (modifiers & (Modifier.STATIC | Modifier.ABSTRACT | 0x0040 | 0x1000)) != 0) {
                    continue;
                }

                Class<?> [] parameterTypes = method.getParameterTypes();
                // Exactly one parameter is required, since post passes the RequestId as the only
                // argument.
                if (parameterTypes.length != 1) {
                    continue;
                }

                final LightSubscribe annotation = method.getAnnotation(LightSubscribe.class);
                if (null == annotation) {
                    continue;
                }

                // A method gets one Subscriber per listed event type, so a type listed twice
                // causes two calls.
                final String[] eventTypes = annotation.eventType();
                if (null != eventTypes && eventTypes.length > 0) {
                    for (String eventType : eventTypes) {
                        Subscriber subscriber = new Subscriber(object, method, eventType);
                        List<Subscriber> subscribers = parameters.get(eventType);
                        if (null == subscribers) {
                            subscribers = new ArrayList<>();
                            parameters.put(eventType, subscribers);
                        }
                        subscribers.add(subscriber);
                    }
                }
            }
        }
    }
}
