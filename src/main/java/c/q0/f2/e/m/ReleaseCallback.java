package c.q0.f2.e.m;

import com.alibaba.unikraken.api.inter.JSCallback;
import com.youku.kraken.extension.vip.VipStreamModule;

/** Answer of the stream module's guess-you-like list (mtop.youku.haibao.vip.filter.load) request. */
public class ReleaseCallback extends StreamCallback {
    public ReleaseCallback(VipStreamModule module, JSCallback callback) {
        super(module, callback);
    }
}
