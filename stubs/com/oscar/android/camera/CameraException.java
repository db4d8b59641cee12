// Stand-in for the Oscar media recorder SDK (com.oscar.android): a camera failure with its code.
package com.oscar.android.camera;

public class CameraException extends Exception {
    public CameraException(int code, String message) {
        super(message);
    }
}
