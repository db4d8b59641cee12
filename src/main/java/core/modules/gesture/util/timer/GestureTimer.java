package core.modules.gesture.util.timer;

/**
 * 手势处理节流：上次处理手势的时间（毫秒）。
 */
public class GestureTimer {

    public static volatile long lastTime;
}
