/*
 * Image-load success handler that shows the trumpet's vip layer with the loaded image, context and
 * config item. On the main thread it calls EvneLorTrumpetView.showVipLayer directly; from any
 * other thread it posts a TrumpetShowRunnable to the view's autoCloseHandler.
 */
package app.evnelor.handler;

import android.content.Context;
import android.os.Looper;

import com.youku.evnelor.view.EvneLorTrumpetView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

public class TrumpetHappenListener implements EventHandler {

    public final EvneLorTrumpetView trumpetView;
    public final Context context;
    public final XspaceConfigBaseItem item;

    public TrumpetHappenListener(EvneLorTrumpetView view, Context context, XspaceConfigBaseItem item) {
        this.trumpetView = view;
        this.context = context;
        this.item = item;
    }

    @Override
    public boolean onHappen(Event2 event) {
        ImageSuccessEvent event2 = (ImageSuccessEvent) event;
        // A null drawable or an intermediate result returns true without showing anything, so only
        // a final loaded image opens the layer.
        if (event2.drawable == null || event2.intermediate) {
            return true;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.trumpetView.autoCloseHandler.post(new TrumpetShowRunnable(this, event2));
        } else {
            EvneLorTrumpetView.showVipLayer(this.trumpetView, event2, this.context, this.item);
        }
        return true;
    }
}
