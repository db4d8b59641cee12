/*
 * Holds the float view for the timer view's listener interface and declares no callback methods of
 * its own.
 */
package app.card.teleplay;

import com.alibaba.vase.v2.petals.highteleplay.CircleHightTelePlayTimerView;
import com.alibaba.vase.v2.petals.highteleplay.HighTelePlayFloatView;

/**
 * 悬浮播放计时回调
 */
public class FloatViewTimerCallback implements CircleHightTelePlayTimerView.TimerListener {
    public final HighTelePlayFloatView floatView;

    public FloatViewTimerCallback(HighTelePlayFloatView floatView) {
        this.floatView = floatView;
    }
}
