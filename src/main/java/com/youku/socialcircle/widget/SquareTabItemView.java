/*
 * Renders one tab of the square title bar, either as a title with images or as a title with a red
 * dot or unread count. When a count and a notice icon are both present, it runs a badge animation
 * that shrinks the count and title away. bindData fills the views and reports exposure; onSelect
 * clears the tab's red message, cancels a running badge and restores the title. The three badge
 * view fields are assigned only inside getTitleView, so they must have been looked up there before
 * bindData, onSelect or updatePaddingForRedDot read them.
 */
package com.youku.socialcircle.widget;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import lib.core.tab.CommonParams;
import lib.core.social.reddot.RedDotUtils;
import lib.core.social.badge.BadgeAnimator;
import lib.core.social.badge.IconHideListener;
import lib.core.social.badge.IconShowListener;
import lib.core.social.badge.TitleHideListener;
import lib.core.social.badge.TitleShowListener;
import lib.core.social.widget.title.TitleImage;
import app.unic.util.CollectionUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTitleTabIndicator;
import com.youku.resource.widget.YKTitleTabItemView;
import com.youku.socialcircle.data.SquareTab;

import java.util.HashMap;
import java.util.Map;

public class SquareTabItemView extends YKTitleTabItemView {

	/**
	 * Tab last passed to bindData; it is null until then, and onSelect and reportExposure skip all
	 * tab work while it is null.
	 */
	public SquareTab tab;

	public YKImageView followIcon;

	public View redDotView;

	public TextView redCountView;

	/**
	 * Title images keyed by position, filled through CommonParams.updateTitleImages from bindData
	 * and setStyle; select, unselect and style calls are forwarded to every entry.
	 */
	public Map<Integer, TitleImage> titleImages = new HashMap<>(2);

	/**
	 * Set only when bindData starts a badge animation; onSelect checks its animating flag to
	 * detect a running badge and then drops the reference.
	 */
	public BadgeAnimator badgeAnimator;

	/**
	 * Handles to the two hide sets that bindData actually starts, kept so onSelect can cancel
	 * them.
	 */
	private AnimatorSet badgeTitleHideSet;

	private AnimatorSet badgeCountHideSet;

	public SquareTabItemView(Context context) {
		super(context);
	}

	public SquareTabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bindData(Object data) {
		// Any other data type is ignored, leaving the view as it was and sending no exposure
		// report.
		if (!(data instanceof SquareTab)) {
			// 数据错误
			return;
		}
		tab = (SquareTab) data;
		// Becomes true only when the unread count is visible and the tab has a notice icon; it is
		// passed to the exposure report.
		boolean followIconVisiblePre = false;

		if (tab.isImageTab()) {
			setText(tab.title);
			// Image tabs skip the red dot path entirely.
			CommonParams.updateTitleImages(titleImages, this, 1, tab);
		} else {
			setText(tab.title);
			RedDotUtils.bindRedMessage(tab.redMessage, redDotView, redCountView);

			// Padding depends on which badge view the binding left visible, so it is recomputed
			// right after binding.
			updatePaddingForRedDot();
			// Visibility is read back after binding rather than taken from the message, so the
			// badge follows whatever the red dot binding decided.
			boolean isShow = redCountView.getVisibility() == View.VISIBLE;
			followIconVisiblePre = isShow && !TextUtils.isEmpty(tab.noticeIcon);
			if (isShow) {
				followIcon.setImageUrl(tab.noticeIcon);
				if (followIconVisiblePre) {
					//start animation
					BadgeAnimator badge = new BadgeAnimator();
					badgeAnimator = badge;
					badge.countView = redCountView;
					badge.iconView = followIcon;
					badge.titleView = getTitleView();
					badge.animating = true;

					badge.countShowSet = new AnimatorSet();
					ObjectAnimator countShowX = ObjectAnimator.ofFloat(badge.countView, "scaleX", 0.0f, 1.0f);
					ObjectAnimator countShowY = ObjectAnimator.ofFloat(badge.countView, "scaleY", 0.0f, 1.0f);
					badge.countShowSet.setDuration(500L);
					badge.countShowSet.setInterpolator(new OvershootInterpolator());
					badge.countShowSet.play(countShowX).with(countShowY);

					badge.titleShowSet = new AnimatorSet();
					badge.titleShowSet.addListener(new TitleShowListener(badge));
					ObjectAnimator titleShowX = ObjectAnimator.ofFloat(badge.titleView, "scaleX", 0.0f, 1.0f);
					ObjectAnimator titleShowY = ObjectAnimator.ofFloat(badge.titleView, "scaleY", 0.0f, 1.0f);
					badge.titleShowSet.setDuration(500L);
					badge.titleShowSet.setInterpolator(new OvershootInterpolator());
					badge.titleShowSet.play(titleShowX).with(titleShowY);

					badge.countHideSet = new AnimatorSet();
					badge.countHideSet.setDuration(500L);
					// This later hide waits 3000 ms, longer than the 2000 ms first hide that is
					// started below.
					badge.countHideSet.setStartDelay(3000L);
					ObjectAnimator countHideX = ObjectAnimator.ofFloat(badge.countView, "scaleX", 1.0f, 0.0f);
					ObjectAnimator countHideY = ObjectAnimator.ofFloat(badge.countView, "scaleY", 1.0f, 0.0f);
					badge.countHideSet.play(countHideX).with(countHideY);
					badge.countHideSet.setInterpolator(new AnticipateInterpolator());

					badge.iconHideSet = new AnimatorSet();
					badge.iconHideSet.addListener(new IconHideListener(badge));
					badge.iconHideSet.setDuration(500L);
					badge.iconHideSet.setStartDelay(3000L);
					ObjectAnimator iconHideX = ObjectAnimator.ofFloat(badge.iconView, "scaleX", 1.0f, 0.0f);
					ObjectAnimator iconHideY = ObjectAnimator.ofFloat(badge.iconView, "scaleY", 1.0f, 0.0f);
					badge.iconHideSet.play(iconHideX).with(iconHideY);
					badge.iconHideSet.setInterpolator(new AnticipateInterpolator());

					// shake the follow icon left and right
					Keyframe[] shakeFrames = new Keyframe[6];
					shakeFrames[0] = Keyframe.ofFloat(0.0f, 0.0f);
					shakeFrames[1] = Keyframe.ofFloat(0.2f, 10f);
					shakeFrames[2] = Keyframe.ofFloat(0.4f, -10f);
					shakeFrames[3] = Keyframe.ofFloat(0.6f, 10f);
					shakeFrames[4] = Keyframe.ofFloat(0.8f, -10f);
					shakeFrames[5] = Keyframe.ofFloat(1.0f, 0.0f);
					badge.iconShakeAnimator = ObjectAnimator.ofPropertyValuesHolder(badge.iconView,
							PropertyValuesHolder.ofKeyframe(View.ROTATION, shakeFrames));
					badge.iconShakeAnimator.setDuration(600L);
					badge.iconShakeAnimator.setStartDelay(1000L);

					badge.countReshowSet = new AnimatorSet();
					ObjectAnimator countReshowX = ObjectAnimator.ofFloat(badge.countView, "scaleX", 0.0f, 1.0f);
					ObjectAnimator countReshowY = ObjectAnimator.ofFloat(badge.countView, "scaleY", 0.0f, 1.0f);
					badge.countReshowSet.setDuration(500L);
					badge.countReshowSet.setInterpolator(new OvershootInterpolator());
					badge.countReshowSet.play(countReshowX).with(countReshowY);

					badge.iconShowSet = new AnimatorSet();
					badge.iconShowSet.addListener(new IconShowListener(badge));
					ObjectAnimator iconShowX = ObjectAnimator.ofFloat(badge.iconView, "scaleX", 0.0f, 1.0f);
					ObjectAnimator iconShowY = ObjectAnimator.ofFloat(badge.iconView, "scaleY", 0.0f, 1.0f);
					badge.iconShowSet.setDuration(500L);
					badge.iconShowSet.setInterpolator(new OvershootInterpolator());
					badge.iconShowSet.play(iconShowX).with(iconShowY);

					// hide the count and the title after 2s
					AnimatorSet countHideFirstSet = new AnimatorSet();
					countHideFirstSet.setDuration(500L);
					countHideFirstSet.setStartDelay(2000L);
					ObjectAnimator countHideFirstX = ObjectAnimator.ofFloat(badge.countView, "scaleX", 1.0f, 0.0f);
					ObjectAnimator countHideFirstY = ObjectAnimator.ofFloat(badge.countView, "scaleY", 1.0f, 0.0f);
					countHideFirstSet.play(countHideFirstX).with(countHideFirstY);
					countHideFirstSet.setInterpolator(new AnticipateInterpolator());

					AnimatorSet titleHideSet = new AnimatorSet();
					titleHideSet.addListener(new TitleHideListener(badge));
					titleHideSet.setDuration(500L);
					titleHideSet.setStartDelay(2000L);
					ObjectAnimator titleHideX = ObjectAnimator.ofFloat(badge.titleView, "scaleX", 1.0f, 0.0f);
					ObjectAnimator titleHideY = ObjectAnimator.ofFloat(badge.titleView, "scaleY", 1.0f, 0.0f);
					titleHideSet.play(titleHideX).with(titleHideY);
					titleHideSet.setInterpolator(new AnticipateInterpolator());
					// Started after the title hide listener is attached, so its callbacks fire for
					// this run.
					titleHideSet.start();
					countHideFirstSet.start();
					badgeTitleHideSet = titleHideSet;
					badgeCountHideSet = countHideFirstSet;
				}
			}

		}

		// Reported for both tab kinds; image tabs always report false.
		reportExposure(followIconVisiblePre);
	}

	@Override
	public void attachIndicator(YKTitleTabIndicator indicator) {
		super.attachIndicator(indicator);
	}

	@Override
	public TextView getTitleView() {
		// Badge views are looked up on every call, so any call to getTitleView refreshes
		// followIcon, redDotView and redCountView as a side effect.
		followIcon = findViewById(R.id.squareToolBarFollowIcon);
		redDotView = findViewById(R.id.squareToolBarRedDot);
		redCountView = findViewById(R.id.squareToolBarRedCount);
		return findViewById(R.id.squareToolBarItemText);
	}

	@Override
	public void onSelect() {
		super.onSelect();
		for (Integer position : titleImages.keySet()) {
			titleImages.get(position).onSelect();
		}
		// In elder mode with a centre-aligned indicator, a selected tab centres its content and
		// drops the indicator padding; onUnselect applies the same padding with plain centre
		// gravity.
		if(ServiceFacade.isElderModeInContext(getContext())
				&& getIndicator().centerAlign){
			setContentGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			indicatorLayout.setPadding(0,0,0,0);
		}
		if(tab != null){
			// Selecting a tab consumes its red message, so a later bindData with this tab shows no
			// badge.
			tab.redMessage = null;
			// A running badge is stopped instead of reporting exposure again; otherwise the tab is
			// reported with the icon hidden.
			if(badgeAnimator != null && badgeAnimator.animating){
				badgeAnimator.animating = false;
				badgeAnimator = null;
				if (badgeTitleHideSet != null) {
					// Listeners are removed before cancel so the title hide listener gets no end
					// or cancel callback from this stop.
					badgeTitleHideSet.removeAllListeners();
					badgeTitleHideSet.cancel();
					badgeTitleHideSet = null;
				}
				if (badgeCountHideSet != null) {
					badgeCountHideSet.cancel();
					badgeCountHideSet = null;
				}
			}else{
				reportExposure(false);
			}
			followIcon.setVisibility(View.GONE);
			// Scale is reset because a cancelled title hide may have left the title partly shrunk.
			getTitleView().setScaleX(1.0f);
			getTitleView().setScaleY(1.0f);
			getTitleView().setVisibility(View.VISIBLE);
			// Binding a null message clears the red dot and the count.
			RedDotUtils.bindRedMessage(null, redDotView, redCountView);
		}
	}

	@Override
	public void onUnselect() {
		super.onUnselect();
		for (Integer position : titleImages.keySet()) {
			titleImages.get(position).onUnselect();
		}
		if(ServiceFacade.isElderModeInContext(getContext())
				&& getIndicator().centerAlign){
			setContentGravity(Gravity.CENTER);
			indicatorLayout.setPadding(0,0,0,0);
		}
	}

	@Override
	public void resetStyle() {
		super.resetStyle();
		for (Integer position : titleImages.keySet()) {
			titleImages.get(position).resetStyle();
		}
	}

	@Override
	public void setStyle(Map params) {
		super.setStyle(params);
		updatePaddingForRedDot();
		CommonParams.updateTitleImages( titleImages, this, 3, tab);
		for (Integer position : titleImages.keySet()) {
			titleImages.get(position).setStyle(params);
		}
	}

	public Map<Integer, TitleImage> getTitleImages() {
		return titleImages;
	}

	/**
	 * Returns the visibility actually applied. It is false when no image view is stored at that
	 * position or the view is not a direct child of this one, and an ImageView with no drawable is
	 * kept gone even when visible is true.
	 */
	public boolean setTabImageVisible(int tabImagePosition, boolean visible) {
		View tabImage = titleImages.containsKey(Integer.valueOf(tabImagePosition))
				&& titleImages.get(tabImagePosition) != null
				&& titleImages.get(tabImagePosition).getView() != null ? titleImages
				.get(tabImagePosition).getView() : null;
		if (tabImage != null && tabImage.getParent() == this) {
			if (tabImage instanceof ImageView) {
				visible = visible
						&& ((ImageView) tabImage).getDrawable() != null;
			}
			tabImage.setVisibility(visible ? View.VISIBLE : View.GONE);
			return visible;
		} else {
			return false;
		}
	}

	public void setIndicatorVisible(boolean visible) {
		indicatorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final void reportExposure(boolean followIconVisible) {
		if (tab != null) {
			tab.updateCircleReportParams(followIconVisible);
			YKTrackerManager.Holder.INSTANCE.trackExposure(this, "", tab.reportParams, "default_exposure_only");
		}
	}

	public final void updatePaddingForRedDot() {
		View rightView = null;
		// The red dot takes precedence over the count when both are visible.
		if (redDotView.getVisibility() == View.VISIBLE) {
			rightView = redDotView;
		} else {
			if (redCountView.getVisibility() == View.VISIBLE) {
				rightView = redCountView;
			}
		}
		// With a badge on the right, the item drops its side padding and the badge gets a dim_2
		// right margin; with no badge, dim_7 padding is applied on both sides instead.
		if (rightView != null) {
			setPadding(0, 0, 0, 0);
			ViewGroup.LayoutParams params = rightView.getLayoutParams();
			if (params instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) params).rightMargin = CollectionUtils.getDimensionPixelSize(R.dimen.dim_2);
			}
		} else {
			setPadding(
					CollectionUtils.getDimensionPixelSize(R.dimen.dim_7),
					0,
					CollectionUtils.getDimensionPixelSize(R.dimen.dim_7),
					0);
		}
	}
}
