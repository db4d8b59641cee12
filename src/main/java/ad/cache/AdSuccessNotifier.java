/*
 * Runnable that reports success for its ad view to the listener the view holds when run; with no
 * listener it does nothing.
 */
package ad.cache;

import com.renvomex.searchsdk.ad.AdView;

public class AdSuccessNotifier implements Runnable {
    public final AdView view;

    public AdSuccessNotifier(AdView adView) {
        super();
        this.view = adView;
    }

    @Override
    public void run() {
        AdListener2 listener = this.view.adListener;
        if(listener != null) {
            listener.onSuccess(this.view);
        }
    }
}
