// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): a trigger that may show pop-ups: the page key, the event name and the uri.
package com.alibaba.poplayer.trigger;

public class Event {
    /** The page or trigger key. */
    public final String m;
    /** The event name. */
    public final String n;
    /** The uri of the trigger. */
    public final String q;

    public Event(String m, String n, String q) {
        this.m = m;
        this.n = n;
        this.q = q;
    }
}
