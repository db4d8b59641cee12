package app.tabs.listeners;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.widget.TextView;

import com.youku.upgc.widget.header.FVTabLayout;

/**
 * @class TabTextScaleUpdater
 * @description 标签文本缩放更新器
 * 职责：按动画值更新标签文本的字体大小（像素）
 */
public class TabTextScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    /** 目标文本视图：执行缩放动画的文本视图 */
    public final TextView textView;

    /**
     * @method TabTextScaleUpdater
     * @description 构造函数：初始化标签文本缩放更新器
     * @param tabLayout 标签布局对象
     * @param textView 目标文本视图，执行缩放动画
     */
    public TabTextScaleUpdater(FVTabLayout tabLayout, TextView textView) {
        this.textView = textView;
    }

    /**
     * @method onAnimationUpdate
     * @description 处理动画更新事件
     * @param animation 动画对象
     * 职责：根据动画值更新文本的字体大小
     */
    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animation) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX. The animator must supply Float values in pixels;
        // an animator built with ofInt makes this cast throw.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((Float) animation.getAnimatedValue()).floatValue());
    }
}
