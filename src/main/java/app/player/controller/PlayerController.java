/*
 * Wraps a PlayerService core behind the MutablePlayer interface and fans its events out to
 * registered PlayerListener objects. The constructor builds the service, installs the anonymous
 * CoreEventListener as its event sink, and places a ResizeView backed by a new TextureView as the
 * view returned by getView. play turns a PlayRequest into live or VOD PlayParams and hands them to
 * the service. Monitor events from the service's bus are converted to string maps, optionally
 * enriched by DatabaseHelperLogger.buildExtras using the live control of currentSession, and
 * forwarded to listeners. The listener list, currentSession and lastMonitorResult are the state
 * shared between these paths.
 */
package app.player.controller;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.media.monitor.EventTracker2;
import app.media.monitor.MonitorBus;
import app.monitor.MonitorEvent;
import app.monitor.MonitorListener;
import app.player.controller.model.PlayRequest;
import app.player.controller.model.PlayerConfig2;
import app.player.dispatch.PlayerService;
import app.player.dispatch.callback.PlayerCallbacks;
import app.player.dispatch.core.CoreEventListener;
import player.core2.PlayInfoTarget;
import app.player.dispatch.play.PlayParams;
import app.player.dispatch.play.PlayRequestParams;
import app.player.playinfo.LivePlayState;
import app.player.playinfo.PlaySession;
import app.player.playinfo.PlaySessionHolder;

import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.item.Quality;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;
import com.youku.playerservice.axp.resize.ResizeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerController implements MutablePlayer, PlayerCallbacks {
		
	/**
	 * A CopyOnWriteArrayList lets the fan-out loops iterate while listeners are added or removed,
	 * and addListener and removeListener are synchronized so the contains check and the monitor
	 * attach or detach happen together.
	 */
	public List<PlayerListener> listeners = new CopyOnWriteArrayList<PlayerListener>();
	
	public Context context;
	public PlayerConfig2 playerConfig;
	public PlayInfoTarget playerCore;
	public ResizeView resizeView;
	/**
	 * Instance field initializers run before this body, so coreEventListener and monitorListener
	 * are already non-null when they are registered below.
	 */
	public PlayerController(Application app, PlayerConfig2 config) {
		this.context = app.getApplicationContext();
		this.playerConfig = config;
		PlayerService service = new PlayerService(config);
		playerCore = service;
		service.eventListener = coreEventListener;
		resizeView = new ResizeView(context);
		// Starts at cut mode 0; setVideoCutMode changes it later through the same view.
		resizeView.setVideoCutMode(0);
		resizeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		resizeView.attachPlayer(playerCore, new TextureView(context));
		// Registering this makes the view call onSizeChanged, which relays sizes to listeners.
		resizeView.sizeListeners.add(this);
		
		// enabled is set through the class name, so this changes a static flag for the whole
		// process, not just this controller.
		DatabaseHelperLogger.enabled = false;
		// The cast holds because playerCore was assigned a PlayerService above; every later cast
		// relies on the same assignment.
		MonitorBus mb = ((PlayerService) playerCore).getMonitorBus();
		// The bus is expected to be an EventTracker2; a different MonitorBus type would make the
		// cast throw.
		if (mb != null) {
			((EventTracker2) mb).listeners.add(this.monitorListener);
		}
	}
	
	@Override
	public void setVideoCutMode(int mode) {
		resizeView.setVideoCutMode(mode);
	}
	
	@Override
	public void play(PlayRequest request) {
		
		PlayParams params = null;
		boolean autoPlay = request.autoPlay;
		
		PlayDefinition.PlayScene defaultScene = PlayDefinition.PlayScene.UNKNOWN;
		// Runs on every call and overwrites any earlier hardwareDecode value in the shared config
		// extras with an empty string.
		playerConfig.extras.put("hardwareDecode", "");
		// The config's playCode is the second PlayRequestParams argument for both live and VOD
		// requests.
		String appId = playerConfig.playCode;
		if (TextUtils.isEmpty(request.vid) && TextUtils.isEmpty(null)) {
    		if (!TextUtils.isEmpty(request.liveId) && request.liveType == 1) {
    			params = new PlayParams(PlayDefinition.PlayType.LIVE, defaultScene,
    					new PlayRequestParams(request.liveId, appId));
    			params.requestParams.showId = request.showId;
    			params.requestParams.autoPlay = autoPlay;
    			
    			Map<String, String> extras = request.extras;
    			// putAll replaces any entries with the same keys already in the request params
    			// extras.
    			if (extras != null && !extras.isEmpty()) {
    				params.requestParams.extras.putAll(extras);
    			}
    		} else if (!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) {
    			TextUtils.isEmpty(null);
    			if (!TextUtils.isEmpty(null)) {
    				throw null;
    			}
    			((PlayerService) playerCore).playWithParams(params);
    			return;
    		}
    	} else {
    		// This branch is reached only when vid is non-empty, so mVid always equals request.vid
    		// here.
    		String mVid = !TextUtils.isEmpty(request.vid) ? request.vid : null;
    		final PlayRequestParams vodParams = new PlayRequestParams(mVid, appId);
    		vodParams.autoPlay = autoPlay;
    		vodParams.live = false;
    		params = new PlayParams(PlayDefinition.PlayType.VOD, defaultScene,
    				vodParams);
    		
    		Map<String, String> extras = request.extras;
			if (extras != null && !extras.isEmpty()) {
				params.requestParams.extras.putAll(extras);
			}
    		// VOD requests always ask for the quality mapped from ABR code 0.
    		vodParams.quality = Quality.getQualityByAbrCode(0);
    	}
		// The null check covers the case where no params were built; otherwise both types start at
		// position 0.
		if (params != null) {
            params.startPosition = 0L;
        }
		((PlayerService) playerCore).playWithParams(params);
		
	}
	
	@Override
	public synchronized void addListener(PlayerListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
			MonitorBus mb = ((PlayerService) playerCore).getMonitorBus();
			// Only the step from an empty list to one listener re-attaches the monitor listener;
			// removing it first keeps it from being registered twice after the constructor already
			// added it.
			if (mb != null && listeners.size() == 1) {
				((EventTracker2) mb).listeners.remove(this.monitorListener);
				((EventTracker2) mb).listeners.add(this.monitorListener);
			}
		}
	}
	
	@Override
	public synchronized void removeListener(PlayerListener listener) {
		if (listener != null && listeners.contains(listener)) {
			listeners.remove(listener);
		}
		
		// Removing the last listener detaches the monitor listener from the bus. Adding a
		// listener again attaches it again.
		MonitorBus mb = ((PlayerService) playerCore).getMonitorBus();
		if (mb != null && listeners.isEmpty()) {
			((EventTracker2) mb).listeners.remove(this.monitorListener);
		}
	}
	
	@Override
	public View getView() {
		return this.resizeView;
	}
	
	@Override
	public boolean isStarted() {
		return ((PlayerService) playerCore).isStarted();
	}
	
	@Override
	public void onSizeChanged(int width, int height) {
		for (PlayerListener listener : listeners) {
			if (listener != null) {
				listener.onVideoSizeChanged(width, height);
			}
		}
		resizeView.setBackgroundColor(Color.BLACK);
	}
	
	@Override
	public void pause() {
		((PlayerService) playerCore).pause();
	}
	
	@Override
	public void release() {
		((PlayerService) playerCore).release();
	}
	
	@Override
	public void setLooping(boolean looping) {
		((PlayerService) playerCore).player.setLooping(looping);
	}

	@Override
	public void setMuted(boolean muted) {
		((PlayerService) playerCore).player.setMuted(muted);
	}
	
	@Override
	public void start() {
		((PlayerService) playerCore).start();
	}
	
	@Override
	public void stop() {
		((PlayerService) playerCore).stop();
	}
	
	/**
	 * Installed as the service's eventListener in the constructor; callbacks forward to every
	 * non-null listener in list order.
	 */
	public CoreEventListener coreEventListener = new CoreEventListener() {

		@Override
		public void onAdCountUpdate(int detailCount) {
			for (PlayerListener listener : listeners) {
				if (listener != null) {
					listener.onAdCountUpdate(detailCount);
				}
			}
		}

		@Override
		public void onAdEnd(InternalPlayerEventListener.ADType arg0, Map<String, Object> arg1) {
			// The map must hold an Integer under "index"; a missing key fails while unboxing.
			int mCurrentAdIndex = (Integer) arg1.get("index");
			for (PlayerListener listener : listeners) {
				if (listener != null) {
					listener.onAdEnd(arg0.getValue(), mCurrentAdIndex);
				}
			}
		}

		@Override
		public void onAdStart(InternalPlayerEventListener.ADType arg0, Map<String, Object> arg1) {
			int mCurrentAdIndex = (Integer) arg1.get("index");
			for (PlayerListener listener : listeners) {
				if (listener != null) {
					// The third argument is always 0.
					listener.onAdStart(arg0.getValue(), mCurrentAdIndex, 0);
				}
			}
            
		}

		@Override
		public void onComplete() {
			for (PlayerListener listener : listeners) {
				if (listener != null) {
					listener.onComplete();
				}
			}
		}

		@Override
		public void onEndLoading() {
			for (PlayerListener listener : listeners) {
				if (listener != null) {
					listener.onEndLoading();
				}
			}
		}

		@Override
		public void onPlayInfoChanged(PlaySessionHolder arg0) {
			for (PlayerListener listener : listeners) {
				if (listener != null) {
					listener.onPlayInfoResult(arg0);
				}
			}
			
			if (arg0 != null) {
				// The monitor listener reads this session to find the live play control for its
				// extras.
				currentSession = arg0.session;
			} else {
				currentSession = null;
			}
			if (arg0 != null && arg0.segment != null) {
				for (PlayerListener listener : listeners) {
					listener.onDataFail(arg0.segment.index, arg0.segment.label, null);
				}
			} else {
				for (PlayerListener listener : listeners) {
					if (listener != null) {
						listener.onDataReady(arg0);
					}
				}
			}
			
			
		}

		@Override
		public void onError(int arg0) {
			for (PlayerListener listener : listeners) {
				if (listener != null) {
					listener.onError(arg0, null);
				}
			}
		}

		@Override
		public void onInfo(int arg0, int arg1, int arg2, Object obj) {
			// When the first code is 4, listeners get onSeekComplete before the generic onInfo
			// call, which is still delivered for every code.
			if (arg0 == 4) {
				for (PlayerListener listener : listeners) {
					if (listener != null) {
						listener.onSeekComplete();
					}
				}
			}
			for (PlayerListener listener : listeners) {
				if (listener != null) {
					listener.onInfo(arg0, arg1, arg2, obj);
				}
			}
		}

		@Override
		public void onPause() {
			for (PlayerListener listener : listeners) {
				if (listener != null) {
					listener.onPause();
				}
			}
		}

		@Override
		public void onPositionChange(int position) {
			for (PlayerListener listener : listeners) {
				if (listener != null) {
					listener.onPositionChange(position);
				}
			}
		}

		@Override
		public void onPrepare() {
			
		}

		@Override
		public void onQualityChangeFinish(boolean success, Object result) {
			for (PlayerListener listener : listeners) {
				if (listener != null) {
					listener.onQualityChangeFinish(success, result);
				}
			}
			
		}

		@Override
		public void onRealVideoStart() {
			for (PlayerListener listener : listeners) {
				if (listener != null) {
					listener.onRealVideoStart();
				}
			}
			
		}

		@Override
		public void onRelease() {
			for (PlayerListener listener : listeners) {
				if (listener != null) {
					listener.onRelease();
				}
			}
		}

		@Override
		public void onResize(int mScreenWidth, int mScreenHeight) {
			// Resize events update only the view's video size; listeners hear about the new size
			// through onSizeChanged.
			resizeView.setVideoSize(mScreenWidth, mScreenHeight);
		}

		@Override
		public void onStart() {
			for (PlayerListener listener : listeners) {
				if (listener != null) {
					listener.onStart();
				}
			}
		}

		@Override
		public void onStartLoading() {
			for (PlayerListener listener : listeners) {
				if (listener != null) {
					listener.onStartLoading();
				}
			}
		}

		@Override
		public void onStop() {
			for (PlayerListener listener : listeners) {
				
			}
		}

		@Override
		public void onMessage(String arg0, Map<String, Object> arg1) {
			
		}

		@Override
		public void onPreviewChange(Object arg0) {
			
		}

		@Override
		public void onPreviewEnd() {
			
		}

		@Override
		public void onScreenShotError(int arg0) {
			
		}

		@Override
		public void onScreenShotFinished() {
			
		}

		@Override
		public void onScreenShotProgress(int arg0) {
			
		}

		@Override
		public void onScreenShotVideoEncoderMode(int arg0) {
			
		}

		@Override
		public void onStatusChange(boolean arg0, Map<String, String> arg1) {
			
		}
		
	};
	/**
	 * Written by onPlayInfoChanged and read by onMonitor.
	 */
	public PlaySession currentSession;
	/**
	 * Strings are copied as they are, and each number must be a Double and is stored as its string
	 * form, so {"fps": 30.0} becomes "fps" mapped to "30.0". Each listener first gets the raw
	 * point and map, then, when buildExtras produced a map naming a monitorPoint, a second call
	 * with that enriched map.
	 */
	public MonitorListener monitorListener = new MonitorListener() {
		@Override
		public void onMonitor(MonitorEvent monitorEvent, String monitorPoint,
				MonitorListener.MonitorData monitorData) {
			try {
				Map<String, String> map = new HashMap<String, String>();
				if (monitorData != null) {
					if (monitorData.strings != null) {
						map.putAll(monitorData.strings);
					}
					Map numbers = monitorData.numbers;
					if (numbers != null) {
						for (String key : (Set<String>) numbers.keySet()) {
							double v = (Double) numbers.get(key);
							map.put(key, "" + v);
						}
					}
				}
				PlayInfoResponse response = currentSession != null ? currentSession.playInfo : null;
				LivePlayState livePlayState = response != null ? response.livePlayState : null;
				LivePlayControl livePlayControl = livePlayState != null ? livePlayState.control
						: null;
				
				Map<String,String> copyList = null;
				// A failure in buildExtras is printed and treated as no extras, so the raw event
				// still reaches listeners.
				try {
					copyList = DatabaseHelperLogger.buildExtras(monitorPoint, monitorData,
							livePlayControl);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				boolean flag = copyList != null && !copyList.isEmpty();
				for (PlayerListener listener : listeners) {
					if (listener != null) {
						listener.onMonitorPoint(monitorPoint, map);
						if (!flag) continue;
						String point = copyList.get("monitorPoint");
						if (point != null) {
							// Extras of point 12002 are kept and merged into the points reported after it.
							if ("12002".equals(point)) {
								// lastMonitorResult is only ever set here, so its own monitorPoint
								// entry is always "12002".
								lastMonitorResult = copyList;
							} else {
								if (lastMonitorResult != null && !lastMonitorResult.isEmpty()) {
									copyList.putAll(lastMonitorResult);
								}
								// The merge just overwrote monitorPoint with "12002" from
								// lastMonitorResult, so the current point is put back; for point
								// "X" the key ends as "X" again.
								copyList.put("monitorPoint", point);
							}
							listener.onMonitorPoint(point, copyList);
						}
					}
				}
				
			} catch (Exception e) {
				// Any exception is printed and swallowed so a bad event never propagates back into
				// the bus.
				e.printStackTrace();
			}

		}

	};
	
	/**
	 * Holds the extras of the latest "12002" point; null until that point is first seen.
	 */
	public Map<String, String> lastMonitorResult = null;

}
