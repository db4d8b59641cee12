/*
 * Wraps a call to the plugin's exitMultiModel so it can be run as a Runnable.
 */
package app.cyvirix.view;

public class PresenterRunnable implements Runnable {
    
    public final CyviRixPlugin host;

    public PresenterRunnable(CyviRixPlugin host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.exitMultiModel();
    }
}
