package com.youku.kubus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Event bus keyed by event type strings. Objects register, and their methods annotated with
 * {@link Subscribe} receive the events posted with one of the listed types, in priority order, on
 * the thread their {@link ThreadMode} names. Sticky events are kept per type and handed to later
 * sticky subscribers. {@link #request} posts an event synchronously and returns the
 * {@link Response} a subscriber gave through {@link #response} or {@link #getResponse}.
 */
public class EventBus {
    private static final String TAG = "kubus.EventBus";
    /** Posted (data = the original event) when an event found no subscriber. */
    public static final String NO_SUBSCRIBER_EVENT = "kubus://no_subscriber_event";
    /** Posted (data = the exception, message = the event type) when a subscriber threw. */
    public static final String SUBSCRIBER_EXCEPTION_EVENT = "kubus://subscriber_exception_event";
    private static final int CODE_NO_ANSWER = 404;
    private static final AtomicInteger sChannelCount = new AtomicInteger();
    private static volatile EventBus sDefault;

    private final String mChannelId;
    private final boolean mLoggable;
    private final boolean mLogNoSubscriberMessages;
    private final boolean mSendNoSubscriberEvent;
    private final boolean mSendSubscriberExceptionEvent;
    private final boolean mKeepStatistic;
    private final EventBusBuilder.EventStatistic mEventStatistic;
    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final Map<String, CopyOnWriteArrayList<Subscription>> mSubscriptions = new ConcurrentHashMap<>();
    private final Map<Object, List<Subscription>> mSubscribers = Collections.synchronizedMap(new IdentityHashMap<Object, List<Subscription>>());
    private final Map<String, Event> mStickyEvents = new ConcurrentHashMap<>();
    private final Map<Long, Request> mRequests = new ConcurrentHashMap<>();
    private final Map<Long, Response> mResponses = new ConcurrentHashMap<>();
    private final Set<Long> mCancelled = Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>());
    private final Set<Object> mPendingRegisters = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public EventBus() {
        this(new EventBusBuilder());
    }

    EventBus(EventBusBuilder builder) {
        String name = builder.name != null ? builder.name : "kubus";
        mChannelId = name + "#" + sChannelCount.incrementAndGet();
        mLoggable = builder.loggable;
        mLogNoSubscriberMessages = builder.logNoSubscriberMessages;
        mSendNoSubscriberEvent = builder.sendNoSubscriberEvent;
        mSendSubscriberExceptionEvent = builder.sendSubscriberExceptionEvent;
        mKeepStatistic = builder.keepStatistic;
        mEventStatistic = builder.eventStatistic;
        mExecutor = builder.executorService != null ? builder.executorService : Executors.newCachedThreadPool();
    }

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        List<Subscription> found = findSubscriptions(subscriber);
        mSubscribers.put(subscriber, found);
        for (Subscription subscription : found) {
            for (String type : subscription.eventTypes) {
                addSorted(type, subscription);
                if (subscription.sticky) {
                    Event sticky = mStickyEvents.get(type);
                    if (sticky != null) {
                        deliver(subscription, sticky, isMainThread());
                    }
                }
            }
        }
    }

    /** Registers on a worker thread, for subscribers with many methods. */
    public void asyncRegister(final Object subscriber) {
        synchronized (mPendingRegisters) {
            mPendingRegisters.add(subscriber);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mPendingRegisters) {
                    if (mPendingRegisters.remove(subscriber)) {
                        register(subscriber);
                    }
                }
            }
        });
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mPendingRegisters) {
            mPendingRegisters.remove(subscriber);
        }
        List<Subscription> subscriptions = mSubscribers.remove(subscriber);
        if (subscriptions == null) {
            return;
        }
        for (Subscription subscription : subscriptions) {
            subscription.active = false;
            for (String type : subscription.eventTypes) {
                List<Subscription> list = mSubscriptions.get(type);
                if (list != null) {
                    list.remove(subscription);
                }
            }
        }
    }

    public boolean isRegistered(Object subscriber) {
        return subscriber != null && mSubscribers.containsKey(subscriber);
    }

    public void post(Event event) {
        if (event == null || event.type == null) {
            return;
        }
        if (event.channel == null) {
            event.channel = mChannelId;
        }
        if (mLoggable) {
            Log.d(TAG, mChannelId + " post " + event.type);
        }
        List<Subscription> list = mSubscriptions.get(event.type);
        if (list == null || list.isEmpty()) {
            onNoSubscriber(event);
            return;
        }
        boolean mainThread = isMainThread();
        try {
            for (Subscription subscription : list) {
                if (mCancelled.contains(event.id)) {
                    break;
                }
                deliver(subscription, event, mainThread);
            }
        } finally {
            mCancelled.remove(event.id);
        }
    }

    /** Posts the event to one registered subscriber only: its methods for the event's type. */
    public void post(Event event, Object subscriber) {
        if (event == null || event.type == null) {
            return;
        }
        if (event.channel == null) {
            event.channel = mChannelId;
        }
        List<Subscription> subscriptions = subscriber == null ? null : mSubscribers.get(subscriber);
        if (subscriptions == null) {
            return;
        }
        boolean mainThread = isMainThread();
        for (Subscription subscription : subscriptions) {
            if (Arrays.asList(subscription.eventTypes).contains(event.type)) {
                deliver(subscription, event, mainThread);
            }
        }
    }

    /** Keeps the event as the last of its type, then posts it. */
    public void postSticky(Event event) {
        if (event == null || event.type == null) {
            return;
        }
        mStickyEvents.put(event.type, event);
        post(event);
    }

    public Event getStickyEvent(String type) {
        return type == null ? null : mStickyEvents.get(type);
    }

    public Event removeStickyEvent(String type) {
        return type == null ? null : mStickyEvents.remove(type);
    }

    public void removeAllStickyEvents() {
        mStickyEvents.clear();
    }

    /**
     * Stops the delivery of an event being posted to the subscribers after the current one, and
     * consumes it as the sticky event of its type, so a later register does not get it again.
     */
    public void cancelEvent(Event event) {
        if (event != null) {
            mCancelled.add(event.id);
            if (event.type != null) {
                mStickyEvents.remove(event.type, event);
            }
        }
    }

    public Response request(Event event) {
        return request(event, null);
    }

    /**
     * Delivers the event to all its subscribers on the calling thread and returns the answer they
     * left; the code is 404 when none answered. {@link #release} drops the kept request.
     */
    public Response request(Event event, Object params) {
        if (event == null) {
            return new Response(CODE_NO_ANSWER, null);
        }
        if (event.channel == null) {
            event.channel = mChannelId;
        }
        Response response = new Response(CODE_NO_ANSWER, null);
        mRequests.put(event.id, new Request(event, params));
        mResponses.put(event.id, response);
        List<Subscription> list = event.type == null ? null : mSubscriptions.get(event.type);
        if (list == null || list.isEmpty()) {
            onNoSubscriber(event);
        } else {
            try {
                for (Subscription subscription : list) {
                    if (mCancelled.contains(event.id)) {
                        break;
                    }
                    invoke(subscription, event);
                }
            } finally {
                mCancelled.remove(event.id);
            }
        }
        Response answer = mResponses.get(event.id);
        return answer != null ? answer : response;
    }

    /** Answers a request event with code 200 and the given body. */
    public void response(Event event, Object body) {
        if (event == null) {
            return;
        }
        Response response = mResponses.get(event.id);
        if (response == null) {
            response = new Response();
            mResponses.put(event.id, response);
        }
        response.code = 200;
        response.body = body;
    }

    public Response getResponse(long eventId) {
        return mResponses.get(eventId);
    }

    public Request getRequest(long eventId) {
        return mRequests.get(eventId);
    }

    public Request getRequest(Event event) {
        return event == null ? null : mRequests.get(event.id);
    }

    /** Forgets the request and response kept for the event. */
    public void release(Event event) {
        if (event != null) {
            mRequests.remove(event.id);
            mResponses.remove(event.id);
        }
    }

    private void onNoSubscriber(Event event) {
        if (mLogNoSubscriberMessages) {
            Log.d(TAG, mChannelId + " no subscriber for " + event.type);
        }
        if (mSendNoSubscriberEvent && !NO_SUBSCRIBER_EVENT.equals(event.type)
                && !SUBSCRIBER_EXCEPTION_EVENT.equals(event.type)) {
            Event noSubscriber = new Event(NO_SUBSCRIBER_EVENT, event.type);
            noSubscriber.data = event;
            post(noSubscriber);
        }
    }

    private void deliver(final Subscription subscription, final Event event, boolean mainThread) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                invoke(subscription, event);
            }
        };
        switch (subscription.threadMode) {
            case ThreadMode.MAIN:
                if (mainThread) {
                    call.run();
                } else {
                    mMainHandler.post(call);
                }
                break;
            case ThreadMode.BACKGROUND:
                if (mainThread) {
                    mExecutor.execute(call);
                } else {
                    call.run();
                }
                break;
            case ThreadMode.ASYNC:
                mExecutor.execute(call);
                break;
            default:
                call.run();
                break;
        }
    }

    private void invoke(Subscription subscription, Event event) {
        if (!subscription.active || !subscription.method.getParameterTypes()[0].isInstance(event)) {
            return;
        }
        long start = mKeepStatistic ? System.nanoTime() : 0;
        try {
            subscription.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            onSubscriberException(subscription, event, e.getCause() != null ? e.getCause() : e);
        } catch (IllegalAccessException e) {
            onSubscriberException(subscription, event, e);
        }
        if (mKeepStatistic && mEventStatistic != null) {
            mEventStatistic.onEventHandled(event, subscription.subscriber, System.nanoTime() - start);
        }
    }

    private void onSubscriberException(Subscription subscription, Event event, Throwable t) {
        if (mLoggable) {
            Log.e(TAG, mChannelId + " " + subscription.method + " failed on " + event.type, t);
        }
        if (mSendSubscriberExceptionEvent && !SUBSCRIBER_EXCEPTION_EVENT.equals(event.type)) {
            Event exceptionEvent = new Event(SUBSCRIBER_EXCEPTION_EVENT, event.type);
            exceptionEvent.data = t;
            post(exceptionEvent);
        }
    }

    private void addSorted(String type, Subscription subscription) {
        synchronized (mSubscriptions) {
            CopyOnWriteArrayList<Subscription> list = mSubscriptions.get(type);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                mSubscriptions.put(type, list);
            }
            int index = 0;
            while (index < list.size() && list.get(index).priority >= subscription.priority) {
                index++;
            }
            list.add(index, subscription);
        }
    }

    private static List<Subscription> findSubscriptions(Object subscriber) {
        List<Subscription> result = new ArrayList<>();
        Set<String> seen = new java.util.HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !(params[0].isAssignableFrom(Event.class)
                        || Event.class.isAssignableFrom(params[0]))) {
                    continue;
                }
                // A method overridden in a subclass is registered once, from the subclass.
                if (!seen.add(method.getName() + "(" + params[0].getName() + ")")) {
                    continue;
                }
                method.setAccessible(true);
                result.add(new Subscription(subscriber, method, subscribe));
            }
        }
        return result;
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final String[] eventTypes;
        final int threadMode;
        final int priority;
        final boolean sticky;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, Subscribe subscribe) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventTypes = subscribe.eventType();
            this.threadMode = subscribe.threadMode();
            this.priority = subscribe.priority();
            this.sticky = subscribe.sticky();
        }
    }
}
