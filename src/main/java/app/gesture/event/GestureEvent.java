package app.gesture.event;

import com.youku.gesture.acemodel.Gesture;

/**
 * 手势识别事件：本次识别的手势及上一次的手势。
 */
public class GestureEvent {

    public final Gesture gesture;

    public final Gesture lastGesture;

    public GestureEvent(Gesture gesture, Gesture lastGesture) {
        this.gesture = gesture;
        this.lastGesture = lastGesture;
    }
}
