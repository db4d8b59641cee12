/*
 * Prepares the gift board for a live room. It fetches the room's gift configuration, caches the
 * gifts, preloads their resources and icons, and builds the portrait board layout and window on a
 * worker thread so they exist before the board opens. Host data keys drive it: a room id change
 * resets the shared board selection and refetches, full room info starts a package fetch for
 * logged-in users, and background URLs start animation downloads. Granted-prop pushes arrive
 * through the channel router's callback and become red-mark and refresh flags. All results flow
 * back only as host data entries and objects.
 */
package app.dago.gift.preload;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.image.loader.preload.ImagePreloader;
import app.live.room.core.monitor.AlarmReporter;
import app.media.dago.common.anim.loader.AnimLoader;
import app.media.dago.common.anim.path.AnimPathResolver;
import live.room.resource.LiveResourceUtils;
import live.player.util.BackgroundInfo;
import c.q0.j2.e.d.gift.GiftCache;
import app.live.room.widget.ui.giftboard.GiftBoardState;
import app.core.live.widgetlib.interactive.giftboard.GiftBoardUtils;
import app.media.dago.room.gift.board.api.prop.GiftPackageApi;
import app.media.dago.room.gift.login.LoginAppUtils;
import app.live.kit.core.api.ChannelCallback;
import app.player.plugin.widget.api.ChannelComponent;
import app.media.live.widget.plugin.ChannelDataListener;
import app.media.live.widget.plugin.ChannelMessenger;
import app.live.kit.core.api.ChannelRouter;
import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.impl.PluginConfig;
import app.player.plugin.impl.ParamStore;
import app.player.plugin.impl.PluginWidget;
import app.logging.core.Logger2;
import appbundle.env.ApmUtils;
import youku.player.util.PlayerUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.live.dago.model.gift.LiveGiftBean;
import com.youku.live.dago.model.gift.LiveGiftResBean;
import com.youku.live.dago.widgetlib.ailpbaselib.utils.AppContextUtils;
import com.youku.live.dago.widgetlib.giftboard.bean.ExperimentBean;
import com.youku.live.dago.widgetlib.giftboard.bean.GiftBoardSelectBean;
import com.youku.live.dago.widgetlib.giftboard.bean.LiveGiftConfig;
import com.youku.live.dago.widgetlib.interactive.gift.controller.GiftPlayController;
import com.youku.live.dago.widgetlib.interactive.gift.util.YKLGiftResourceManager;
import com.youku.live.dago.widgetlib.plugin.DagoLiveGiftPlugin$3;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.account.ILogin;
import com.youku.live.dsl.config.IConfigBase;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.network.IResponse;
import com.youku.live.dsl.thread.ILiveThreadFactory;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.widgets.protocol.Orientation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GiftPlugin extends PluginWidget implements ChannelDataListener, ChannelRouter, ChannelCallback {
	public Context context;
	public boolean isLaifeng;
	/**
	 * Set in onStart. It selects API version 3.0 over 1.0 and decides whether experiment info from
	 * the response is kept.
	 */
	public boolean useV3Api;
	/**
	 * Taken from the "liveid" parameter at init, empty when absent, and replaced when
	 * "dagoLiveIdProp" changes. Every config request sends it as roomId.
	 */
	public String roomId;
	@Override
	public void init(PluginHost host, PluginConfig config) {
		this.host = host;
		this.params = config.store;
		this.context = host.getContext();
		this.roomId = ((ParamStore) config.params).getString("liveid", "");
		this.isLaifeng = "".equals(((ParamStore) config.params).getString("isLaifeng", "0"));
	}
	@Override
	public void onStart() {
		// Must be set before requestGiftConfig runs, since both the request version and the
		// response handling read it.
		this.useV3Api = GiftBoardUtils.isV3Enabled();

		requestGiftConfig();

		// The layout is preloaded only for a valid room with the gift board enabled in portrait
		// orientation. The inflation runs on the live thread factory's executor.
		boolean preloadLayout = false;
		if (GiftBoardUtils.isRoomValid(this.host, this.roomId) && GiftBoardUtils.isGiftBoardEnabled()) {
			if (this.host.getOrientation() == Orientation.ORIENTATION_PORTAIT) {
				preloadLayout = true;
			}
		}
		if (preloadLayout && this.context != null) {
			Runnable preloadTask = new PreloadLayoutTask(this, this.context);
			Dsl.getService(ILiveThreadFactory.class).excute(preloadTask);
		}
	}

	@Override
	public void onResume() {
		this.host.addListener("showUserLevel", this);
		this.host.addListener("dagoLiveIdProp", this);
		this.host.addListener("mtop.youku.live.com.livefullinfo", this);
		this.host.addListener("dago_broken_ad_anim_url", this);
		this.host.addListener("video_background_url", this);
	}
	@Override
	public void onPause() {
		Objects.requireNonNull(GiftCache.getInstance());
		// Resets the shared board selection (target, gid, pid, tid) and marks the state cleared.
		// The same reset runs when the room id changes in onDataChanged.
		if (GiftBoardUtils.isRoomValid(this.host, this.roomId)) {
			GiftBoardState state = GiftBoardState.Holder.INSTANCE;
			state.target = null;
			GiftBoardSelectBean selectBean = state.selectBean;
			selectBean.gid = null;
			selectBean.pid = null;
			selectBean.tid = null;
			state.cleared = true;
		}
		YKLGiftResourceManager.clear();
		ChannelMessenger host = this.host;
		if (host != null) {
			host.removeListener("dagoLiveIdProp", this);
			host.removeListener("mtop.youku.live.com.livefullinfo", this);
			host.removeListener("dago_broken_ad_anim_url", this);
			host.removeListener("video_background_url", this);
		}
	}
	/**
	 * Looks up the "DagoChannel" component and, if it is a ChannelRouter, registers this plugin as
	 * receiver of "yklive_push_grant_prop_msg" pushes, which then reach onResult. onDetach sends
	 * the matching removeListener.
	 */
	@Override
	public void onStop() {
		PluginHost host = this.host;
		ChannelRouter channelRouter = null;
		ChannelComponent component = host != null ? host.findComponent("DagoChannel") : null;
		if (component instanceof ChannelRouter) {
			channelRouter = (ChannelRouter)component;
		}
		if (channelRouter != null) {
			HashMap<String, Object> p = new HashMap<String, Object>();
			String msgType = "yklive_push_grant_prop_msg";
			p.put("msgType", msgType);
			p.put("receiver", this);
			channelRouter.dispatch(host, "addListener", p, null, null);
		}
	}
	@Override
	public void onDataChanged(String key, Object newVal, Object oldVal) {
		// Keys are matched one at a time, and a key matching no branch has no effect.
		if (!"showUserLevel".equals(key)) {
			boolean boolChanged = false;
			if ("dagoLiveIdProp".equals(key)) {
				String oldId;
				String newId;
				if (newVal instanceof String) {
					oldId = null;
					if (oldVal instanceof String) {
						oldId = (String)oldVal;
					}
					newId = (String)newVal;
					// Only a switch between two non-null, different ids counts. For example, old
					// "100" and new "200" resets and refetches, while old null and new "200", or
					// "200" to "200", does nothing.
					boolChanged = newId != null && oldId != null && !newId.equals(oldId);
					if (boolChanged) {
						Objects.requireNonNull(GiftCache.getInstance());
						boolean isRoomValid = GiftBoardUtils.isRoomValid(this.host, this.roomId);
						if (isRoomValid) {
							GiftBoardState state = GiftBoardState.Holder.INSTANCE;
							state.target = null;
							GiftBoardSelectBean selectBean = state.selectBean;
							selectBean.gid = null;
							selectBean.pid = null;
							selectBean.tid = null;
							state.cleared = true;
						}

						GiftPlayController controller = GiftPlayController.getInstance(this.context);
						if (controller != null) {
							controller.clearTotalGiftTask();
						}

						// roomId is replaced before the refetch, so the new config request and the
						// validity checks below use the new id.
						this.roomId = newId;
						// An empty id still replaces roomId but is not passed to the play
						// controller.
						if (!TextUtils.isEmpty(newId)) {
							GiftPlayController controller1 = GiftPlayController.getInstance(this.context);
							if (controller1 != null) {
								controller1.setCurrentRoomId(newId);
							}
						}
						this.requestGiftConfig();
						boolean preloadLayout = false;
						// On this path the layout preload needs only a valid room and portrait
						// orientation.
						if (GiftBoardUtils.isRoomValid(this.host, this.roomId)) {
							if (this.host.getOrientation() == Orientation.ORIENTATION_PORTAIT) {
								preloadLayout = true;
							}
						}
						if (preloadLayout && this.context != null) {
							PreloadLayoutTask preloadTask = new PreloadLayoutTask(this, this.context);
							Dsl.getService(ILiveThreadFactory.class).excute(preloadTask);
						}
					}
				}
			} else if ("mtop.youku.live.com.livefullinfo".equals(key)) {
				if (newVal instanceof LiveFullInfoData) {
					// Packages are fetched only when the room info reports them open and a user is
					// logged in. The listener publishes the result to host data.
					boolean livePackageOpen = app.main.live.room.player.util.LiveUtils.isYoukuLivePackageOpen((LiveFullInfoData)newVal);
					if (livePackageOpen) {
						ILogin loginService = Dsl.getService(ILogin.class);
						if (loginService != null && loginService.isLogined()) {
							GiftPackageApi.fetch(true, new GiftPackageListener(this));
						}
					}
				}
			} else if ("dago_broken_ad_anim_url".equals(key) || "video_background_url".equals(key)) {
				if (newVal instanceof BackgroundInfo) {
					BackgroundInfo backgroundInfo = (BackgroundInfo)newVal;
					if (backgroundInfo != null && !TextUtils.isEmpty(backgroundInfo.url)) {
						// An animation already cached is not downloaded again. Otherwise it is
						// loaded together with the local path resolved from its URL.
						if (!LiveResourceUtils.hasCachedAnimation(backgroundInfo.url, false)) {
							String preLocalUrl = AnimPathResolver.resolve(backgroundInfo.url);
							AnimLoader.getInstance().load("", backgroundInfo.url, false, backgroundInfo.loop, preLocalUrl, new DagoLiveGiftPlugin$3(this), true);
						}
					}
				}
			}
		}
	}
	@Override
	public void onResult(Map<String, Object> result) {
		// Both values must be non-empty strings and the JSON "name" must repeat the push type. A
		// missing body or any mismatch drops the message.
		if (result != null && result.containsKey("msgType") && result.containsKey("data")) {
			Object msgTypeObj = result.get("msgType");
			Object dataObj = null;
			String msgType = null;
			if (msgTypeObj instanceof String) {
				msgType = (String)msgTypeObj;
			}
			dataObj = result.get("data");
			String dataStr = null;
			if (dataObj instanceof String) {
				dataStr = (String)dataObj;
			}
			if (!TextUtils.isEmpty(msgType)) {
				if (!TextUtils.isEmpty(dataStr)) {
					if ("yklive_push_grant_prop_msg".equals(msgType)) {
						JSONObject rootObj = JSON.parseObject(dataStr);
						if (rootObj != null) {
							String parsedMsgType = rootObj.getString("name");
							if ("yklive_push_grant_prop_msg".equals(parsedMsgType)) {
								JSONObject bodyObj = rootObj.getJSONObject("body");
								if (bodyObj != null) {
									Boolean hasRedMark = bodyObj.getBoolean("hasRedMark");
									Boolean needPull = bodyObj.getBoolean("needPullPackage");
									// Only a true red mark is published. False or absent leaves
									// the current flags unchanged, unlike the package fetch, which
									// also writes false.
									if (hasRedMark != null && hasRedMark) {
										ChannelMessenger host = this.host;
										if (host != null) {
											host.putData("DagoLiveGiftPropHasRedMark", true);
											host.putData("DagoLiveGiftIconHasRedMark", true);
										}
									}

									// needPullPackage only raises a refresh flag for the prop
									// list; no package fetch starts here.
									if (needPull != null && needPull) {
										Boolean needRefresh = true;
										ChannelMessenger host = this.host;
										if (host != null) {
											host.putData("DagoLiveGiftPropNeedRefreshPropList", needRefresh);
										}
									}
								}
							}
						}

					}
				}
			}
		}
	}
	@Override
	public void dispatch(PluginHost host, String method, Map<String, Object> params, ChannelCallback receiver, ChannelCallback sender) {

	}
	@Override
	public void onDetach() {
		PluginHost host = this.host;
		ChannelRouter channelRouter = null;
		ChannelComponent component = host != null ? host.findComponent("DagoChannel") : null;
		if (component instanceof ChannelRouter) {
			channelRouter = (ChannelRouter)component;
		}
		if (channelRouter != null) {
			HashMap<String, Object> p = new HashMap<String, Object>();
			String msgType = "yklive_push_grant_prop_msg";
			p.put("msgType", msgType);
			p.put("receiver", this);
			channelRouter.dispatch(host, "removeListener", p, null, null);
		}
	}
	/**
	 * Sends the gift config request for the current room asynchronously and returns quietly if no
	 * request factory or request is available. The callback publishes the raw data and the parsed
	 * LiveGiftConfig, queues the portrait window preload, caches gifts by id, checks gift
	 * resources and preloads icons. Outcomes go to the AlarmReporter: success once the gift list
	 * is handled, code 2000 for a missing data object or gift list, and 1000 for a failed
	 * response.
	 */
	public final void requestGiftConfig() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("roomId", this.roomId);
		params.put("loginApp", LoginAppUtils.getLoginApp(isLaifeng));
		HashMap<String, Object> dataMap = new HashMap<String, Object>();
		// The data parameter is a JSON object holding only responsiveType, set to the device type
		// enum's name.
		String deviceType = PlayerUtils.getDeviceType().name();
		dataMap.put("responsiveType", deviceType);
		String dataStr = JSON.toJSONString(dataMap);
		params.put("data", dataStr);
		IRequestFactory requestFactory = Dsl.getService(IRequestFactory.class);
		if (requestFactory == null) {
			return;
		}
		String method = "mtop.youku.live.platform.gift.config.get";
		// The reporter records this same version, so alarms can be told apart by API version.
		String apiVersion = this.useV3Api ? "3.0" : "1.0";
		IRequest request = requestFactory.createRequestWithMtop(method, apiVersion, params, false, false);
		if (request == null) {
			return;
		}
		AlarmReporter reporter = new AlarmReporter("livegiftconfigv1", method, apiVersion, "youkulivealarm-livegiftconfigv1");
		reporter.addArgs(params);
		request.async(new IRequestCallback() {
			@Override
			public void onCallback(IResponse response) {
				if (response.isResponseSuccess()) {
					JSONObject rootObj = JSON.parseObject(response.getSource());
					if (rootObj != null) {
						JSONObject dataObj = rootObj.getJSONObject("data");
						if (dataObj != null) {
							String dataStr = dataObj.toJSONString();
							// The raw JSON of the data object goes under the API name, and the
							// parsed bean goes under the same name plus "_Entity".
							GiftPlugin.this.host.putData("mtop.youku.live.platform.gift.config.get", dataStr);
							LiveGiftConfig giftConfigBean = JSON.parseObject(dataStr, LiveGiftConfig.class);
							// Experiment info is dropped for the 1.0 API, so the window preload
							// then builds the default window style.
							if (!GiftPlugin.this.useV3Api) {
								giftConfigBean.experimentInfos = null;
							}

							List<ExperimentBean> experimentInfos = giftConfigBean.experimentInfos;
							boolean preloadWindow = false;
							// The window preload uses the same gate as the layout preload in
							// onStart: valid room, board enabled and portrait orientation.
							if (GiftBoardUtils.isRoomValid(GiftPlugin.this.host, GiftPlugin.this.roomId) && GiftBoardUtils.isGiftBoardEnabled()) {
								if (GiftPlugin.this.host.getOrientation() == Orientation.ORIENTATION_PORTAIT) {
									preloadWindow = true;
								}
							}
							if (preloadWindow && GiftPlugin.this.context != null) {
								Runnable preloadTask = new PreloadWindowTask(GiftPlugin.this, experimentInfos, GiftPlugin.this.context);
								Dsl.getService(ILiveThreadFactory.class).excute(preloadTask);
							}

							GiftPlugin.this.host.putData("mtop.youku.live.platform.gift.config.get_Entity", giftConfigBean);
							// The gift list is parsed from the raw data object, separately from
							// the config bean.
							String giftListJson = dataObj.getString("giftList");
							List giftList = JSON.parseArray(giftListJson, LiveGiftBean.class);
							ArrayList<String> preloadIcons = new ArrayList<String>();
							Objects.requireNonNull(GiftPlugin.this);

							// Resource urls may hold several entries separated by '|'
							ArrayList<String> giftUrlList = null;
							List<LiveGiftResBean> resList = giftConfigBean.resList;
							if (resList != null && !resList.isEmpty()) {
								giftUrlList = new ArrayList<String>();
								for (LiveGiftResBean liveGiftResBean : resList) {
									if (!TextUtils.isEmpty(liveGiftResBean.url)) {
										if (Logger2.debug) {
											MiscUtils.appendAndLog(MiscUtils.newBuilder("parseGiftResUrlList, liveGiftResBean.url = "),
													liveGiftResBean.url, "DagoLiveGiftPlugin");
										}

										// The pipe is escaped because split takes a regex, where a
										// bare | would split between every character. Example:
										// "a.zip|b.zip" adds "a.zip" and "b.zip", in resList
										// order.
										String[] split = (liveGiftResBean.url).split("\\|");
										if (split != null && split.length > 0) {
											for (String url : split) {
												giftUrlList.add(url);
											}
										}
									}
								}
							}

							if (giftList != null) {
								// A gift without an id stays out of the cache and gidList, but its
								// icon is still preloaded. A duplicate id keeps the later gift in
								// the map and appears twice in gidList.
								Map<String, LiveGiftBean> map = new HashMap<String, LiveGiftBean>(giftList.size());
								ArrayList<String> gidList = new ArrayList<String>(giftList.size());

								for (int i = 0; i < giftList.size(); i++) {
									LiveGiftBean newGift = (LiveGiftBean) giftList.get(i);

									if (newGift != null && !TextUtils.isEmpty(newGift.id)) {
										map.put(newGift.id, newGift);
										gidList.add(newGift.id);
										PluginWidget plugin = GiftPlugin.this;
										Objects.requireNonNull(plugin);
										if (newGift.giftTagMap != null) {
											boolean configEnabled = GiftBoardUtils.enabled;
											// The diy red mark needs the remote "enable_diy_gift"
											// switch on, which defaults to true and counts as
											// false with no config service, and a device not rated
											// low-end.
											IConfigBase base = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
											configEnabled = base != null
													? base.getBoolean("gift_default_config", "enable_diy_gift", true) : false;
											if (configEnabled) {
												if (!ApmUtils.isLowEndDevice()) {
													configEnabled = true;
												} else {
													configEnabled = false;
												}
											}

											if (configEnabled) {
												// The "DiyRedMark" preference starts true and is set
												// false the first time the icon mark is raised, so
												// later configs do not raise it again from this
												// branch.
												SharedPreferences preferences = AppContextUtils.b().getSharedPreferences("DiyRedMark", 0);
												boolean hasRedMark = preferences.getBoolean("DiyRedMark", true);
												if (newGift.giftTagMap.contains("") && hasRedMark) {
													plugin.host.putData("DagoLiveGiftIconHasRedMark", Boolean.TRUE);
													MiscUtils.saveBoolean(preferences, "DiyRedMark", false);
												}
											}
										}
									}

									if (newGift != null && !TextUtils.isEmpty(newGift.icon120)) {
										preloadIcons.add(newGift.icon120);
									}
								}
								// Gifts are merged into the shared cache, so ids missing from this
								// response keep any earlier entry.
								GiftCache.getInstance().gifts.putAll(map);

								// The room is checked again here, so resource checks and icon
								// preloading run only if it is still valid when the response
								// arrives.
								if (GiftBoardUtils.isRoomValid(GiftPlugin.this.host, GiftPlugin.this.roomId)) {
									YKLGiftResourceManager.checkList(gidList, giftUrlList);

									if (preloadIcons.size() > 0) {
										Objects.requireNonNull(GiftPlugin.this);
										ImagePreloader.getInstance().preload("live_gift_configs", preloadIcons).start();
									}
								}

								reporter.commitSuccess();
							} else {
								AlarmReporter.reportFailure(reporter, "2000", "gift list is null");
							}
						} else {
							reporter.setErrorCode("2000").setErrorMessage(MiscUtils.newBuilder("").append(response.getRetCode()).append(";").append("").append(response.getRetMessage()).toString()).commitFailure().commitSunfire();
						}
					}
				} else {
					reporter.setErrorCode("1000").setErrorMessage(MiscUtils.newBuilder("").append(response.getRetCode()).append(";").append("").append(response.getRetMessage()).toString()).commitFailure().commitSunfire();
				}
			}
		});
	}
}
