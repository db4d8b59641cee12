package c.q0.f2.e.m;

import com.alibaba.unikraken.api.inter.JSCallback;
import com.youku.kraken.extension.vip.VipStreamModule;

/** Answer of the stream module's cycle-buy sign (mtop.alidme.xtop.trade.cyclebuy.sign) request. */
public class ChatActionListener extends StreamCallback {
    public ChatActionListener(VipStreamModule module, JSCallback callback) {
        super(module, callback);
    }
}
