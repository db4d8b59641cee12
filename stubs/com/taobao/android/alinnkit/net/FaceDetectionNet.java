// Stand-in for the on-device neural network SDK's face detection net (com.taobao.android.alinnkit):
// no model is loaded here; the net only keeps whether it was released.
package com.taobao.android.alinnkit.net;

public class FaceDetectionNet {
    private boolean released;

    /** Lets the net go; it is not used afterwards. */
    public synchronized void release() {
        this.released = true;
    }
}
