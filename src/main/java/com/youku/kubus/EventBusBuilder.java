package com.youku.kubus;

import java.util.concurrent.ExecutorService;

/**
 * Configures and builds an {@link EventBus}.
 */
public class EventBusBuilder {
    /** Receives the time each delivered event took, when the statistic switch is on. */
    public interface EventStatistic {
        void onEventHandled(Event event, Object subscriber, long costNanos);
    }

    String name;
    boolean loggable;
    boolean logNoSubscriberMessages = true;
    boolean sendNoSubscriberEvent = true;
    boolean sendSubscriberExceptionEvent = true;
    boolean keepStatistic;
    EventStatistic eventStatistic;
    ExecutorService executorService;

    public EventBusBuilder name(String name) {
        this.name = name;
        return this;
    }

    public EventBusBuilder loggable(boolean loggable) {
        this.loggable = loggable;
        return this;
    }

    public EventBusBuilder logNoSubscriberMessages(boolean log) {
        this.logNoSubscriberMessages = log;
        return this;
    }

    public EventBusBuilder sendNoSubscriberEvent(boolean send) {
        this.sendNoSubscriberEvent = send;
        return this;
    }

    public EventBusBuilder sendSubscriberExceptionEvent(boolean send) {
        this.sendSubscriberExceptionEvent = send;
        return this;
    }

    public EventBusBuilder keepStatisticSwitchOn(boolean on) {
        this.keepStatistic = on;
        return this;
    }

    public EventBusBuilder setEventStatistic(EventStatistic statistic) {
        this.eventStatistic = statistic;
        return this;
    }

    public EventBusBuilder executorService(ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }

    public EventBus build() {
        return new EventBus(this);
    }
}
