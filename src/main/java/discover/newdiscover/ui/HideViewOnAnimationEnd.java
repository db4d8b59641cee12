/*
 * Animator listener that makes the target view invisible when its animation ends or is cancelled.
 * INVISIBLE, unlike GONE, keeps the view's layout space.
 */
package discover.newdiscover.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.youku.discover.presentation.sub.newdiscover.YKDiscoverMainFragment;

public class HideViewOnAnimationEnd extends AnimatorListenerAdapter {
	public final View target;

	public HideViewOnAnimationEnd(YKDiscoverMainFragment fragment, View target) {
		this.target = target;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		super.onAnimationEnd(animation);
		target.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		target.setVisibility(View.INVISIBLE);
	}
}
