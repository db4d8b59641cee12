/*
 * Deferred form of TrumpetHappenListener's direct path: when run, it shows the vip layer with the
 * listener's view, context and item and the success event saved at construction.
 */
package app.evnelor.handler;

import com.youku.evnelor.view.EvneLorTrumpetView;

import image.loader.event.ImageSuccessEvent;

public class TrumpetShowRunnable implements Runnable {

    /**
     * Its fields are read at run time, not at construction.
     */
    public final TrumpetHappenListener holder;
    public final ImageSuccessEvent event;

    public TrumpetShowRunnable(TrumpetHappenListener trumpetHappenListener, ImageSuccessEvent imageSuccessEvent) {
        this.holder = trumpetHappenListener;
        this.event = imageSuccessEvent;
    }

    @Override
    public void run() {
        TrumpetHappenListener trumpetHappenListener = this.holder;
        EvneLorTrumpetView.showVipLayer(trumpetHappenListener.trumpetView, this.event, trumpetHappenListener.context, trumpetHappenListener.item);
    }
}
