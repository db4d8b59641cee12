/*
 * Handles main-looper messages whose obj is a PopRequestHandler by asking BrivoRix to remove the
 * layer recorded on that handler. Every message is reported as handled, including ones it ignores.
 */
package app.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import brivorix.layer.BrivoRixLayerInfo;

public class PopMessageHandler implements Handler.Callback {
    public Handler handler = new Handler(Looper.getMainLooper());
    public Message message;

    @Override
    public boolean handleMessage(Message msg) {
        if (msg!=null && msg.obj != null && msg.obj instanceof PopRequestHandler) {
            BrivoRixLayerInfo layerInfo = ((PopRequestHandler) msg.obj).layerInfo;
            // layerInfo is set only once createPopRequests has run for this handler.
            if (layerInfo == null) {
                return true;
            }
            BrivoRix.getInstance().removeLayer(layerInfo);
        }
        return true;
    }
}
