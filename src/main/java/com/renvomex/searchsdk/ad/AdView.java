/*
 * Shows one ad as an image view. The request callback decodes the first entry of the VAL array in
 * a server response. When that entry has sdkId 0 and a non-empty image URL, the callback passes
 * the URL to AdHandler, which runs on the thread that built the view. The handler loads the image
 * and installs a click listener that reports tracking, navigates by clickType and uploads the
 * cumulative tracks; it then uploads the non-cumulative tracks and posts a success notifier.
 * Failures along the way are posted to the view as AdFailNotifier.
 */
package com.renvomex.searchsdk.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.seltenex.util.TaskExecutor2;

import ad.cache.AdCache;
import ad.cache.AdClickNotifier;
import ad.cache.AdFailNotifier;
import ad.cache.AdListener2;
import ad.cache.AdSuccessNotifier;
import ad.cache.CacheCleaner;
import ad.cache.TrackUploader;
import search.util.SearchUtils;
import search.request.IntentSearchLoader;
import search.ut.SearchTrackUtils;
import common.collection.ListUtils;
import app.dimen.SearchLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.data.CommonVideoInfo;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.resource.widget.YKImageView;

import java.io.File;
import java.lang.ref.WeakReference;

public class AdView extends YKImageView {

	public AdHandler handler;
	/**
	 * The shared AdCache singleton, handed to every TrackUploader this view starts.
	 */
	public AdCache trackManager;
	public AdListener2 adListener;
	/**
	 * The last ad decoded by requestCallback; it is null after a parse failure.
	 */
	public AdEntity adEntity;
	public SearchBaseDTO data;

	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		trackManager = AdCache.getInstance();
		init(context);
	}

	/**
	 * Runs from the two-argument constructor after trackManager is assigned, so the check below
	 * always sees the singleton.
	 */
	public void init(Context context) {

		setFadeIn(true);
		handler = new AdHandler(context, this);
		AdCache trackManager = this.trackManager;
		// enabled guards setup shared by all views. The first view creates the track directory
		// under the app cache and schedules a CacheCleaner on the background executor, and later
		// views skip this block.
		if (!trackManager.enabled) {
			// 埋点缓存目录
			trackManager.cacheDir = new File(context.getCacheDir(), "track");
			if (!trackManager.cacheDir.exists()) {
				trackManager.cacheDir.mkdirs();
			}
			TaskExecutor2.execute(new CacheCleaner(trackManager));
			trackManager.enabled = true;
		}
		this.setScaleType(ImageView.ScaleType.FIT_XY);
		setCorner(false, false, false, false);
	}

	public IntentSearchLoader.LoadCallback requestCallback =
	new IntentSearchLoader.LoadCallback() {
		@Override
		public void onSuccess(String response) {
			// Without a listener the response is not parsed at all, and a failure is posted
			// instead.
			if (adListener == null) {
				post(new AdFailNotifier(AdView.this, "response error"));
				return;
			}
			if (!TextUtils.isEmpty(response)) {
				try {
					// A missing VAL array, an empty array or malformed JSON all throw here and are
					// reported below as ad data error.
					adEntity = AdEntity.fromJson(JSON.parseObject(response).getJSONArray("VAL").getJSONObject(0));
				} catch (Exception e) {
					adEntity = null;
				}
				if (adEntity == null) {
					post(new AdFailNotifier(AdView.this, "ad data error"));
				} else if (adEntity.sdkId == 0) {
					if (TextUtils.isEmpty(adEntity.imageUrl)) {
						postError(AdView.this, "rs null or empty error");
					} else {
						if (handler != null) {
							if (SearchLog.DEBUG) {
								SearchLog.debug("adResult:" + adEntity);
							}
							// The image URL travels as msg.obj, so handleMessage can load it on
							// the handler's thread.
							handler.sendMessage(handler.obtainMessage(AdView.AD_VIEW_DOWNLOAD_SUCCEED_CODE, adEntity.imageUrl));
						} else {
							post(new AdFailNotifier(AdView.this, "download rs error"));
						}
					}
				}
			} else {
				postError(AdView.this, "response error");
			}
		}

		@Override
		public void onFailed(String errorCode, String errorMsg) {
			postError(AdView.this, errorMsg);
		}
	};

	/**
	 * Posting makes the notifier run on the view's UI thread even when this is called from a
	 * network callback.
	 */
	public static void postError(AdView view, String description) {
		view.post(new AdFailNotifier(view, description));
	}

	public AdEntity getAdEntity() {
		return adEntity;
	}

	public void setAdListener(AdListener2 adListener) {
		this.adListener = adListener;
	}

	public void setData(SearchBaseDTO data) {
		this.data = data;
	}

	public SearchBaseDTO getData() {
		return data;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * The what code for the message that carries the image URL; any other code falls through to
	 * Handler's default handling.
	 */
	private static final int AD_VIEW_DOWNLOAD_SUCCEED_CODE = 4040;
	public class AdHandler extends Handler {
		/**
		 * With weak references, a queued message does not keep the view or context alive; if
		 * either is gone by the time the message arrives, handleMessage drops it.
		 */
		WeakReference<Context> contextRef;
		WeakReference<AdView> viewRef;

		public AdHandler(Context context, AdView view) {
			contextRef = new WeakReference<Context>(context);
			viewRef = new WeakReference<AdView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			final Context context = contextRef.get();
			final AdView view = viewRef.get();
			if (context == null || view == null) {
				return;
			}
			switch (msg.what) {
				case AD_VIEW_DOWNLOAD_SUCCEED_CODE:
					view.setImageUrl(msg.obj.toString());
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							// Before navigating, a click tags the item's track info with the
							// default-page ad slot name and the ad title; if trackInfoStr cannot
							// be parsed, it is left unchanged.
							if (view.getData() != null) {
								final SearchBaseDTO data = view.getData();
								JSONObject trackInfo  = null;
								try {
									trackInfo = JSON.parseObject(data.trackInfoStr);
								} catch (JSONException e) {
									trackInfo = null;
								}
								if (trackInfo != null) {
									trackInfo.put("k", "默认页广告位");
									trackInfo.put("object_title", "广告");

									final SearchTrackUtils trackUtils = null;
									if (!TextUtils.isEmpty(trackUtils.keyword)) {
										trackInfo.put("cn", trackUtils.keyword);
									}
									// The tagged JSON is written back into data, so the tracking
									// map built from data carries it.
									data.trackInfoStr = trackInfo.toJSONString();
								}

								final SearchUtils searchUtils = null;
								YKTrackerManager.a_2.a.k(
									view,
									"",
									searchUtils.buildTrackMap(data),
									"search_auto_tracker_all"
								);
							}
							AdEntity entity = view.getAdEntity();
							if (entity != null) {
								// 按点击类型跳转
								int clickType = entity.clickType;
								// Example: clickType 0 with a clickUrl opens an ACTION_VIEW intent
								// for that URL, while 5 or any value other than 0, 1 or 2 opens
								// nothing but still uploads the cumulative tracks below.
								if (clickType != 5) {
									if (clickType == 0) {
										if (!TextUtils.isEmpty(entity.clickUrl)) {
											Uri uri = Uri.parse(entity.clickUrl);
											context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
										}
									} else if (clickType == 1) {
										ListUtils.openWebPage(context, entity.clickUrl);
									} else if (clickType == 2) {
										// The video is handed to ListUtils.playVideo as a
										// CommonVideoInfo of type 2 carrying the ad's videoId.
										CommonVideoInfo info = new CommonVideoInfo();
										info.type = 2;
										info.video_id = entity.videoId;
										ListUtils.playVideo(context, info);
									}
								}
								// Every CUM entry is uploaded again on each click, each entry on
								// its own background task.
								for (final TrackEntity cu : entity.cumTracks) {
									TaskExecutor2.execute(new TrackUploader(view.trackManager, cu));
								}
							}
							// The click notifier is posted whether or not an entity was present.
							view.post(new AdClickNotifier(view));
						}
					});
					AdEntity entity = view.getAdEntity();
					if (entity != null) {
						// SUS entries are uploaded once for each image message, not once per
						// click.
						for (TrackEntity sus : entity.susTracks) {
							TaskExecutor2.execute(new TrackUploader(view.trackManager, sus));
						}
					}
					// Success is posted only after the click listener is installed and the show
					// tracks are queued.
					view.post(new AdSuccessNotifier(view));
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	};
}
