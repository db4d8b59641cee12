/*
 * Player plugin that hosts one game at a time over the video. Requests arrive on the event bus as
 * on_player_to_game events, and their inner type selects prepare, start, close, send or
 * hidden-playing handling. Starting resolves the game through GameResolver with a
 * GameResolveListener; that prepares the engine, and GamePreparedListener then attaches the game
 * layout. The fields gameId, gameInstance and mGameContainer are shared with those listeners and
 * cleared by GameHideTask, which hideGame and postHideGame both post to the main-thread handler.
 * Player errors, new requests, activity destroy and some screen-mode changes also end the game.
 */
package app.game.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.main.game.GameInstance;
import app.log3.Logger2;
import app.plugin.config.PluginConfig;
import game.resolver.GameResolver;
import app.stats.StatsReporter;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.gameresolver.view.NoTouchFrameLayout;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.uikit.widget.TransparentVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GamePlugin extends AbsPlugin {
	private static final String TAG = "CC>>>GamePlugin";

	/**
	 * Weak reference to the most recently built plugin, read by registerPlugin, so that the static
	 * field does not keep the plugin alive.
	 */
	public static WeakReference<GamePlugin> sOPlayerGamePluginRef;
	/**
	 * Main-looper handler. Hide tasks and the tasks raised by game messages are posted here so
	 * that view changes run on the UI thread.
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper());

	public String templateParam = null;
	/**
	 * Id of the current game; empty means no game is active. showGame2 sets it and GameHideTask
	 * clears it.
	 */
	public String gameId = "";
	/**
	 * Offscreen or hidden-playing flag per game id. It is written by showGame2 and
	 * enable_hidden_playing, and read when preparing and in PlayCheckTask.
	 */
	public Map<String, Boolean> enabledGames = new HashMap<String, Boolean>();
	public GameInstance gameInstance;
	public GameContainerView viewStub;
	public Context context;

	/**
	 * When true, a new player request hides the game. start_game may override it from the
	 * closeOnNewVideo string.
	 */
	public boolean closeOnNewVideo = true;
	/**
	 * Layout the current game renders into. It is set in onSuccess and used for touch interception
	 * and the dual video view.
	 */
	public NoTouchFrameLayout mGameContainer;
	public TransparentVideoPlayer mTransparentVideoPlayer;
	/**
	 * Optional parent the caller supplies for the game layout; when null, the layout goes into
	 * viewStub's frame.
	 */
	public ViewGroup gameContainerView;
	public LottieAnimationView mLottieAnimationView;

	public GamePlugin(PlayerContext playerContext, PluginConfig config) {
		super(playerContext, config);
		context = playerContext.getContext();
		// The stub wraps this plugin's view placeholder, so the game frame is only inflated when a
		// game is first played.
		viewStub = new GameContainerView(playerContext.getContext(), mPlayerContext.getLayerManager(),
				mLayerId,
						mPlayerContext.getPluginManager().getViewPlaceholder(mName));

		if (mPlayerContext != null) {
			mPlayerContext.registerSubscriber(this);
		}
		// Each new instance overwrites this, so registerPlugin only sees the latest plugin.
		sOPlayerGamePluginRef = new WeakReference<GamePlugin>(this);
	}

	/**
	 * Wraps data and the gameId current at call time in an on_game_to_player request. It does
	 * nothing when there is no player context or bus.
	 */
	public static void postGameEvent(GamePlugin player, String data) {
		if (player.mPlayerContext != null
				&& player.mPlayerContext.getEventBus() != null) {
			Event ev = new Event("kubus://player/request/on_game_to_player");
			Map<String, String> map = new HashMap<String, String>(2);

			map.put("gameId", player.gameId);
			map.put("data", data);
			ev.data = map;
			player.mPlayerContext.getEventBus().post(ev);
		}
	}

	/**
	 * Posts a GameHideTask that resets the engine. The state is cleared later on the main thread,
	 * not during this call.
	 */
	public final void hideGame() {
		if (mHandler == null) {
			return;
		}

		mHandler.post(new GameHideTask(this, true));
	}

	public final void removeDualVideo(){
		try{
			if (mTransparentVideoPlayer != null && this.mGameContainer != null) {
				mTransparentVideoPlayer.releasePlayer();
				this.mGameContainer.removeView(mTransparentVideoPlayer);
				mTransparentVideoPlayer = null;
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Static form for listeners that decide themselves whether the engine is reset.
	 */
	public static void postHideGame(GamePlugin player, boolean resetEngine) {
		if (player.mHandler != null) {
			player.mHandler.post(new GameHideTask(player, resetEngine));
		}
	}

	/**
	 * Registers the latest plugin on eventBus only when that bus belongs to the plugin's own
	 * player context and the plugin is not registered yet, so repeated calls do not subscribe
	 * twice.
	 */
	public static void registerPlugin(EventBus eventBus) {
		if (sOPlayerGamePluginRef != null) {
			GamePlugin p =  sOPlayerGamePluginRef.get();
			if (p != null) {
				if (p.getPlayerContext() != null
						&& p.getPlayerContext().getEventBus() == eventBus
						&& !eventBus.isRegistered(p)) {
					eventBus.register(p);
				}
			}
		}
	}

	/**
	 * Changes visibility on the caller-supplied container if there is one. Otherwise it uses the
	 * stub's view, and only once the stub is inflated; before inflation nothing happens.
	 */
	public final void setGameVisibility(int visibleType){
		if(gameContainerView != null){
			gameContainerView.setVisibility(visibleType);
		}else if(viewStub.isInflated()){
			if(viewStub.getView() !=null){
				viewStub.getView().setVisibility(visibleType);
			}
		}
	}

	/**
	 * Marks the game as current and stores its offscreen flag before resolving, so a repeated
	 * start_game sees the slot as taken. A fresh layout and the start time travel with the
	 * listener. The game only appears after both resolve and prepare succeed.
	 */
	public final void showGame2(String gameId, String templateParamStr, boolean enableOffScreenMode, Map<String, Object> data){
		Logger2.i(TAG, "showGame()");
		this.gameId = gameId;
		enabledGames.put(gameId, enableOffScreenMode);
		NoTouchFrameLayout layout = new NoTouchFrameLayout(context);
		layout.setId(R.id.game_plugin_container);
		long engineStartTimestamp = System.currentTimeMillis();
		GameResolveListener callback = new GameResolveListener(this,
				enableOffScreenMode,
				layout,
				gameId,
				templateParamStr,
				data,
				engineStartTimestamp
		);
		GameResolver.resolveGame(context, gameId, callback);
	}

	@Subscribe(eventType = {
			"kubus://player/notification/on_player_error",
			"kubus://player/notification/on_screen_mode_changed",
			"kubus://activity/notification/on_activity_destroy",
			"kubus://activity/notification/on_activity_pause",
			"kubus://activity/notification/on_activity_resume",
			"kubus://player/notification/on_new_request",
			}, threadMode = ThreadMode.MAIN)
	public void handleEventInMainThread(Event event) {
		if (Logger2.debugEnabled) {
			Logger2.v(TAG, "handleEventInMainThread() - event:" + event.type);
		}

		String type = event.type;
		switch (type) {
			case "kubus://activity/notification/on_activity_destroy":
				hideGame();
				break;
			case "kubus://player/notification/on_player_error":
				hideGame();
				break;
			case "kubus://player/notification/on_screen_mode_changed":
				// The event data must be a boxed Integer screen mode; the cast fails on any other
				// type.
				int screenMode = (int) event.data;
				if (Logger2.debugEnabled) {
					Logger2.v(TAG, "handleEventInMainThread() - screen mode:" + screenMode);
				}
				String isNeedHideSmallScreen = OrangeConfigImpl.a.a("game_youkuplayer_config", "enableSmallScreenHide", "0");
				if ("1".equals(isNeedHideSmallScreen)) {
					// outside screen mode 1 the game stays in place but is made invisible
					if (screenMode != 1) {
						setGameVisibility(4);
					}else{
						setGameVisibility(0);
					}
				} else {
					// With the switch off, leaving screen mode 1 ends the game and resets its
					// engine instead of only hiding the view.
					if (screenMode != 1) {
						hideGame();
					}
				}
				break;
			case "kubus://player/notification/on_new_request":
				if (closeOnNewVideo) {
					hideGame();
				}
				break;
			default:
				break;
		}
	}


	/**
	 * Handles the on_player_to_game request synchronously on the posting thread, at priority 400.
	 * Any Throwable inside is logged and not rethrown.
	 */
	@Subscribe(eventType = {"kubus://player/request/on_player_to_game"}, priority = 400, threadMode = ThreadMode.POSTING)
	public void handleNormalPostEvent(Event event) {
		String eventType = event.type;
		if (Logger2.debugEnabled) {
			Logger2.v(TAG, "handleNormalPostEvent() - event:" + eventType);
		}

		try {
			// The first switch maps the event type to a code. Only 0 is handled; any other type
			// returns.
			int type = -1;
			switch (eventType) {
				case "kubus://player/request/on_player_to_game":
					type = 0;
					break;
				default:
					type = -1;
					break;
			}

			switch (type) {
				case 0:
					Logger2.v(TAG, "ON_PLAYER_TO_GAME:" + eventType);
					Map data = (Map) event.data;
					if (data != null) {
						String type_innerEvent = (String) data.get("type");
						String gameId = (String) data.get("gameId");
						if (Logger2.debugEnabled) {
							Logger2.v(TAG, "ON_PLAYER_TO_GAME: gameId:" + gameId + ", type:" + type_innerEvent);
						}

						// Every inner command needs a gameId, so requests without one are dropped
						// before dispatch.
						if (TextUtils.isEmpty(gameId)) {
							Logger2.errorWithTag(TAG, "ON_PLAYER_TO_GAME no gameId");
							return;
						}

						if ("prepare_game".equals(type_innerEvent)) {
							Logger2.i(TAG, "prepareGame()");
							// Preparing only resolves the game with a GamePrepareCallback and
							// returns, leaving this plugin's fields unchanged.
							GameResolver.resolveGame(context, gameId, new GamePrepareCallback(this, gameId));
							return;
						} else if ("start_game".equals(type_innerEvent)) {
							int currentScreenState = ModeManager.getCurrentScreenState(mPlayerContext);
							// start_game is only honoured in screen state 1. In any other state
							// the request gets no response and nothing starts.
							if (currentScreenState == 1) {
								// The container, template and close-on-new-video settings are only
								// taken while no game is active, so a start for a running game
								// does not replace them.
								if (this.gameInstance == null && TextUtils.isEmpty(this.gameId)) {
									this.gameContainerView = (ViewGroup) data.get("gameContainerView");
									this.templateParam = (String) data.get("templateParamStr");
									String closeOnNewVideoStr = (String) data.get("closeOnNewVideo");
									if (!TextUtils.isEmpty(closeOnNewVideoStr)) {
										this.closeOnNewVideo = Boolean.parseBoolean(closeOnNewVideoStr);
									}
								}

								boolean enableOffScreenMode = false;
								Object tempEnableOffscreenRender = data.get("enableOffScreenMode");
								// Only a real Boolean enables offscreen mode; a string such as
								// "true" leaves it false.
								if (tempEnableOffscreenRender != null && tempEnableOffscreenRender instanceof Boolean) {
									enableOffScreenMode = (boolean) tempEnableOffscreenRender;
								}

								Boolean result = Boolean.FALSE;
								// A response is only sent when the bus holds a pending request for
								// this event id. The answer is true when the slot is empty or the
								// same game already runs (request "7" while "7" plays). It is
								// false when another game holds the slot, for example request "8"
								// while "7" plays.
								if (mPlayerContext.getEventBus().getRequest(event.id) != null) {
									if (TextUtils.isEmpty(this.gameId) || this.gameId.equals(gameId)) {
										result = Boolean.TRUE;
										mPlayerContext.getEventBus().response(event, result);
									} else {
										mPlayerContext.getEventBus().response(event, result);
									}
								}

								// The game is only shown from the idle state, so a true answer for
								// the game already running does not restart it.
								if (this.gameInstance == null && TextUtils.isEmpty(this.gameId)) {
									StatsReporter.report("OnePlayerGamePlugin", 19999, "start_game", gameId, String.valueOf(enableOffScreenMode), null);
									showGame2(gameId, templateParam, enableOffScreenMode, data);
									return;
								}
							}
						} else if ("close_game".equals(type_innerEvent)) {
							String forceCloseAllStr = (String) data.get("forceCloseAll");
							// A forceCloseAll of "true", in any letter case, hides whatever game
							// is current. Null or any other string falls through to the id match.
							if (Boolean.parseBoolean(forceCloseAllStr)) {
								hideGame();
								return;
							}

							if (gameId.equals(this.gameId)) {
								hideGame();
								return;
							}
						} else if ("send_to_game".equals(type_innerEvent)) {
							// Events only go to the current game, and only while it reports
							// playing; otherwise the request is dropped.
							if (gameId.equals(this.gameId)) {
								if (this.gameInstance != null) {
									if (this.gameInstance.isPlaying()) {
										Map eventData = (Map) data.get("data");
										if (Logger2.debugEnabled) {
											Logger2.v(TAG, "fireGameEvent() - event:" + eventData);
										}

										this.gameInstance.engine.sendEvent("player_to_game_event", eventData);
										return;
									}
								}
							}
						} else if ("enable_hidden_playing".equals(type_innerEvent)) {
							// The enable value must be a Boolean. It is stored for this id even
							// when that game is not current.
							boolean enable = (boolean) data.get("enable");
							this.enabledGames.put(gameId, enable);
							if (gameId.equals(this.gameId)) {
								if (this.gameInstance != null) {
									StatsReporter.report("OnePlayerGamePlugin", 19999, "enable_hidden_playing", gameId, String.valueOf(enable), null);
									this.gameInstance.engine.setHiddenPlaying(enable);
									if (!enable) {
										// Turning hidden playing off turns touch interception on
										// the game layout back on.
										if (this.mGameContainer != null) {
											this.mGameContainer.setIsInterceptTouchEvent(true);
										}
									}

									// The game itself is told of the new state through a
									// player_to_game_event.
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("enableHiddenPlaying", enable);
									this.gameInstance.engine.sendEvent("player_to_game_event", map);
									if ((enable || !this.gameInstance.isPaused()) && enable) {
										this.gameInstance.isPlaying();
									}
								}
							}
						} else if ("getPlayingGameId".equals(type_innerEvent)) {
							if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
								// Answers with the current gameId, which is empty when no game is
								// active.
								mPlayerContext.getEventBus().response(event, this.gameId);
							}
						}
					}

					return;
				default:
					return;
			}
		} catch (Throwable th) {
			Logger2.errorWithTag(TAG, th);
		}
	}

	@Override
	public void onDestroy() {
		if (mPlayerContext != null){
			// Unsubscribing first stops further bus events from reaching the plugin while it is
			// torn down.
			mPlayerContext.unregisterSubscriber(this);
		}
		hideGame();
		super.onDestroy();
	}
}
