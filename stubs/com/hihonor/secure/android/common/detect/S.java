// Stand-in for the Honor security SDK's device checks (com.hihonor.secure.android.common.detect):
// its root detections need the device's security service, which is not here, so each one says
// it is unsupported and callers use their own checks.
package com.hihonor.secure.android.common.detect;

import com.hihonor.secure.android.common.detect.exception.UnsupportedFunctionException;

public final class S {
    private S() {
    }

    public static boolean idj() throws UnsupportedFunctionException {
        throw new UnsupportedFunctionException("root detection is not supported on this device");
    }

    public static boolean irtj() throws UnsupportedFunctionException {
        throw new UnsupportedFunctionException("root detection is not supported on this device");
    }
}
