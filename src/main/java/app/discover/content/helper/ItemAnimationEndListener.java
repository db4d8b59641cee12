package app.discover.content.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.youku.discover.presentation.sub.newdiscover.view.FunctionItemView;

/**
 * When the guide animation of a function item has played, the item's own view comes back and the
 * animation is hidden.
 */
public class ItemAnimationEndListener extends AnimatorListenerAdapter {

    public final FunctionItemView itemView;

    public ItemAnimationEndListener(FunctionItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (itemView.currentView != null) {
            itemView.currentView.setVisibility(View.VISIBLE);
        }
        if (itemView.lottieView != null) {
            itemView.lottieView.setVisibility(View.INVISIBLE);
        }
    }
}
