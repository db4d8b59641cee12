/*
 * A Runnable that reads the helper's listener at the moment it runs and calls onPreLoadDone if one
 * is set.
 */
package preload;

public class PreLoadDoneNotifier implements Runnable {

    public final PreLoadResourceHelper helper;

    public PreLoadDoneNotifier(final PreLoadResourceHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        final PreLoadResourceHelper.PreLoadResourceListener listener = helper.listener;
        if (null != listener) {
            listener.onPreLoadDone();
        }
    }
}
