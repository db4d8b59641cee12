package c.q0.f2.e.m;

import com.alibaba.unikraken.api.inter.JSCallback;
import com.youku.kraken.extension.vip.VipStreamModule;

/** Answer of the stream module's VIP info (mtop.youku.vip.xtop.vip.info) request. */
public class NlsEngine extends StreamCallback {
    public NlsEngine(VipStreamModule module, JSCallback callback) {
        super(module, callback);
    }
}
