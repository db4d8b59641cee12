/*
 * Lazily inflated overlay that renders the FVV states: a small-screen guide frame animation, a
 * small-screen pause panel with an enter-full-screen button, a one-time gesture guide animation, a
 * full-screen content layer that handles angle gestures, and a logo showing the current angle.
 * onInflate binds the views, while the content layer and the logo stay ViewStubs until
 * showFullContent and inflateLogo each inflate theirs once and drop the stub reference. FvvPlugin
 * calls these methods and is read back for the angle range, the player and tracking.
 */
package app.player.gesture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import ui.frameanim.FrameAnimDrawable;
import app.layer.ViewProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.plugin.fvv.widget.FVVContentLayout;
import com.youku.live.dago.oneplayback.player.plugins.fvv.widget.FVVLogoView;

public class FvvView extends LazyInflatedView implements BaseView<BasePresenter> {
	/**
	 * The 38 frames of the small-screen guide animation played by guideDrawable; hide resets the
	 * image to the first one.
	 */
	public static final int[] frameDrawables = {
			R.drawable.fvv00, R.drawable.fvv01, R.drawable.fvv02, R.drawable.fvv03, R.drawable.fvv04,
			R.drawable.fvv05, R.drawable.fvv06, R.drawable.fvv07, R.drawable.fvv08, R.drawable.fvv09,
			R.drawable.fvv10, R.drawable.fvv11, R.drawable.fvv12, R.drawable.fvv13, R.drawable.fvv14,
			R.drawable.fvv15, R.drawable.fvv16, R.drawable.fvv17, R.drawable.fvv18, R.drawable.fvv19,
			R.drawable.fvv20, R.drawable.fvv21, R.drawable.fvv22, R.drawable.fvv23, R.drawable.fvv24,
			R.drawable.fvv25, R.drawable.fvv26, R.drawable.fvv27, R.drawable.fvv28, R.drawable.fvv29,
			R.drawable.fvv30, R.drawable.fvv31, R.drawable.fvv32, R.drawable.fvv33, R.drawable.fvv34,
			R.drawable.fvv35, R.drawable.fvv36, R.drawable.fvv37
	};
	public FrameAnimDrawable guideDrawable;
	public FvvPlugin presenter;
	/**
	 * Last requested touch state, kept so that a content layer inflated later starts with it.
	 */
	public boolean touchEnabled = true;

	public FvvView(Context context, ViewProvider<ViewGroup> viewProvider, String layerId) {
		super(context, viewProvider, layerId, R.layout.player_fvv_view);
	}

	/**
	 * Applies the touch state now if the layer exists, otherwise only stores it.
	 */
	public void setFullContentTouchEnabled(boolean enableTouch) {
		if (DebugConfig.isDebugEnabled()) {
			MiscUtils.logBoolean("setFVVFullContentEnableTouch: enableTouch = ", enableTouch, TAG);
		}
		this.touchEnabled = enableTouch;
		if (this.fullContentLayout != null) {
			this.fullContentLayout.setEnableTouch(enableTouch);
		}
	}

	/**
	 * Shows the root and the guide view, loads and plays the guide animation from its remote
	 * resource, and hides the small-screen panels; a load or play failure is caught and printed.
	 */
	public void showGestureGuide() {
		super.show();
		this.firstGuideView.setVisibility(View.VISIBLE);
		try {
			this.gestureGuideAnimation.setAnimationFromUrl(
					"https://files.alicdn.com/tpsservice/38942fca40901b7defa3231551b01cba.zip",
					"fvv_gesture_guide_lottie");
			this.gestureGuideAnimation.playAnimation();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Start resets the content layer angle to 0; end resets it again, hides the guide and the
		// content layer, and cancels the animation.
		this.gestureGuideAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
			@Override // android.animation.AnimatorListenerAdapter
			public void onAnimationStart(Animator animator) {
				super.onAnimationStart(animator);
				FvvView.this.fullContentLayout.setAction(0);
				FvvView.this.fullContentLayout.currentAngle = 0;
				FvvView.this.fullContentLayout.updateAngle(false);
			}

			@Override // android.animation.AnimatorListenerAdapter
			public void onAnimationEnd(Animator animator) {
				super.onAnimationEnd(animator);
				FvvView.this.fullContentLayout.setAction(1);
				FvvView.this.fullContentLayout.currentAngle = 0;
				FvvView.this.fullContentLayout.updateAngle(false);
				FvvView.this.firstGuideView.setVisibility(View.GONE);
				FvvView.this.gestureGuideAnimation.cancelAnimation();
				FvvView.this.fullContentLayout.hide();
			}

			@Override // android.animation.AnimatorListenerAdapter
			public void onAnimationCancel(Animator animator) {
				super.onAnimationCancel(animator);
			}
		});
		// Inflates the content layer if needed and shows its angle view while the guide plays.
		showFullContent(true);
		this.gestureGuideAnimation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override // android.animation.ValueAnimator.AnimatorUpdateListener
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				if (DebugConfig.isDebugEnabled()) {
					MiscUtils.newBuilder("onAnimationUpdate() called with: AnimatedValue = [")
							.append(valueAnimator.getAnimatedValue()).append("]").toString();
				}
				// Sweeps the angle up and back over the animation progress: with an integer max of
				// 60, progress 0.25 gives 15, 0.5 gives 30, 0.75 gives 15 and 1.0 gives 0.
				float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				if (floatValue < 0.5d) {
					FvvView.this.fullContentLayout.setAction(-1);
					FvvView.this.fullContentLayout.currentAngle = (int) (floatValue * (int) FvvView.this.presenter.getMaxVideoAngle());
					FvvView.this.fullContentLayout.updateAngle(false);
				} else {
					FvvView.this.fullContentLayout.setAction(-1);
					FvvView.this.fullContentLayout.currentAngle = (int) ((1.0d - floatValue) * (int) FvvView.this.presenter.getMaxVideoAngle());
					FvvView.this.fullContentLayout.updateAngle(false);
				}
			}
		});
		// Tapping the guide only hides it; this listener does not stop the animation.
		this.firstGuideView.setOnClickListener(new View.OnClickListener() {
			@Override // android.view.View.OnClickListener
			public void onClick(View view) {
				FvvView.this.firstGuideView.setVisibility(View.GONE);
			}
		});
		this.smallGuideLayout.setVisibility(View.GONE);
		this.smallPauseLayout.setVisibility(View.GONE);
	}

	/**
	 * Shows the root and hides the small views, and on the first call inflates the content layer
	 * and applies the touch state, presenter, gesture callback and angle range; isShowGuide
	 * chooses between showing the angle view and calling the layer's hide method.
	 */
	public void showFullContent(boolean isShowGuide) {
		super.show();
		hideSmallViews();
		if (this.fullLayoutStub != null) {
			this.fullContentLayout = (FVVContentLayout) this.fullLayoutStub.inflate();
			this.fullContentLayout.setEnableTouch(this.touchEnabled);
			this.fullContentLayout.setFvvPresenter(this.presenter);
			this.fullContentLayout.setFFVCallback(new GestureListener(this));
			refreshFullContentAngle();
			this.fullLayoutStub = null;
		}

		if (this.fullContentLayout != null) {
			this.fullContentLayout.setVisibility(View.VISIBLE);
			if (isShowGuide) {
				this.fullContentLayout.showAngleView();
			} else {
				this.fullContentLayout.hide();
			}
		}
	}

	/**
	 * haveAnim is passed inverted to setShown, and exposure is tracked on every call that has a
	 * logo.
	 */
	public void showLogo(boolean playIntro, boolean haveAnim) {
		inflateLogo();

		if (this.logoView != null) {
			this.logoView.setVisibility(View.VISIBLE);
			this.logoView.setShown(true, !haveAnim);
			if (this.fullContentLayout != null) {
				this.logoView.setAngleText(this.fullContentLayout.getCurrentOffsetAngle());
			}

			if (playIntro) {
				this.logoView.playIntroAnimation();
			}
			this.presenter.trackFvvExposure("fullplayer.djd_preview", true);
		}
	}

	/**
	 * Shows only the small guide panel and starts the frame animation when both the view and the
	 * drawable exist, that is after onInflate.
	 */
	public void showSmallGuide() {
		super.show();

		this.smallGuideLayout.setVisibility(View.VISIBLE);
		this.smallPauseLayout.setVisibility(View.GONE);
		this.firstGuideView.setVisibility(View.GONE);

		if (this.smallGuideAnim != null && this.guideDrawable != null) {
			this.smallGuideAnim.setImageDrawable(this.guideDrawable);
			this.guideDrawable.start();
		}
	}

	public void showSmallPause() {
		super.show();

		this.smallPauseLayout.setVisibility(View.VISIBLE);
		this.smallGuideLayout.setVisibility(View.GONE);
		this.firstGuideView.setVisibility(View.GONE);
	}

	/**
	 * Besides hiding the root, hides the small panels and the logo with animation, and stops the
	 * frame animation at the first frame.
	 */
	@Override
	public void hide() {
		super.hide();
		hideSmallViews();
		hideLogo(true);

		if (this.smallGuideAnim != null && this.guideDrawable != null) {
			this.guideDrawable.stop();
			this.smallGuideAnim.setImageResource(R.drawable.fvv00);
		}
	}

	@Override
	public void onInflate(View view) {
		this.smallGuideLayout = view.findViewById(R.id.fvv_small_guide_layout);
		this.smallGuideAnim = (ImageView) view.findViewById(R.id.fvv_small_guide_anim);
		this.guideDrawable = new FrameAnimDrawable(15, frameDrawables,
				getContext().getResources(), false);
		this.smallPauseLayout = view.findViewById(R.id.fvv_small_pause_layout);
		// The enter-full-screen button switches to screen mode 1 and starts playback.
		this.enterFullscreenButton = view.findViewById(R.id.fvv_enter_fullscreen_btn);
		this.enterFullscreenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FvvPlugin plugin = FvvView.this.presenter;
				ModeManager.changeScreenMode(plugin.mPlayerContext, 1);
				plugin.player.start();
			}
		});
		this.firstGuideView = view.findViewById(R.id.fvv_view_fisrt_guide);
		this.gestureGuideAnimation = (LottieAnimationView) view
				.findViewById(R.id.fvv_gesture_guide_lottie);
		// Both stubs stay uninflated until their views are needed; showFullContent and inflateLogo
		// consume them.
		this.fullLayoutStub = (ViewStub) view.findViewById(R.id.fvv_full_layout_stub);
		this.logoStub = (ViewStub) view.findViewById(R.id.fvv_full_left_bottom_logo_stub);
	}

	// com.youku.oneplayer.view.BaseView
	@Override
	public void setPresenter(BasePresenter basePresenter) {
		// Casts to FvvPlugin, so any other presenter type throws ClassCastException.
		this.presenter = (FvvPlugin) basePresenter;
	}

	@Override // com.youku.oneplayer.view.LazyInflatedView
	public void show() {
		super.show();
	}

	/**
	 * Truncates the presenter's angle to int; a value of 1 or less, e.g. a raw 0 giving 0.5 and
	 * then 0, sets the range to 0 and hides the inflated view, while larger values make the layer
	 * visible with that range. Nothing happens before the layer exists.
	 */
	public void refreshFullContentAngle() {
		if (this.fullContentLayout != null) {
			int currentAngle = (int) this.presenter.getMaxVideoAngle();
			if (1 >= currentAngle) {
				this.fullContentLayout.setMaxVideoAngle(0);
				if (isInflated()) {
					hide();
				}
			} else if (isInflated()) {
				this.fullContentLayout.setVisibility(View.VISIBLE);
				this.fullContentLayout.setMaxVideoAngle(currentAngle);
			}
		}
	}

	public int getOffsetAngle() {
		if (this.fullContentLayout != null) {
			return this.fullContentLayout.getCurrentOffsetAngle();
		}
		return 0;
	}

	/**
	 * haveAnim is inverted for setShown, as in showLogo.
	 */
	public void hideLogo(boolean haveAnim) {
		if (this.logoView != null) {
			this.logoView.setShown(false, !haveAnim);
			this.logoView.setVisibility(View.GONE);
		}
	}

	public void hideSmallViews() {
		if (this.smallPauseLayout != null) {
			this.smallPauseLayout.setVisibility(View.GONE);
		}
		if (this.smallGuideLayout != null) {
			this.smallGuideLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates the logo once; a click animates the angle and records a click.
	 */
	public final void inflateLogo() {
		if (this.logoStub != null) {
			this.logoView = (FVVLogoView) this.logoStub.inflate();
			this.logoView.setLogoClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (FvvView.this.fullContentLayout != null) {
						FvvView.this.fullContentLayout.animateAngle(false);
					}
					FvvView.this.presenter.trackClickWithSpmCD("fullplayer.djd_preview", "fullplayer_djd_preview");
				}
			});
			this.logoStub = null;
		}
	}

	/**
	 * Views bound in onInflate or inflated from stubs; they are null before inflation, which the
	 * null checks above guard against.
	 */
	public ViewStub logoStub;
	public ViewStub fullLayoutStub;
	public View smallPauseLayout;
	public View smallGuideLayout;
	public ImageView smallGuideAnim;
	public View enterFullscreenButton;
	public View firstGuideView;
	public LottieAnimationView gestureGuideAnimation;
	public FVVContentLayout fullContentLayout;
	public FVVLogoView logoView;
}
