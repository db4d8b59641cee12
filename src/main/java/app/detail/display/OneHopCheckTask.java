/*
 * When run, passes the stored fragment and message to the static notifyOneHopCheck, so whoever
 * runs it decides when the call happens.
 */
package app.detail.display;

import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

public class OneHopCheckTask implements Runnable {
    public final String message;
    public final DetailPlayerFragment fragment;

    public OneHopCheckTask(DetailPlayerFragment fragment, String msg) {
        this.fragment = fragment;
        this.message = msg;
    }

    @Override
    public void run() {
        DetailPlayerFragment.notifyOneHopCheck(fragment, message);
    }
}
