/*
 * Forwards configuration-update callbacks from a listener stub to PcdnAcc.notifyAPS, passing along
 * only the third string argument. Any Throwable raised there is caught and logged under
 * "PCDN_TAG", so the callback itself never throws.
 */
package com.youku.service.acccontainer;

import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;
import app.p2p.monitoring.ApasConfigClient;
import app.rennodor.PcdnTypes;

import com.edge.pcdn.PcdnAcc;
import com.youku.arch.beast.apas.remote.IApasUpdateListenerInterface;

public class ApsConfigUtil$1 extends IApasUpdateListenerInterface.Stub {
    public final PcdnTypes.Listener val$listener;

    /**
     * The ApasConfigClient argument is not stored; only the listener is kept in val$listener.
     */
    public ApsConfigUtil$1(final ApasConfigClient object, final PcdnTypes.Listener listener) {
        super();
        this.val$listener = listener;
    }
    
    @Override
    public void onConfigUpdate(final String s, final String s2, final String s3) {
        final boolean debug = Logger2.debug;
        try {
            PcdnAcc.notifyAPS(s3);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.newBuilder("onConfigUpdate throwable :"), "PCDN_TAG");
        }
    }
}
