package lib.cast.biz.dlna.tv.biz.devs;

import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;

/**
 * One device search run off the main thread (asynchronous search mode).
 */
public class Engine implements Runnable {
    public final DlnaDevs devs;

    public Engine(DlnaDevs devs) {
        this.devs = devs;
    }

    @Override
    public void run() {
        devs.searchSync();
    }
}
