/*
 * Passes each touch on the attached view to BarrageListView.shouldConsumeTouch. Returning true
 * consumes the event, and false lets the view's own handling run.
 */
package danmu.settings.listener;

import android.view.MotionEvent;
import android.view.View;

import com.youku.danmaku.interact.plugin.setting.view.BarrageListView;

/**
 * 弹幕列表触摸监听器
 */
public class BarrageTouchListener implements View.OnTouchListener {

    public final BarrageListView barrageList;

    public BarrageTouchListener(BarrageListView barrageList) {
        this.barrageList = barrageList;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return barrageList.shouldConsumeTouch();
    }
}
