package c.q0.f2.e.m;

import com.alibaba.unikraken.api.inter.JSCallback;
import com.youku.kraken.extension.vip.VipStreamModule;

/** Answer of the stream module's order detail (mtop.alidme.xtop.trade.order.detail) request. */
public class OrderDetailCallback extends StreamCallback {
    public OrderDetailCallback(VipStreamModule module, JSCallback callback) {
        super(module, callback);
    }
}
