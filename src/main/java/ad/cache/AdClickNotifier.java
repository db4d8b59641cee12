/*
 * Runnable that forwards a click on its ad view to the listener the view holds at run time; with
 * no listener it does nothing.
 */
package ad.cache;

import com.renvomex.searchsdk.ad.AdView;

public class AdClickNotifier implements Runnable {
    public final AdView view;

    public AdClickNotifier(AdView adView) {
        super();
        this.view = adView;
    }

    @Override
    public void run() {
        AdListener2 listener = this.view.adListener;
        if(listener != null) {
            listener.onClick(this.view);
        }
    }
}
