package app.gesture.bridge;

import app.main.gesture.sdk.callback.GestureHandler;
import app.main.service.api.gesture.GestureHolder;

import com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl;

/**
 * Lets a GestureHolder.GestureTargetHolder be held where a GestureHandler is expected.
 */
public class GestureCallbackAdapter implements GestureHandler {

    public final GestureHolder.GestureTargetHolder target;

    public GestureCallbackAdapter(GestureSDKProviderImpl.GestureBinding gestureBinding, GestureHolder.GestureTargetHolder gestureTargetHolder) {
        this.target = gestureTargetHolder;
    }
}
