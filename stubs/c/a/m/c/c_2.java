// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer, its global settings holder):
// a switch the host turns on when it builds its own layer, kept for the SDK's code to read, and
// the layer manager's queue of requests handed on to be shown.
package c.a.m.c;

import com.alibaba.poplayer.layermanager.PopRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class c_2 {
    public static volatile boolean b;

    /** The layer manager: keeps the requests handed to it, in order, until they are shown. */
    public static class c_4 {
        public static final List<PopRequest> queue = new CopyOnWriteArrayList<>();

        /** Enqueues the requests; null ones and ones already queued are skipped. */
        public static void f(List<? extends PopRequest> requests) {
            if (requests == null) {
                return;
            }
            for (PopRequest request : requests) {
                if (request != null && !queue.contains(request)) {
                    request.setStatus(PopRequest.Status.ENQUEUED);
                    queue.add(request);
                }
            }
        }
    }
}
