package app.gesture.bridge;

import app.main.gesture.sdk.callback.GestureCallback;
import app.main.service.api.gesture.GestureHolder;

import com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl;

/**
 * Lets a GestureHolder.GestureSession be held where a GestureCallback is expected.
 */
public class GestureListenerAdapter implements GestureCallback {

    public final GestureHolder.GestureSession callback;

    public GestureListenerAdapter(GestureSDKProviderImpl.GestureBinding gestureBinding, GestureHolder.GestureSession gestureSession) {
        this.callback = gestureSession;
    }
}
