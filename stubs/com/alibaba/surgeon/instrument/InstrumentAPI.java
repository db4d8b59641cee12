// Stand-in for the Alibaba hot-fix SDK (com.alibaba.surgeon): whether a class's patch replaces the
// method of the given id. No patches are loaded here, so only a present patch that names the id
// through isSupported would replace it.
package com.alibaba.surgeon.instrument;

import com.alibaba.surgeon.bridge.ISurgeon;

public final class InstrumentAPI {
    private InstrumentAPI() {
    }

    public static boolean support(ISurgeon surgeon, String methodId) {
        return surgeon != null && Boolean.TRUE.equals(surgeon.surgeon$dispatch("isSupported", methodId));
    }
}
