/*
 * Snaps a horizontal RecyclerView so an item's left edge settles at a fixed padding, animating the
 * scroll while blending a bottom background colour. A fling, or the scroll listener once scrolling
 * stops, calls snapToTargetExistingView. That method picks the first laid-out child whose left
 * edge is at or past the padding and passes it to animateToView. Each animation frame scrolls by
 * the gap between the child's current left and an eased target. Through the callback, cast to
 * TimelineViewSnapState, it also saves the starting colour on the first frame and blends toward
 * the child's tagged colour.
 */
package c.a.u.d.timelinesnap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.resource.util.DimenUtils;
import c.a.u.d.timelineview.TimelineViewSnapState;
import app.log3.ColorParser;

import com.alibaba.vasecommon.petals.timelinec.view.TimelineCView;
import com.hihonor.youku.video.R;

public class TimelineSnapHelper extends RecyclerView.OnFlingListener {


	/**
	 * Marker interface with no methods; animateToView casts it to TimelineViewSnapState, so
	 * callers must pass that type.
	 */
	public interface TimelineSnapCallback {

	}

	/**
	 * Must be assigned by the owner before flings or snaps; snapToTargetExistingView returns early
	 * while it is null.
	 */
	public RecyclerView recyclerView;

	/**
	 * Left offset, in pixels, at which a snapped child comes to rest.
	 */
	public final int snapPadding = DimenUtils.getDimensionPixelSize(R.dimen.dim_6);

	public TimelineSnapCallback callback;

	public TimelineSnapHelper(TimelineSnapCallback callback) {
		this.callback = callback;
	}

	public void animateToView(View view) {

		// Distance still to travel, e.g. a child at left 200 with padding 10 gives 190.
		final int distance = view.getLeft() - snapPadding;
		Object object = view.getTag(R.id.tag_css_color);
		// A missing or non-Integer tag gives 0, which the blend below treats as no target colour.
		final int targetColor = object instanceof Integer ? (Integer) object : 0;

		// The value runs from 1 down to 0 over 300 ms and scales the remaining distance: at 1 the
		// child stays where it started, and at 0 its left equals the padding.
		final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(300);
		animator.setInterpolator(new TimeInterpolator() {
			@Override
			public float getInterpolation(float input) {
				// Quintic ease-out, 1 + (t - 1)^5: fast at first and then slowing to a stop. E.g.
				// t = 0.5 gives 0.96875, so the animated value is already 0.03125 at the halfway
				// point.
				return 1.0f + (input - 1.0f) * (input - 1.0f) * (input - 1.0f) * (input - 1.0f) * (input - 1.0f);
			}
		});

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Scrolling by the gap between the live left edge and this frame's target corrects
				// any drift. E.g. distance 190 at value 0.5 gives target 105, so a child at left
				// 150 scrolls by 45.
				int source = view.getLeft();
				float fraction = (float) animation.getAnimatedValue();
				int target = (int) (fraction * distance + snapPadding);
				recyclerView.scrollBy(source - target, 0);

				if (callback != null) {
					float animateFraction = animation.getAnimatedFraction();
					int color = targetColor;
					TimelineSnapCallback callback = TimelineSnapHelper.this.callback;
					//背景颜色
					TimelineViewSnapState viewSnapState = (TimelineViewSnapState) callback;
					// On the first frame the current bottom colour is stored as the blend start;
					// the bottom background must be a ColorDrawable or the cast fails.
					if (animateFraction == 0) {
						int currentColor = ((ColorDrawable) viewSnapState.view.bottomBg.getBackground()).getColor();
						viewSnapState.savedColor = currentColor;
					} else if (animateFraction == 1.0f) {
						// On the last frame the view is told the scroll went idle.
						viewSnapState.view.onRecyclerScrollStateChanged(viewSnapState.view.getRecyclerView(), RecyclerView.SCROLL_STATE_IDLE);
					}
					// Blends only when both colours are non-zero; otherwise it uses whichever one
					// is set, so with no tagged colour the saved colour is kept.
					int currentColor = color != 0 && viewSnapState.savedColor != 0 ? ColorParser.blend(viewSnapState.savedColor, color, animateFraction) :
							(color == 0 ? viewSnapState.savedColor: color);
					viewSnapState.view.setBottomBgColor(currentColor);

				}
			}
		});

		// Stopping the RecyclerView's own scrolling on end or cancel halts any remaining motion
		// once the snap finishes.
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationCancel(Animator animation) {
				if (recyclerView != null) {
					recyclerView.stopScroll();
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (recyclerView != null) {
					recyclerView.stopScroll();
				}
			}
		});
		animator.start();
	}

	@Override
	public boolean onFling(int velocityX, int velocityY) {
		// Returning true consumes every fling, so RecyclerView does not run its own fling and the
		// motion is the snap animation instead.
		snapToTargetExistingView();
		return true;
	}

	public final void snapToTargetExistingView() {
		if (recyclerView == null || recyclerView.getLayoutManager() == null) {
			return;
		}

		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		// Holds the adapter item count, while getChildAt indexes only attached children; indexes
		// beyond those return null and are skipped below.
		int childCount = layoutManager.getItemCount();
		// An empty adapter leaves nothing to snap.
		if (childCount == 0) {
			return;
		}
		View view = null;
		for (int i = 0; i < childCount; i++) {
			View child = layoutManager.getChildAt(i);
			if (child == null) {
				continue;
			}
			int childLeft = child.getLeft();
			// Children whose left edge is before the padding are passed over, and the first at or
			// past it is the target. E.g. lefts of -40 and 150 with padding 10 pick the child at
			// 150.
			if (childLeft >= snapPadding) {
				// a child already aligned to the padding needs no snap
				if (childLeft == snapPadding) {
					break;
				}
				view = child;
				break;
			}
		}

		// No candidate, or a first candidate already aligned, ends without animating.
		if (view == null) {
			return;
		}
		animateToView(view);
	}
}
