package c.q0.f2.e.m;

import com.alibaba.unikraken.api.inter.JSCallback;
import com.youku.kraken.extension.vip.VipStreamModule;

/** Answer of the stream module's cycle-buy query (mtop.alidme.xtop.trade.cyclebuy.query) request. */
public class FeedModule extends StreamCallback {
    public FeedModule(VipStreamModule module, JSCallback callback) {
        super(module, callback);
    }
}
