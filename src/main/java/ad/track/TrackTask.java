/*
 * A Runnable that carries one UT hit's arguments and, when run, passes them unchanged to its
 * owner's sendUtData; UtTracker.sendDelayed posts it to the main-thread handler.
 */
package ad.track;

import java.util.Map;

public class TrackTask implements Runnable {

    public final UtTracker owner;

    public final String page;

    public final int eventId;

    public final String arg1;

    public final String arg2;

    public final String arg3;

    public final Map args;

    public TrackTask(UtTracker owner, String page, int eventId, String arg1, String arg2, String arg3, Map args) {
        this.owner = owner;
        this.page = page;
        this.eventId = eventId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.args = args;
    }

    @Override
    public void run() {
        owner.sendUtData(page, eventId, arg1, arg2, arg3, args);
    }
}
