/*
 * Sets a tab label's text size in pixels to each frame's animated value.
 */
package app.tabs.listeners;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.widget.TextView;

import com.youku.upgc.widget.header.FVTabLayout;

/**
 * @class TabTextSizeUpdater
 * @description 标签文本大小更新器
 * 职责：按动画值更新标签文本的字体大小（像素）
 */
public class TabTextSizeUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;

    public TabTextSizeUpdater(FVTabLayout tabLayout, TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does; any other type
        // fails the cast.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((Float) animation.getAnimatedValue()).floatValue());
    }
}
