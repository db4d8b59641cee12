package c.q0.f2.e.m;

import com.alibaba.unikraken.api.inter.JSCallback;
import com.youku.kraken.extension.vip.VipStreamModule;

/** Answer of the stream module's member profile (mtop.youku.vip.xtop.member.profile.get) request. */
public class MemberProfileCallback extends StreamCallback {
    public MemberProfileCallback(VipStreamModule module, JSCallback callback) {
        super(module, callback);
    }
}
