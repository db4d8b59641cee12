// Stand-in for the TV share library's NIO engine thread (TV helper SDK): the one instance, made by
// the support bundle, and the socket devices it serves. The host declares the asynchronous socket
// module unavailable, so the thread is never started and no device is ever opened.
package app.tvshare.tv.lib.sharelib.all.nio;

import com.renretra.tv.lib.ali_tvsharelib.all.nioasynsock.NioDev;

import java.util.LinkedList;
import java.util.List;

public class FeedModule extends Thread {
    public static FeedModule instance;

    public final Object lock = new Object();
    /** Devices open now. */
    public final List<NioDev> devs = new LinkedList<NioDev>();
    /** Devices waiting to be closed by the engine thread. */
    public final List<NioDev> toCloseDevs = new LinkedList<NioDev>();

    public FeedModule() {
        super("NioEngine");
    }
}
