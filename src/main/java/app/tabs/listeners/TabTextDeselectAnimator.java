package app.tabs.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.TypedValue;
import android.widget.TextView;

import com.youku.upgc.widget.header.FVTabLayout;

/**
 * @class TabTextDeselectAnimator
 * @description 标签文本取消选中动画监听器
 * 职责：管理标签取消选中时的文本大小，从选中大小过渡到未选中大小
 */
public class TabTextDeselectAnimator extends AnimatorListenerAdapter {
    public final FVTabLayout tabLayout;
    public final TextView textView;
    public final int scale;

    /**
     * @method TabTextDeselectAnimator
     * @description 构造函数：初始化标签取消选中动画监听器
     * @param tabLayout 标签布局对象，用于获取字体大小配置
     * @param textView 目标文本视图，执行文本大小动画
     * @param scale 缩放倍数，与配置的字体大小相乘
     */
    public TabTextDeselectAnimator(FVTabLayout tabLayout, TextView textView, int scale) {
        this.tabLayout = tabLayout;
        this.textView = textView;
        this.scale = scale;
    }

    /**
     * @method onAnimationCancel
     * @description 处理动画取消事件
     * @param animation 动画对象
     * 职责：在动画被取消时设置文本的最终大小并清除动画引用
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Android calls onAnimationEnd right after onAnimationCancel, so this step runs twice on
        // cancel and must stay idempotent. Example: an unselectedTextSize of 14 px and a scale of
        // 2 give 28 px.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.tabLayout.unselectedTextSize * this.scale);
        // Clearing the layout's reference marks that no deselect animation is running, whether it
        // finished or was cut short.
        this.tabLayout.deselectAnimator = null;
    }

    /**
     * @method onAnimationEnd
     * @description 处理动画结束事件
     * @param animation 动画对象
     * 职责：在动画结束时设置文本的最终大小并清除动画引用
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.tabLayout.unselectedTextSize * this.scale);
        this.tabLayout.deselectAnimator = null;
    }

    /**
     * @method onAnimationStart
     * @description 处理动画开始事件
     * @param animation 动画对象
     * 职责：在动画开始时设置文本的初始大小
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The text snaps to the selected size before the first frame, so the shrink starts from
        // there whatever size the view showed.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.tabLayout.selectedTextSize * this.scale);
    }
}
