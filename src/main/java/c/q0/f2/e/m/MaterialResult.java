package c.q0.f2.e.m;

import com.alibaba.unikraken.api.inter.JSCallback;
import com.youku.kraken.extension.vip.VipStreamModule;

/** Answer of the stream module's cycle-buy recommendation (mtop.alidme.xtop.trade.cyclebuy.recommend) request. */
public class MaterialResult extends StreamCallback {
    public MaterialResult(VipStreamModule module, JSCallback callback) {
        super(module, callback);
    }
}
