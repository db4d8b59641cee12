/*
 * When run, passes the stored fragment and message to the static notifyOneHopConnect, so whoever
 * runs it decides when the call happens.
 */
package app.detail.display;

import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

public class OneHopConnectTask implements Runnable {
    public final String message;
    public final DetailPlayerFragment fragment;

    public OneHopConnectTask(DetailPlayerFragment fragment, String msg) {
        this.fragment = fragment;
        this.message = msg;
    }

    @Override
    public void run() {
        DetailPlayerFragment.notifyOneHopConnect(fragment, message);
    }
}
