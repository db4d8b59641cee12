package app.child.tagchoose;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.alibaba.vase.v2.petals.child.tagchoose.TagChoosePresenter;
import com.alibaba.vase.v2.petals.child.tagchoose.TagChooseView;

/**
 * Animator listener for the loading text in the interest-tag view.
 *
 * On each animation update, uses the animated value as an index into
 * [TagChoosePresenter.LOADING_SUFFIXES] and shows that suffix after
 * "正在更新内容" ("updating content").
 */
public class TagLoadingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final TagChoosePresenter presenter;

    public TagLoadingAnimatorListener(TagChoosePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value must be an Integer, so the animator has to be int-valued.
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        TextView textView = this.presenter.mView.loadingTextView;
        String[] strArr = TagChoosePresenter.LOADING_SUFFIXES;
        // The modulo keeps the index in range. With 3 suffixes, the value 4 picks index 1.
        textView.setText(String.format("正在更新内容%s", strArr[intValue % strArr.length]));
    }
}
