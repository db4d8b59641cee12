package app.login.modules.hdr;

import android.content.Context;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;

/**
 * Base of the vendor HDR controllers (one per phone maker's HDR manager): finds the vendor
 * manager, switches the app HDR mode of the playing surface and reports panel brightness (nits)
 * changes to the listener. hdrMode is the pending request: 1 enable, 0 disable, -1 none.
 */
public abstract class HdrBaseController {

    /** Hears the panel brightness the vendor manager reports. */
    public interface HdrListener {
        void onLcmNitChange(int nit);
    }

    public HdrListener listener;
    public int hdrMode = -1;
    public WeakReference<SurfaceView> surfaceRef = new WeakReference<>(null);

    public void setListener(HdrListener listener) {
        this.listener = listener;
    }

    /** Whether this phone has the vendor's HDR manager (made on the first call). */
    public abstract boolean hasInstance(Context context);

    /** Starts hearing brightness changes; false when that is not possible. */
    public abstract boolean registerCallBack();

    public abstract void unregisterCallBack();

    /** Asks for HDR on (or off) for the playing surface; false when the manager cannot. */
    public abstract boolean setAppHdrEnable(boolean enable);

    /** The surface the video plays on; kept weakly. */
    public void setSurfaceView(SurfaceView surfaceView) {
        surfaceRef = new WeakReference<>(surfaceView);
    }
}
