package lib.helper.biz.dlna.core.biz.proj;

import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util2.Logger2;
import lib.helper.biz.dlna.core.api.DlnaInfoListener;
import lib.helper.biz.dlna.core.api.DlnaProjListener;

/**
 * The listeners of the projection manager: cast listeners and TV-info listeners. Notifying walks a
 * snapshot, so a listener may unregister during its callback.
 */
public class DlnaListenerHolder {
    public final List<DlnaProjListener> projListeners = new CopyOnWriteArrayList<>();
    public final List<DlnaInfoListener> infoListeners = new CopyOnWriteArrayList<>();

    public void notifyExit(DlnaPublic.DlnaProjExitReason reason) {
        Logger2.info(Logger2.getTag(this), "hit, reason: " + reason);
        for (Object listener : projListeners.toArray()) {
            ((DlnaProjListener) listener).onProjExit(reason);
        }
    }

    public void notifyAttrChanged(DlnaPublic.DlnaPlayerAttr attr) {
        for (Object listener : projListeners.toArray()) {
            ((DlnaProjListener) listener).onUpdatePlayerAttr(attr);
        }
    }
}
