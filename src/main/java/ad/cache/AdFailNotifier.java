/*
 * Runnable that hands its ad view and stored failure message to the view's listener as read at run
 * time, and does nothing when no listener is set.
 */
package ad.cache;

import com.renvomex.searchsdk.ad.AdView;

public class AdFailNotifier implements Runnable {
    public final AdView view;
    public final String message;

    public AdFailNotifier(AdView adView, String message) {
        super();
        this.view = adView;
        this.message = message;
    }

    @Override
    public void run() {
        AdListener2 listener = this.view.adListener;
        if(listener != null) {
            listener.onFail(this.view, this.message);
        }
    }
}
