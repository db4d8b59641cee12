/*
 * Binds one card of the track scroll: main image, title, subtitle, a time label with its
 * decoration, a bottom gradient and a reserve button with an optional count and icon.
 * setReserveCount sets the theme color: a non-zero color from the data is applied at once,
 * otherwise a default grey. After the image loads, onHappen asks for palette extraction only when
 * neither the presenter nor the data supplied a color, handing TrackScrollSelectListener this view
 * and the image URL. applyThemeColor recolors the time background, the gradient and the decoration
 * together. setReserveState rebuilds the button's text, colors, count and icon on every call.
 */
package com.alibaba.vase.v2.petals.trackscroll.view;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.evnelor.util.EvneLorUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.resource.util.ImageLoader;
import app.style.PixelStyleParser;
import app.log3.ViewUtils;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import app.feed.widget.GradientBackground;
import app.vase.trackscroll.listener.TrackScrollSelectListener;

import com.alibaba.vase.v2.petals.trackscroll.contract.TrackScrollItemContract$Presenter;
import com.alibaba.vase.v2.petals.trackscroll.contract.TrackScrollItemContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class TrackScrollItemView extends AbsView<TrackScrollItemContract$Presenter>
		implements TrackScrollItemContract$View<TrackScrollItemContract$Presenter>, EventHandler {

	public final YKTextView titleView;
	public final YKTextView subtitleView;
	public final YKImageView image;

	/**
	 * These final views can be null when the inflated layout lacks them, which is why most methods
	 * null-check them.
	 */
	public final LinearLayout reserveLayout;
	public final TextView reserveButtonText;
	public final TextView reserveNumView;
	public final TextView dividerView;
	public final TUrlImageView reserveIcon;
	public final TimeTextView timeView;
	public final View bottomShader;

	public final DecorateView decorateView;
	public final View clickView;

	/**
	 * These stay null when their host views are absent, and applyThemeColor checks them before
	 * recoloring.
	 */
	public GradientBackground shader;
	public GradientDrawable reserveBackground;
	public GradientDrawable timeBackground;
	/**
	 * This is the URL of the latest image request, passed as the tag to the palette listener.
	 */
	public String imageUrl;
	/**
	 * Zero means the data supplied no color, which allows palette extraction in onHappen.
	 */
	public int bgColor;

	public TrackScrollItemView(View view) {
		super(view);
		clickView = view.findViewById(R.id.click_view);
		decorateView = (DecorateView) view.findViewById(R.id.decorate_view);
		// 主图
		image = (YKImageView) view.findViewById(R.id.img);
		// 标题
		titleView = (YKTextView) view.findViewById(R.id.title);
		// This one radius rounds both the time label's background and the bottom shader.
		float radius = DimenUtils.getDimension(R.dimen.radius_secondary_medium);
		timeView = (TimeTextView) view.findViewById(R.id.desc_time);
		if (timeView != null) {
			// Linking the image caps the time label's width to the image width minus the label's
			// offset.
			timeView.setImageView(image);
			timeView.setTypeface(FontUtils.getDefaultTypeface());
			timeBackground = new GradientDrawable();
			timeBackground.setColor(0xff676d73);
			// The radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
			// corners, so only the top-left and bottom-right corners are rounded.
			timeBackground.setCornerRadii(new float[]{radius, radius, 0, 0, radius, radius, 0, 0});
			timeView.setBackground(timeBackground);
		}
		if (decorateView != null) {
			// The decoration starts in the same grey as the time background, so the two match
			// before any theme color arrives.
			decorateView.setColor(0xff676d73);
		}
		subtitleView = (YKTextView) view.findViewById(R.id.subtitle);
		reserveLayout = (LinearLayout) view.findViewById(R.id.reserve_layout);
		reserveButtonText = (TextView) view.findViewById(R.id.reverse_button);
		reserveNumView = (TextView) view.findViewById(R.id.reserve_num);
		dividerView = (TextView) view.findViewById(R.id.divider);
		reserveIcon = (TUrlImageView) view.findViewById(R.id.reserve_icon);

		bottomShader = view.findViewById(R.id.bottom_shader);
		if (bottomShader != null) {
			ViewUtils.setCornerRadius(bottomShader, (int) radius);
			// 底部阴影渐变
			shader = new GradientBackground();
			shader.orientation = GradientDrawable.Orientation.TOP_BOTTOM;
			shader.invalidateSelf();
			// The stops run from transparent at the top to the solid color at half height, then
			// stay solid to the bottom.
			shader.setColors(new int[]{0x0, 0xff676d73, 0xff676d73},
					new float[]{0, 0.5f, 1f});
			bottomShader.setBackground(shader);
		}
	}

	@Override
	public View getTitleView() {
		return clickView;
	}

	@Override
	public void setReserveCount(String url, int color) {
		imageUrl = url;
		image.hideAll();
		bgColor = color;
		// Every successful load of the main image is routed to onHappen, where palette extraction
		// may start.
		image.succListener(loaded -> onHappen(new image.loader.event.ImageSuccessEvent(loaded.b, loaded.c, loaded.g)));
		// A color of 0 means none was supplied; the grey fallback keeps the time label, gradient
		// and decoration visible.
		if (color != 0) {
			applyThemeColor(color);
		} else {
			// 默认颜色
			applyThemeColor(0xff676d73);
		}
		// The load starts after the listener and colors are set, so a quick success already sees
		// the new bgColor and URL.
		ImageLoader.load(image, url, false);
	}

	@Override
	public View getReserveBtn() {
		return reserveLayout;
	}

	@Override
	public void setReserveCountText(String string) {
		setTextOrHide(timeView, string);
		if (decorateView != null) {
			// The decoration is shown only while the time label has text.
			decorateView.setVisibility(TextUtils.isEmpty(string) ? View.GONE : View.VISIBLE);
		}
	}

	// 使用主题色
	public final void applyThemeColor(final int color) {
		// Posting through runOnUiThread lets callers on any thread use this method; the Runnable
		// runs immediately when already on the UI thread. If the context is not an Activity,
		// nothing is recolored.
		if (this.renderView != null && this.renderView.getContext() instanceof Activity) {
			((Activity) this.renderView.getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (timeBackground != null) {
						timeBackground.setColor(color);
					}
					if (shader != null) {
						shader.setColors(new int[]{0x0, color, color},
								new float[]{0, 0.5f, 1f});
					}
					if (decorateView != null) {
						decorateView.setColor(color);
					}
				}
			});
		}
	}

	@Override
	public void setReserveText(String string) {
		setTextOrHide(subtitleView, string);
	}

	public final void setTextOrHide(TextView view, String text) {
		if (view == null) {
			return;
		}
		// Null or empty text hides the view with GONE instead of showing a blank.
		if (TextUtils.isEmpty(text)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			view.setText(text);
		}
	}

	@Override
	public boolean onHappen(Event2 event2) {
		boolean consumed = false;
		// The cast assumes only image-success events arrive here.
		ImageSuccessEvent ie = (ImageSuccessEvent) event2;
		String tag = imageUrl;
		if (ie != null && ie.drawable != null && ie.drawable.getBitmap() != null) {
			BitmapDrawable bd = ie.drawable;
			// Extraction runs only when the presenter's palette color and the data color are both
			// 0; the method always returns false.
			if (mPresenter != null &&
					mPresenter.getPaletteColor() == 0 && bgColor == 0) {
				EvneLorUtils.generatePalette(bd.getBitmap(),
						new TrackScrollSelectListener(this, tag), false);
			}
		}
		return consumed;
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		if (clickView != null) {
			clickView.setOnClickListener(listener);
		}
		if (reserveLayout != null) {
			reserveLayout.setOnClickListener(listener);
		}
	}

	@Override
	public void setTitle(String title) {
		setTextOrHide(titleView, title);
	}

	@Override
	public void setReserveState(boolean exist, boolean reserveOrCancel, String reserveText, String reserveIconUrl, String reserveNumTxt) {
		// Without the layout or its label, nothing is updated.
		if (reserveLayout == null || reserveButtonText == null) {
			return;
		}
		if (exist) {
			reserveLayout.setVisibility(View.VISIBLE);
			if (reserveOrCancel) {
				// A reserved state always forces this label, and an empty label falls back to the
				// default text.
				reserveText = "已预约";
			} else if (TextUtils.isEmpty(reserveText)) {
				reserveText = "预约";
			}
			//更新reserveNum
			if (TextUtils.isEmpty(reserveIconUrl) || reserveOrCancel) {
				if (!TextUtils.isEmpty(reserveNumTxt)) {
					// The measured count plus a "|" divider, added to the label width, must fit in
					// the column width minus 16 dp. For example, 40 + 60 = 100 px against 150 px
					// available shows the count, while 160 px would hide it.
					float num1 = reserveNumView.getPaint().measureText(reserveNumTxt + "|");
					float num2 = reserveButtonText.getPaint().measureText(reserveText);
					float sum = num1 + num2;
					int marginR = PixelStyleParser.getPixelValue("youku_margin_right");
					int spacing = PixelStyleParser.getPixelValue("youku_column_spacing");
					float availableW = ImageLoader.calcLayout(this.renderView.getContext(), 31, 0, 0, spacing, marginR).width
							- ViewUtils.dpToPx(reserveNumView.getContext(), 16.0F);
					if (sum < availableW) {
						// The count and divider are dimmed to 40% white when reserved and 70%
						// white otherwise.
						if (reserveOrCancel) {
							reserveNumView.setTextColor(reserveNumView.getResources().getColor(R.color.white40unalpha));
							dividerView.setTextColor(reserveNumView.getResources().getColor(R.color.white40unalpha));
						} else {
							reserveNumView.setTextColor(reserveNumView.getResources().getColor(R.color.white70unalpha));
							dividerView.setTextColor(reserveNumView.getResources().getColor(R.color.white70unalpha));
						}
						reserveNumView.setText(reserveNumTxt);
						reserveNumView.setVisibility(View.VISIBLE);
						dividerView.setVisibility(View.VISIBLE);
					} else {
						reserveNumView.setVisibility(View.GONE);
						dividerView.setVisibility(View.GONE);
					}
				} else {
					reserveNumView.setVisibility(View.GONE);
					dividerView.setVisibility(View.GONE);
				}
			} else {
				reserveNumView.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
			}
			reserveButtonText.setText(reserveText);
			// In these ARGB values the label is white at about 40% alpha when reserved and 80%
			// otherwise.
			reserveButtonText.setTextColor(reserveOrCancel ? 0x66ffffff : 0xccffffff);
			// The background is created once and reused; later calls change only its color, about
			// 8% white when reserved and 20% otherwise.
			if (reserveBackground == null) {
				reserveBackground = new GradientDrawable();
				reserveBackground.setCornerRadius(DimenUtils.getDimension(R.dimen.radius_small));
			}
			reserveBackground.setColor(reserveOrCancel ? 0x14ffffff : 0x33ffffff);
			reserveLayout.setBackground(reserveBackground);
			// The icon is tinted with the label's current color, so this step must come after the
			// setTextColor call above.
			if (!reserveOrCancel && !TextUtils.isEmpty(reserveIconUrl) && reserveIcon != null) {
				DebugModule.showView(reserveIcon);
				reserveIcon.setColorFilter(reserveButtonText.getCurrentTextColor(), PorterDuff.Mode.SRC_IN);
				ImageLoader.load(reserveIcon, reserveIconUrl, false);
			} else {
				DebugModule.hideView(reserveIcon);
			}
		} else {
			// When the button doesn't exist, the whole layout is hidden, but its children keep
			// whatever state they had.
			reserveLayout.setVisibility(View.GONE);
		}
	}

}
