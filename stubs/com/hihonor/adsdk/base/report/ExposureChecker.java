// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.report): which ad showings (exposure id =
// request id + ad id) have been exposed to the user.
package com.hihonor.adsdk.base.report;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ExposureChecker {
    private static final Set<String> EXPOSED = Collections.synchronizedSet(new HashSet<>());

    private ExposureChecker() {
    }

    public static void markExposed(String exposureId) {
        if (exposureId != null) {
            EXPOSED.add(exposureId);
        }
    }

    public static boolean isExposed(String exposureId) {
        return exposureId != null && EXPOSED.contains(exposureId);
    }
}
