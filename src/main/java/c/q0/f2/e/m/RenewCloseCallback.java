package c.q0.f2.e.m;

import com.alibaba.unikraken.api.inter.JSCallback;
import com.youku.kraken.extension.vip.VipStreamModule;

/** Answer of the stream module's auto-renew close view (mtop.youku.vip.xtop.renew.closeView) request. */
public class RenewCloseCallback extends StreamCallback {
    public RenewCloseCallback(VipStreamModule module, JSCallback callback) {
        super(module, callback);
    }
}
