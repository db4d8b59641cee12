// Stand-in for the Honor security SDK (com.hihonor.secure.android.common.detect.exception): thrown
// when a detection is not available on this device.
package com.hihonor.secure.android.common.detect.exception;

public class UnsupportedFunctionException extends Exception {
    public UnsupportedFunctionException(String message) {
        super(message);
    }
}
