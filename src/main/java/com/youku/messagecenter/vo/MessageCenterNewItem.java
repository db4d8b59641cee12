package com.youku.messagecenter.vo;

import java.io.Serializable;

/**
 * One chat session of the message centre list (top items and list columns), parsed by fastjson:
 * the account on the other side, when the session last changed and its sort priority.
 */
public class MessageCenterNewItem implements Serializable {

    /** The account the session is held with. */
    public static class Counterpart implements Serializable {
        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public Counterpart counterpart;
    public long lastUpdateTs;
    public long priority;

    public Counterpart getCounterpart() {
        return counterpart;
    }

    public void setCounterpart(Counterpart counterpart) {
        this.counterpart = counterpart;
    }

    public long getLastUpdateTs() {
        return lastUpdateTs;
    }

    public void setLastUpdateTs(long lastUpdateTs) {
        this.lastUpdateTs = lastUpdateTs;
    }

    public long getPriority() {
        return priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }
}
