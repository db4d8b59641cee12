/*
 * Holds the state that one engine shares with its recognition task: the AceLib instance, the last
 * recognised gesture (starting as NONE) and an initialisation flag. The volatile fields let the
 * callback thread and other threads see each other's updates.
 */
package app.gesture.recognizer;

import com.alibaba.ailabs.ar.ace.jni.AceLib;
import com.youku.gesture.acemodel.Gesture;

public class GestureEngineState {

    public static final String TAG = "c.q0.t1.c.b";

    /**
     * Ace三方库
     */
    public final AceLib aceLib;

    /**
     * 时间戳
     */
    public long timestamp;

    /**
     * 上次识别指令
     */
    public volatile Gesture lastGesture;

    /**
     * 是否初始化完成
     */
    public volatile boolean initialized;

    public GestureEngineState() {
        timestamp = 0;
        lastGesture = Gesture.NONE;
        initialized = false;
        aceLib = new AceLib();
    }
}
