package app.main.eye.engine.face;

import android.view.OrientationEventListener;

import com.taobao.android.alinnkit.net.FaceDetectionNet;

/**
 * Tells how the viewer's face is turned against the screen: the face net finds the face in the
 * camera frames while the orientation listener follows how the device is held. The lab releases
 * both when the player goes away.
 */
public class FaceOrientationDetector {
    public FaceDetectionNet faceNet;
    public OrientationEventListener orientationListener;
}
