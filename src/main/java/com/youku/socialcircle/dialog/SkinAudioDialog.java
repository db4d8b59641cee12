/*
 * Shows a popup over the home screen that plays the user's chosen voice clip. initCallBack checks
 * a remote switch and, if it is on, sends a request, picks one item from the response and
 * downloads its audio. Separately, the evnelor callback inflates the root view and sets isReady.
 * Both paths call showPop, which posts showPopImpl to the UI thread only once isDownloadSuccess
 * and isReady are both true and isShowed is still false. Playback start makes the view visible,
 * while failure, completion or error all go through release, which sets isShowed and tears down
 * the player, view and receiver on the UI thread.
 */
package com.youku.socialcircle.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import core.base.analytics.event.proxy.AiProxyHolder;
import core.base.audio.AudioPlayer;
import core.base.audio.CompletionListener;
import core.base.audio.ErrorListener;
import core.base.audio.PreparedListener;
import core.base.common.util.ToastUtil2;
import core.base.media.loader.MediaLoader;
import app.core.mtop.MtopProvider;
import app.base.device.info.SystemInfo2;
import app.evnelor.util.EvneLorUtils;
import app.queue.BrivoRix;
import brivorix.layer.BrivoRixLayerInfo;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.platform.api.config.RemoteConfig;
import app.core.theme.manager.ThemeManager4.AccountInfo2;
import app.core.net.util.NetworkUtils;
import app.common.helpers.MiscUtils;
import app.downloader.core.network.DownloadListener2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.poplayer.AbsPoplayer;
import com.youku.arch.v2.poplayer.PoplayerConfigure;
import com.youku.audio.AudioGLTextureView;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.socialcircle.data.SkinAudioDialogBean;

import java.util.HashMap;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

import support.ui.constants.UiConstants;
import transport.remote.callback.MtopFinishListener;
import net.mtop.callback.MtopResult;

/**
 * 个性装扮语音弹层
 */
public class SkinAudioDialog extends AbsPoplayer implements AudioGLTextureView.Callback {

	static final String TAG = "SkinAudioDialog";
	public SkinAudioDialog(PoplayerConfigure.PoplayersBean bean, GenericFragment fragment) {
		super(bean, fragment);
	}

	/**
	 * Set by the evnelor callback once the view is added. showPop needs both this and
	 * isDownloadSuccess.
	 */
	boolean isReady;
	/**
	 * Stops queryUserSkinAudio from sending a second request while one is in flight. The finish
	 * listener clears it before it looks at the response.
	 */
	private boolean isRequesting;
	private boolean isDownloadSuccess;
	/**
	 * Makes showPop call tryOpen at most once, even though showPop is reached from both download
	 * completion and onReady.
	 */
	private boolean isTryOpen;
	/**
	 * Set by onStartPlay once the view is visible, and also by release. Once true, showPop no
	 * longer posts showPopImpl, and preRequest releases the popup.
	 */
	private boolean isShowed;

	private String voiceId;
	private String voiceIcon;
	private String bundleId;
	private String voicePath;

	private ViewGroup mRootView;
	private View backgroundView;
	private YKCircleImageView audioIcon;
	private AudioGLTextureView audioGLTextureView;

	/**个性装扮是否开启的key*/
	private static final String HOME_AUDIO_DIALOG_ENABLE_KEY = "HomeAudioDialogEnable";
	private static final String HOME_PAGE_CHANGE_ACTION = "com.youku.evnelor.action.PAGE_CUSTOM_TRIGGER";
	private static final String API_NAME = "mtop.youku.play.item.getItem";
	private static final String ONE_CONFIG_NAMESPACE = "SkinSuitOneConfig";
	private static final String TIME_TYPE = "itemType";
	private static final String ITEM_TYPE_VALUE = "7";

	// 收到页面切换广播时隐藏弹层
	private final BroadcastReceiver mHomePageChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			// The view is only hidden here, not removed. It stays attached to the content view
			// until releaseImpl removes it.
			if (HOME_PAGE_CHANGE_ACTION.equals(action) && SkinAudioDialog.this.mRootView != null) {
				SkinAudioDialog.this.mRootView.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void initCallBack() {
		// The request runs only when the switch is on. The callback is installed either way, so
		// the evnelor can still report ready or waiting.
		if (isAudioDialogEnable()) {
			queryUserSkinAudio();
		}
		callBack = new EvneLorCallback(this);
	}

	/**
	 * 获取云端配置，是否允许展示个性装扮pop层的开关。{@link SkinAudioDialog#HOME_AUDIO_DIALOG_ENABLE_KEY}
	 * {@link RemoteConfig#getBoolean(String, String, boolean)} 传入的默认值为true，
	 * 代表如果该云端配置文件没有拉取成功，或者没有该key，则默认开启
	 */
	private boolean isAudioDialogEnable() {
		return RemoteConfig.getBoolean(ONE_CONFIG_NAMESPACE, HOME_AUDIO_DIALOG_ENABLE_KEY,true);
	}



	/**
	 * 网络请求，返回用户个性装扮信息。
	 */
	private void queryUserSkinAudio() {
		if (isRequesting) {
			return;
		}
		isRequesting = true;
		MtopRequest mtopRequest = MiscUtils.createMtopRequest(API_NAME, "1.0", true);
		HashMap<String, String> mtopParams = new HashMap<String, String>(1);
		mtopParams.put("system_info",new SystemInfo2().toString());
		mtopParams.put(TIME_TYPE, ITEM_TYPE_VALUE);
		// The two parameters are flattened into the request's data string rather than sent as
		// separate fields.
		mtopRequest.setData(ReflectUtil.convertMapToDataStr(mtopParams));
		MtopBuilder builder = MtopProvider.getInstance().build(mtopRequest, ToastUtil2.getContext());
		builder.reqMethod(MethodEnum.POST);
		// Both socket and connection timeouts are 6000 ms, so each is six seconds.
		builder.setSocketTimeoutMilliSecond(6000);
		builder.setConnectionTimeoutMilliSecond(6000);

		MtopFinishListener mtopFinishListener = new MtopFinishListener() {
			@Override
			public void onFinished(MtopResult result, Object extra) {
				String tag = TAG;
				// Cleared before any check, so a failed response does not leave the guard stuck.
				isRequesting = false;
				MtopResponse response = result.response;
				// A missing or failed response releases the popup, and the isShowed flag this sets
				// keeps showPop from ever displaying.
				if (response == null || !response.isApiSuccess()) {
					release();
					return;
				}
				try {
					org.json.JSONObject dataJsonObject = response.getDataJsonObject();
					String rawData = dataJsonObject.toString();
					// The org.json data is turned into a string and re-parsed with fastjson to map
					// it onto the bean. Any parse or mapping exception goes to the catch below and
					// releases.
					SkinAudioDialogBean skinDialogBean = JSON.parseObject(rawData).toJavaObject(SkinAudioDialogBean.class);

					//从服务端数据中选出要播放的语音
					SkinAudioDialogBean.SkinAudioItemBean itemBean = updateStatus(skinDialogBean);
					//将数据交给下载类处理

					downloadItem(itemBean);

				} catch (Exception e) {
					e.printStackTrace();
					release();
				}
			}
		};
		builder.b(mtopFinishListener);
		builder.e();
	}


	/**
	 * 下载音频
	 */
	private void downloadItem(SkinAudioDialogBean.SkinAudioItemBean itemBean) {
		// updateStatus returns null for an invalid bean, so this check also covers that case. An
		// item with no voice URL is treated the same way.
		if (itemBean == null || TextUtils.isEmpty(itemBean.voiceUrl)) {
			release();
			return;
		}
		// Kept for later use: voiceIcon feeds the icon in showPopImpl, and bundleId and voiceId
		// feed bindAutoTracker.
		this.voiceId=itemBean.voiceId;
		this.voiceIcon = itemBean.coverUrl;
		this.bundleId = itemBean.bundleId;
		MediaLoader.download(itemBean.voiceUrl, new DownloadListener2() {

			@Override
			public void onStart() {
				String tag = TAG;
				super.onStart();
			}

			@Override
			public void onError(int errorCode, String message) {
				String tag = TAG;
				super.onError(errorCode, message);
				SkinAudioDialog.this.release();
			}

			@Override
			public void onCompleted(boolean success, long length, String path) {
				String tag = TAG;
				super.onCompleted(success, length, path);
				// This is one of two entry points into showPop. It only shows anything once the
				// evnelor callback has also set isReady.
				SkinAudioDialog.this.voicePath = path;
				SkinAudioDialog.this.isDownloadSuccess = true;
				SkinAudioDialog.this.showPop();
			}
		});
	}

	final void showPop() {
		// The layer-queue open is attempted on the first call whatever the flags are. It only runs
		// for a config EvneLorUtils accepts, and any exception from tryOpen is swallowed.
		if (!isTryOpen) {
			isTryOpen = true;
			BrivoRixLayerInfo layerInfo = getLayerInfo();
			if (EvneLorUtils.isValidConfig(layerInfo)) {
				try {
					BrivoRix.getInstance().tryOpen(layerInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Once the popup has been shown or released, later calls never post showPopImpl again.
		if (isShowed) {
			return;
		}
		if (!this.isDownloadSuccess || !this.isReady) {
		}else{
			// View lookups and MediaPlayer setup are posted to the activity's UI thread.
			this.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SkinAudioDialog.this.showPopImpl();
				}
			});
		}
	}

	private void showPopImpl() {
		// mRootView is null when addPopView has not run or inflation failed, and then nothing is
		// bound or played.
		if (mRootView == null) {
			return;
		}
		backgroundView = mRootView.findViewById(R.id.backgroundView);
		// The dark theme selects the dark background drawable, and every other theme selects the
		// normal one.
		Drawable background = this.activity.getResources().getDrawable(AccountInfo2.instance.isDarkTheme() ? R.drawable.skin_audio_dark_background : R.drawable.skin_audio_normal_background);
		backgroundView.setBackground(background);


		audioIcon = (YKCircleImageView) mRootView.findViewById(R.id.audioIcon);
		audioIcon.setImageUrl(voiceIcon);

		audioGLTextureView = (AudioGLTextureView) mRootView.findViewById(R.id.audioGLTextureView);
		// This dialog receives onStartPlay, onCompletion and onError. The view becomes visible
		// only in onStartPlay, so the popup appears only after playback actually starts.
		audioGLTextureView.setCallback(this);

		if (NetworkUtils.isNetworkOnline()) {
			audioGLTextureView.setRippleStatus(true);
		} else {
			AudioGLTextureView textureView = audioGLTextureView;
			Activity currentActivity = this.activity;
			int uiValue = UiConstants.value;
			textureView.setRippleStatus(currentActivity.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE"));
		}
		AudioPlayer audioPlayer = audioGLTextureView.audioPlayer;
		if (audioPlayer != null) {
			try {
				// MediaPlayer.create returns null when it cannot open the path. In that case
				// nothing plays, onStartPlay never fires and the view stays GONE.
				MediaPlayer mediaPlayer = MediaPlayer.create(audioPlayer.context, Uri.parse(this.voicePath));
				audioPlayer.mediaPlayer = mediaPlayer;
				if (mediaPlayer == null) {
					Log.e(AudioPlayer.TAG, "mediaPlayer is null");
				} else {
					mediaPlayer.setOnErrorListener(new ErrorListener(audioPlayer));
					audioPlayer.mediaPlayer.setOnPreparedListener(new PreparedListener(audioPlayer));
					audioPlayer.mediaPlayer.setOnCompletionListener(new CompletionListener(audioPlayer));
					// A player from MediaPlayer.create is already prepared, so start is called
					// right after the listeners are attached.
					audioPlayer.mediaPlayer.start();
				}
			} catch (Exception e) {
				Log.e(AudioPlayer.TAG, e.getMessage());
			}
		}
		// The receiver is registered only after binding and playback setup, and releaseImpl
		// unregisters it.
		registerHomePageChangeReceiver();
	}

	/**
	 * Called from onStartPlay. It reports an exposure on audioIcon and a custom event, both
	 * carrying bundleId and voiceId in track_info.
	 */
	private void bindAutoTracker() {
		JSONObject trackInfo = new JSONObject();
		trackInfo.put("bundle_id",bundleId);
		trackInfo.put("voice_id",voiceId);

		HashMap<String, String> properties = new HashMap<>();
		properties.put("spm", "community.myvoice.play.pop");
		properties.put("page", "page_myvoice");
		properties.put("track_info", trackInfo.toJSONString());
		AiProxyHolder.trackExposure(audioIcon, properties, "only_exp_tracker");
		ServiceFacade.utCustomEvent("page_myvoice", 2201,"","","",properties);
	}

	/**
	 * 选出要播放的语音条目：多条时优先取isSpecial为true的条目，否则取第一条
	 */
	private SkinAudioDialogBean.SkinAudioItemBean updateStatus(SkinAudioDialogBean dialogBean) {
		if (!SkinAudioDialogBean.isValid(dialogBean)) {
			release();
			return null;
		}
		int index = 0;
		// With several items, the first isSpecial item wins and index otherwise stays 0. For
		// example, items [a, b(special), c(special)] give index 1.
		if (dialogBean.data.size() <= 1) {
			index = 0;
		} else {
			for (int i = 0; i < dialogBean.data.size(); i++) {
				SkinAudioDialogBean.SkinAudioItemBean slackAlbum = dialogBean.data.get(i);
				if (slackAlbum != null && slackAlbum.isSpecial) {
					index = i;
					break;
				}
			}
		}
		return dialogBean.data.get(index);
	}

	/**
	 * 注册BroadcastReceiver跟home页频道交互
	 */
	private void registerHomePageChangeReceiver() {
		IntentFilter intentFilter = MiscUtils.createIntentFilter(HOME_PAGE_CHANGE_ACTION);
		LocalBroadcastManager.getInstance(activity).registerReceiver(mHomePageChangeReceiver, intentFilter);
	}


	final void release() {
		// Set synchronously and before the activity check, so any later showPop call stops at the
		// isShowed guard even when the UI teardown cannot be posted.
		this.isShowed = true;
		final Activity currentActivity = this.activity;
		if (currentActivity == null) {
			return;
		}
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SkinAudioDialog.this.releaseImpl();
			}
		});
	}

	final void addPopView() {
		// Repeat calls do nothing once the root view exists, even if an earlier addView failed
		// after inflation.
		if (mRootView!=null) {
			return;
		}

		try {
			mRootView = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.skin_audio_pop_dialog_layout, null, false);
			//默认取消可见
			mRootView.setVisibility(View.GONE);
			ViewGroup viewGroup = (ViewGroup) this.activity.findViewById(android.R.id.content);
			// The root view is inserted at the bottom navigation's index, which pushes the nav
			// after it in drawing order. For example, with the nav at index 2, the root goes in at
			// 2 and the nav moves to 3. Without the nav, the root is appended last.
			View findViewById = viewGroup.findViewById(R.id.home_bottom_nav);
			int indexOfChild = -1;
			if (findViewById != null) {
				indexOfChild = viewGroup.indexOfChild(findViewById);
			}
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			if (-1 < indexOfChild) {
				viewGroup.addView(mRootView, indexOfChild, layoutParams);
			} else {
				viewGroup.addView(mRootView, layoutParams);
			}
		} catch (Exception e) {
			// Inflation or add failures are only logged. mRootView stays null if inflation failed,
			// and then showPopImpl does nothing.
			e.printStackTrace();
		}
	}

	/**
	 * 停止播放并移除弹层
	 */
	private void releaseImpl() {
		// Teardown order is: queued render messages are dropped and the render thread quits, then
		// the MediaPlayer is stopped, reset and released, then the view is removed and the
		// receiver unregistered.
		try {
			close();
			if (audioGLTextureView!=null) {
				Handler handler = audioGLTextureView.handler;
				if (handler != null) {
					handler.removeCallbacksAndMessages(null);
				}
				HandlerThread handlerThread = audioGLTextureView.thread;
				if (handlerThread != null) {
					handlerThread.quit();
				}
				AudioPlayer audioPlayer = audioGLTextureView.audioPlayer;
				if (audioPlayer != null) {
					audioPlayer.handler.removeCallbacksAndMessages(null);
					if (audioPlayer.mediaPlayer != null) {
						// stop and reset are caught on their own so that release still runs and
						// the field is nulled even when the player is in a bad state.
						try {
							audioPlayer.mediaPlayer.stop();
							audioPlayer.mediaPlayer.reset();
						} catch (Throwable throwable) {
							throwable.printStackTrace();
						}
						audioPlayer.mediaPlayer.release();
						audioPlayer.mediaPlayer = null;
					}
				}
			}

			if (mRootView != null && this.activity != null) {
				ViewGroup viewGroup = (ViewGroup) this.activity.findViewById(android.R.id.content);
				viewGroup.removeView(mRootView);
			}
			unregisterHomePageChangeReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void unregisterHomePageChangeReceiver() {
		LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(mHomePageChangeReceiver);
	}

	@Override
	public void onPrepare() {
	}

	@Override
	public void onStartPlay() {
		if (this.mRootView != null) {
			// Mirrors showPop's guard, so a playback start before both flags are set does not show
			// the view.
			if(isDownloadSuccess && isReady){
				this.mRootView.setVisibility(View.VISIBLE);
				bindAutoTracker();
				isShowed = true;
			}
		}
	}

	@Override
	public void onCompletion() {
		// Reaching the end of the clip removes the popup.
		release();
	}

	@Override
	public void onError() {
		release();
	}

	/**
	 * 已展示过则释放弹层；不进行预请求
	 */
	@Override
	public boolean preRequest() {

		// Always returns false, so no pre-request is made. If the popup was already shown or
		// released, it is torn down here.
		if (isShowed) {
			release();
		}
		return false;
	}
}
