/*
 * Registers a listener with the engine's AceLib. Each service result JSON is parsed into a
 * GestureModel, and its data "type" becomes a Gesture. That gesture is posted on the EventBus as
 * "on_gesture_recognised_event_name" together with the previous gesture.
 */
package app.gesture.recognizer;

import com.alibaba.ailabs.ar.ace.GestureModel;
import com.alibaba.ailabs.ar.ace.listener;
import com.alibaba.fastjson.JSON;
import com.youku.gesture.acemodel.Gesture;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import app.gesture.event.GestureEvent;

public class GestureRecognizeTask implements Runnable {

    public final EventBus eventBus;
    public final GestureEngineState owner;

    public GestureRecognizeTask(GestureEngineState owner, EventBus eventBus) {
        this.owner = owner;
        this.eventBus = eventBus;
    }

    @Override
    public void run() {
        owner.aceLib.listenerStart(new listener() {
            @Override
            public void onServiceResultCall(String data_model, byte[] jpeg, int length, int degree, int omit_count) {
                try {
                    GestureModel model = JSON.parseObject(data_model, GestureModel.class);
                    Gesture gesture = Gesture.init((String) model.getData().get("type"));
                    eventBus.post(new Event() {
                        {
                            this.type = "on_gesture_recognised_event_name";
                            // The event pairs the new gesture with lastGesture before that field
                            // is updated, so subscribers can compare consecutive results.
                            this.data = new GestureEvent(gesture, owner.lastGesture);
                        }
                    });
                    owner.lastGesture = gesture;
                } catch (Exception e) {
                    String message = e.getMessage();
                }
            }

            @Override
            public void onDataUploadCall(String image, String timestamp, byte[] data, int size) {

            }
        });
    }
}
