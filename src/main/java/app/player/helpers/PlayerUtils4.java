/*
 * Static player helpers. They ask the kubus event bus about player state, such as the control
 * height, the Fvv, kukan and viv modes, and gesture interception. They load images into views
 * through the image loader or TUrlImageView, with blur, size limits or tag checks. They show
 * toasts throttled by a shared last message and time, and decide whether playback speed is
 * offered. Both toast helpers share lastToastTime and lastToastMessage, so a message shown by one
 * suppresses the same message from the other for two seconds.
 */
package app.player.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.PlayerContext;
import com.youku.phone.phenix.PhenixConfig;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.utils.ToastUtil;

import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;
import image.processor.effect.BlurEffectProcessor;
import app.core.debug.api.config.DebugConfig;
import app.player.proxy.ActionLogger;
import app.player.util3.PlayerUtils;

import java.util.Arrays;
import java.util.List;

public final class PlayerUtils4 {
	/**
	 * Build.MODEL values that get speed control once remote config leaves it off and RAM is under
	 * the tiers in isSpeedEnabled; the match is exact and case sensitive.
	 */
	public static String[] SPEED_MODELS = {"SM-G9200", "vivo X7", "HUAWEI NXT-TL00", "OPPO R9sk", "NX563J", "OPPO R7sm", "OPPO R9s Plus", "vivo X9Plus", "MI 5", "MHA-AL00", "PRO 6 Plus", "ONEPLUS A5000"};

	/**
	 * Time and text of the last toast from either helper; starting at 0 and "" lets the first
	 * toast always show.
	 */
	public static long lastToastTime = 0;
	public static String lastToastMessage = "";
	/**
	 * Time of the previous isTimeToRefresh call; lastCallTime gets the same time but is not read
	 * here.
	 */
	public static long lastCheckTime = 0;
	public static long lastCallTime = 0;

	/**
	 * Returns true when more than 1000 ms have passed since the previous call, not since the last
	 * true. The time is stored on every call, so calls every 800 ms return false after the first.
	 */
	public static boolean isTimeToRefresh() {
		long currentTimeMillis = System.currentTimeMillis();
		lastCallTime = currentTimeMillis;
		long time = currentTimeMillis - lastCheckTime;

		if (time > 1000) {
			lastCheckTime = currentTimeMillis;
			return true;
		} else {
			lastCheckTime = currentTimeMillis;
			return false;
		}
	}

	/**
	 * playerContext must be non-null, because the finally block dereferences it outside the catch.
	 * A response code other than 200, or any exception, leaves the result at 0, and the request
	 * event is released in every case.
	 */
	public static int getControlHeight(PlayerContext playerContext) {
		Event event = new Event("kubus://kukan/request/get_control_height");
		int r = 0;
		try {
			Response response = playerContext.getEventBus().request(event, null);
			if (response.code == 200) {
				// A body that is not an Integer throws ClassCastException, which is caught and
				// gives 0.
				r = (int) response.body;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			playerContext.getEventBus().release(event);
		}
		return r;
	}

	/**
	 * A flag stored in the context under "isFvvMode" wins over checking the video info; no context
	 * or no player means false.
	 */
	public static boolean isFvvMode(PlayerContext playerContext) {
		if (playerContext != null) {
			if (playerContext.getPlayer() != null) {
				if (playerContext.get("isFvvMode") != null) {
					return (Boolean) playerContext.get("isFvvMode");
				} else {
					SdkVideoInfo videoInfo = playerContext.getPlayer().getVideoInfo();
					return app.player.helpers.PlayerUtils.isFreeViewVideo(videoInfo);
				}
			}
		}
		return false;
	}

	/**
	 * Whether the seek preview stays out of a seek: without a player, and in free-view (FVV)
	 * play, whose own panel shows the seek.
	 */
	public static boolean shouldIgnoreSeek(PlayerContext playerContext) {
		return playerContext == null || playerContext.getPlayer() == null || isFvvMode(playerContext);
	}

	public static boolean isKukanModeOn(PlayerContext playerContext) {
		if (playerContext == null) {
			return false;
		}
		// The sticky event holds the last posted kukan state; having none means off.
		Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/kukan_mode_change");
		return event != null && (boolean) event.data;
	}

	public static boolean isVivMode(PlayerContext playerContext) {
		return PlayerUtils.requestBooleanByName(playerContext, "kubus://player/response/is_viv_mode");
	}

	public static void loadBlurredImage(Context context, String imageUrl, final TUrlImageView tUrlImageView, float radius, int iterations) {
		if (context == null || TextUtils.isEmpty(imageUrl)) {
			return;
		}

		DebugConfig.isDebug();

		PhenixOptions lormedorOptions = new PhenixOptions();
		// The blur radius is truncated to an int, so 7.9 blurs as 7; tUrlImageView must be
		// non-null, since only the context and URL are checked.
		BlurEffectProcessor bitmapProcessor = new BlurEffectProcessor((int) radius, iterations);
		lormedorOptions.bitmapProcessors(bitmapProcessor);

		tUrlImageView.setImageUrl(imageUrl, lormedorOptions);
	}

	/**
	 * The bitmap is fetched through the shared ImageLoader; success sets the drawable, while a
	 * null drawable or a failure leaves the view as it was.
	 */
	public static void loadImage(Context context, final String imageUrl, final ImageView imageView) {
		if (context == null || TextUtils.isEmpty(imageUrl) || imageView == null) {
			return;
		}

		ImageLoader imageLoader = ImageLoader.instance();
		imageLoader.with(context);
		ImageRequest imgRequest = imageLoader.load(imageUrl);
		imgRequest.successListener = new EventHandler() {
			@Override
			public boolean onHappen(Event2 event) {
				ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;
				if (imageSuccessEvent.drawable != null) {
					imageView.setImageDrawable(imageSuccessEvent.drawable);
				}
				return false;
			}
		};
		// The failure is ignored, so the view keeps its current image.
		imgRequest.failListener = new EventHandler() {
			@Override
			public boolean onHappen(Event2 event) {
				ImageFailEvent imageFailEvent = (ImageFailEvent) event;
				return false;
			}
		};
		imgRequest.fetch();
	}

	/**
	 * For recycled views, the bitmap is applied only if the view's tag is unset or still equals i
	 * when the load finishes. A view rebound to tag 5 ignores a late result for tag 3. imageView
	 * is not null-checked here.
	 */
	public static void loadImageWithTag(Context context, final String imageUrl, final ImageView imageView, final int i) {
		if (context == null || TextUtils.isEmpty(imageUrl)) {
			return;
		}

		ImageLoader imageLoader = ImageLoader.instance();
		imageLoader.with(context);
		ImageRequest imgRequest = imageLoader.load(imageUrl);
		imgRequest.successListener = new EventHandler() {
			@Override
			public boolean onHappen(Event2 event) {
				ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;

				if (imageSuccessEvent.drawable != null) {
					// The tag must be an Integer or null; any other tag type throws
					// ClassCastException inside the callback.
					Integer num = (Integer) imageView.getTag();
					// only apply when the view is still bound to the same tag
					if (num == null || num == i) {
						imageView.setImageBitmap(imageSuccessEvent.drawable.getBitmap());
					}
				}
				return false;
			}
		};
		imgRequest.failListener = new EventHandler() {
			@Override
			public boolean onHappen(Event2 event) {
				ImageFailEvent imageFailEvent = (ImageFailEvent) event;
				return false;
			}
		};

		imgRequest.fetch();
	}

	public static void loadImageWithConfig(Context context, String imageUrl, TUrlImageView tUrlImageView) {
		if (context == null || TextUtils.isEmpty(imageUrl)) {
			return;
		}

		DebugConfig.isDebug();

		// The player strategy config, with its tracking key, is set before the URL so the load
		// runs with it.
		tUrlImageView.setStrategyConfig(PhenixConfig.createConfig(PhenixConfig.PLAYER, "a2h08.8165823.fullplayer.load_image"));
		tUrlImageView.setImageUrl(imageUrl);
	}

	/**
	 * The callbacks receive the caller's original str, not the URL rewritten for the size.
	 */
	public static void loadImageForCallback(Context context, final String str, final ImageCallback imageCallback, int width, int height) {
		if (context == null || TextUtils.isEmpty(str)) {
			return;
		}

		DebugConfig.isDebug();

		// The URL is rewritten for the requested width by height size, and decoding is limited to the same
		// bounds.
		String finalImageUrl = PhenixUtil.getInstance.getFinalImageUrl(str, width, height);
		ImageRequest imgRequest = ImageLoader.instance().load(finalImageUrl);

		imgRequest.limitSize(null, width, height);
		imgRequest.successListener = new EventHandler() {
			@Override
			public boolean onHappen(Event2 event) {
				ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event;
				BitmapDrawable drawable = imageSuccessEvent.drawable;

				if (drawable != null) {
					// Intermediate results never reach the callback; only a final, non-null
					// drawable does.
					if (!imageSuccessEvent.intermediate && imageCallback != null) {
						imageCallback.onLoadSucceeded(drawable.getBitmap(), str);
					}
				}
				return true;
			}
		};
		imgRequest.failListener = new EventHandler() {
			@Override
			public boolean onHappen(Event2 event) {
				ImageFailEvent imageFailEvent = (ImageFailEvent) event;
				if (imageCallback != null) {
					imageCallback.onLoadFailed(str);
				}
				return true;
			}
		};
		imgRequest.fetch();
	}

	/**
	 * Any text that does not parse gives -1, including null, "" or "12a", so a real "-1" can't be
	 * told apart from a failure.
	 */
	public static int parseIntOrDefault(String text) {
		try {
			return Integer.parseInt(text);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * The toast is skipped only when the same message, ignoring case, was shown within 2000 ms. A
	 * skip does not reset the time: "Saved" at 0 ms shows, at 1500 ms it is dropped, and at 3000
	 * ms it shows again. A different message always shows at once.
	 */
	public static void showThrottledToast(Context context, String message) {
		if (context != null && message != null) {
			long timeMillis = System.currentTimeMillis();
			if (timeMillis - lastToastTime <= 2000 && message.equalsIgnoreCase(lastToastMessage)) {

			} else {
				// Duration 0 is Toast.LENGTH_SHORT.
				ToastUtil.showToast(context, message, 0);
				lastToastMessage = message;
				lastToastTime = timeMillis;
			}
		}
	}

	/**
	 * Applies the same throttle as showThrottledToast, written as its negation, using the custom
	 * player_toast layout.
	 */
	public static void showCustomToast(Context context, String message) {
		if (context == null || message == null) {
			return;
		}

		long timeMillis = System.currentTimeMillis();
		if (timeMillis - lastToastTime > 2000 || !message.equalsIgnoreCase(lastToastMessage)) {
			// "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
			View toastView = inflater.inflate(R.layout.player_toast, null);
			TextView textView = (TextView) toastView.findViewById(R.id.toast_text);
			textView.setText(message);
			// The layout is inflated with the given context, but the toast itself is built on the
			// application context.
			Toast toast = new Toast(context.getApplicationContext());
			toast.setDuration(0);
			// 17 is Gravity.CENTER, so the toast sits in the middle of the screen with no offset.
			toast.setGravity(17, 0, 0);
			toast.setView(toastView);
			ToastUtil.show(toast);
			lastToastMessage = message;
			lastToastTime = timeMillis;
		}
	}

	public static boolean isSpeedEnabled() {
		// The server's player config switch for speed playing ("playBackSpeed"), 1 when unset.
		int speedSwitch = app.util2.StringUtils.parseInt(OrangeConfigImpl.a.a("youku_player_config", "playBackSpeed", "1"), 1);
		DebugConfig.isDebug();
		if (speedSwitch == 0) {
			return false;
		}

		// With the default "1", speed is on for every device, and only another config value makes
		// RAM and model matter.
		String orangeValue = OrangeConfigImpl.a.a("youku_player_config", "enable_speed_on_all_devices", "1");
		if (orangeValue.equals("1")) {
			return true;
		}

		try {
			// devices in the two RAM tiers follow remote config, others the model list
			double totalRam = ActionLogger.getTotalRamKb();
			// Total RAM is in KB: 2621440 KB is 2.5 GiB and 3670016 KB is 3.5 GiB, so this tier
			// covers 2.5 to 3.5 GiB inclusive.
			if (totalRam >= 2621440.0d && totalRam <= 3.670016E6d) {
				int enabled = Integer.parseInt(OrangeConfigImpl.a.a("network_retry_config", "playback_speed_3g_ram", "0"));
				DebugConfig.isDebug();
				return enabled == 1;
			}
			// RAM is read again here; anything above 3.5 GiB is decided by the second config key.
			if (ActionLogger.getTotalRamKb() > 3670016) {
				int enabled = Integer.parseInt(OrangeConfigImpl.a.a("network_retry_config", "playback_speed_4g_ram", "0"));
				DebugConfig.isDebug();
				return enabled == 1;
			}
			// Only devices under 2.5 GiB reach the model list.
			List<String> modelList = Arrays.asList(SPEED_MODELS);
			boolean contains = modelList.contains(Build.MODEL);
			DebugConfig.isDebug();
			return contains;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Results of loadImageForCallback, each given the caller's original URL.
	 */
	public interface ImageCallback {
		void onLoadFailed(String url);

		void onLoadSucceeded(Bitmap bitmap, String url);
	}

	/** Gestures are off while the player rotates between orientations and in Fvv mode (as the gesture plug-in has it). */
	public static boolean isGestureDisabled(PlayerContext playerContext) {
		return PlayerHelper.isHvRotating(playerContext) || isFvvMode(playerContext);
	}

	/**
	 * Whether a plug-in takes the player's gestures now: asked on the bus like isHvRotating, only a
	 * Boolean set in event.data during the post counts.
	 */
	public static boolean isGestureIntercepted(PlayerContext playerContext) {
		if (playerContext != null) {
			com.youku.kubus.Event event = new com.youku.kubus.Event("kubus://player/notification/request/is/gesture_intercepted");
			playerContext.getEventBus().post(event);
			if (event.data instanceof Boolean) {
				return (Boolean) event.data;
			}
		}
		return false;
	}
}
