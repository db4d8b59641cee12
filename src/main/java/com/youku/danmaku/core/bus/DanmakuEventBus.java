package com.youku.danmaku.core.bus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.danmaku.bus.BusHolder;
import app.danmaku.bus.SubscriberFinder;

/**
 * Event bus of one danmaku session, keyed by "danmakubus://..." type strings. Objects register,
 * and their {@link DanmakuSubscribe} methods receive the events posted with one of the listed
 * types, on the thread their {@link DanmakuEventThreadMode} names. {@link #request} delivers an
 * event on the calling thread and returns what a subscriber gave through {@link #response}.
 */
public class DanmakuEventBus {
    private static final int CODE_ANSWERED = 200;
    private static final int CODE_NO_ANSWER = 404;

    private final Map<String, CopyOnWriteArrayList<Subscription>> subscriptionsByType = new ConcurrentHashMap<>();
    private final Map<Object, List<Subscription>> subscribers = Collections.synchronizedMap(new IdentityHashMap<Object, List<Subscription>>());
    private final Map<Long, DanmakuEventResponse> responses = new ConcurrentHashMap<>();

    public void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        List<Subscription> found = new ArrayList<>();
        for (SubscriberMethod method : findSubscriberMethods(subscriber.getClass())) {
            Subscription subscription = new Subscription(subscriber, method);
            found.add(subscription);
            for (String type : method.eventTypes) {
                CopyOnWriteArrayList<Subscription> list = subscriptionsByType.get(type);
                if (list == null) {
                    synchronized (subscriptionsByType) {
                        list = subscriptionsByType.get(type);
                        if (list == null) {
                            list = new CopyOnWriteArrayList<>();
                            subscriptionsByType.put(type, list);
                        }
                    }
                }
                list.add(subscription);
            }
        }
        subscribers.put(subscriber, found);
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Subscription> subscriptions = subscribers.remove(subscriber);
        if (subscriptions == null) {
            return;
        }
        for (Subscription subscription : subscriptions) {
            subscription.active = false;
            for (String type : subscription.subscriberMethod.eventTypes) {
                List<Subscription> list = subscriptionsByType.get(type);
                if (list != null) {
                    list.remove(subscription);
                }
            }
        }
    }

    public boolean isRegistered(Object subscriber) {
        return subscriber != null && subscribers.containsKey(subscriber);
    }

    public void post(DanmakuEvent event) {
        if (event == null || event.mType == null) {
            return;
        }
        List<Subscription> list = subscriptionsByType.get(event.mType);
        if (list == null) {
            return;
        }
        for (Subscription subscription : list) {
            if (subscription.subscriberMethod.threadMode == DanmakuEventThreadMode.MAIN) {
                BusHolder.INSTANCE.primaryHandler.handleEvent(subscription, event);
            } else {
                BusHolder.INSTANCE.secondaryHandler.handleEvent(subscription, event);
            }
        }
    }

    /**
     * Delivers the event to all its subscribers on the calling thread and returns the answer one
     * left with {@link #response}; code 404 when none answered. {@link #release} drops it.
     */
    public DanmakuEventResponse request(DanmakuEvent event) {
        DanmakuEventResponse response = new DanmakuEventResponse(CODE_NO_ANSWER, null);
        if (event == null) {
            return response;
        }
        responses.put(event.mId, response);
        List<Subscription> list = event.mType == null ? null : subscriptionsByType.get(event.mType);
        if (list != null) {
            for (Subscription subscription : list) {
                subscription.invoke(event);
            }
        }
        DanmakuEventResponse answer = responses.get(event.mId);
        return answer != null ? answer : response;
    }

    /** Answers a request event with code 200 and the given body. */
    public void response(DanmakuEvent event, Object body) {
        if (event == null) {
            return;
        }
        DanmakuEventResponse response = responses.get(event.mId);
        if (response == null) {
            response = new DanmakuEventResponse(CODE_ANSWERED, body);
            responses.put(event.mId, response);
        }
        response.mCode = CODE_ANSWERED;
        response.mBody = body;
    }

    /** Forgets the answer kept for the event. */
    public void release(DanmakuEvent event) {
        if (event != null) {
            responses.remove(event.mId);
        }
    }

    /** Unregisters every subscriber and forgets all answers. */
    public void clearAll() {
        synchronized (subscribers) {
            for (List<Subscription> subscriptions : subscribers.values()) {
                for (Subscription subscription : subscriptions) {
                    subscription.active = false;
                }
            }
            subscribers.clear();
        }
        subscriptionsByType.clear();
        responses.clear();
    }

    private static List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        List<SubscriberMethod> cached = SubscriberFinder.METHOD_CACHE.get(subscriberClass);
        if (cached != null) {
            return cached;
        }
        SubscriberFinder.FindState state = obtainFindState();
        for (Class<?> c = subscriberClass; c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.")) {
                break;
            }
            state.declaringType = c;
            for (Method method : c.getDeclaredMethods()) {
                DanmakuSubscribe subscribe = method.getAnnotation(DanmakuSubscribe.class);
                if (subscribe == null || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !params[0].isAssignableFrom(DanmakuEvent.class)) {
                    continue;
                }
                if (state.checkAndAdd(method, params[0].getName())) {
                    method.setAccessible(true);
                    state.methods.add(new SubscriberMethod(method, subscribe.eventType(), subscribe.threadMode()));
                }
            }
        }
        List<SubscriberMethod> methods = new ArrayList<>(state.methods);
        recycleFindState(state);
        SubscriberFinder.METHOD_CACHE.put(subscriberClass, methods);
        return methods;
    }

    private static SubscriberFinder.FindState obtainFindState() {
        synchronized (SubscriberFinder.FINDER_POOL) {
            for (int i = 0; i < SubscriberFinder.FINDER_POOL.length; i++) {
                SubscriberFinder.FindState state = SubscriberFinder.FINDER_POOL[i];
                if (state != null) {
                    SubscriberFinder.FINDER_POOL[i] = null;
                    return state;
                }
            }
        }
        return new SubscriberFinder.FindState();
    }

    private static void recycleFindState(SubscriberFinder.FindState state) {
        state.methods.clear();
        state.seen.clear();
        state.declaringType = null;
        synchronized (SubscriberFinder.FINDER_POOL) {
            for (int i = 0; i < SubscriberFinder.FINDER_POOL.length; i++) {
                if (SubscriberFinder.FINDER_POOL[i] == null) {
                    SubscriberFinder.FINDER_POOL[i] = state;
                    return;
                }
            }
        }
    }
}
