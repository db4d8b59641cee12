/*
 * Fetches like-effect settings over an mtop API call and shows them as an animated image in a view
 * laid over the player container. Callers post the "danmaku_show_like_effect_suite" event through
 * showLikeEffect. onDanmakuLikeClicked handles it on the main thread: it creates the image view
 * once and reuses it, then either loads the VO's dynamicUrl or first requests the VO for the
 * danmaku's owner. loadDynamicImage starts the GIF 600 ms after it loads, fades the view, and
 * schedules LikeEffectResetTask to clear the URL after 3.2 s, which allows the next effect to
 * load. reset refreshes the session's likedEffect for the current user.
 */
package app.danmaku.likeeffect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.service.ServiceLocator;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.draw.DanmakuDrawUtils;
import app.danmaku.log.DanmakuLog;
import app.danmaku.service.ApiService2;
import app.danmaku.playback.PlayerControl;
import app.danmaku.request.JsonResponseCallback;
import app.danmaku.request.ResultCallback;
import app.common.helpers.MiscUtils;
import app.image.anim.AnimatedGifDrawable;
import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageSuccessEvent;

import com.alibaba.fastjson.JSON;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.danmaku.core.base.DanmakuCoreApi;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventBus;
import com.youku.danmaku.core.bus.DanmakuEventThreadMode;
import com.youku.danmaku.core.bus.DanmakuSubscribe;
import com.youku.danmaku.data.dao.DanmakuInteractLikedEffectVo;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import java.util.HashMap;
import java.util.Map;

public class LikeEffectPlugin implements PlayerControl, DanmakuContext.ConfigChangeListener {
	public final DanmakuCoreApi core;
	public final DanmakuSession context;
	public final FrameLayout container;
	public TUrlImageView likeImageView;

	public LikeEffectPlugin(DanmakuCoreApi core, DanmakuSession context, FrameLayout container) {
		super();
		this.core = core;
		this.context = context;
		this.container = container;
		
	}
	
	/**
	 * Returns the VO stored under "likeEffectVo" in the danmaku's extras. Returns null when the
	 * danmaku or its extras are null, or when that entry is not a DanmakuInteractLikedEffectVo.
	 */
	public static DanmakuInteractLikedEffectVo getLikeEffect(BaseDanmaku danmaku) {
		DanmakuInteractLikedEffectVo resultVo = null;
		if (danmaku != null && danmaku.getExtras() != null)  {
			if (danmaku.getExtras().getSerializable("likeEffectVo") instanceof DanmakuInteractLikedEffectVo) {
				resultVo = (DanmakuInteractLikedEffectVo) danmaku.getExtras().getSerializable("likeEffectVo");
			}
		}
		return resultVo;
	}
	
	@Override
	public void seekTo(int msec) {
		if (DanmakuLog.DEBUG) {
		}
	}

	public static void requestLikeEffect(String vid, String userId, final ResultCallback<DanmakuInteractLikedEffectVo> callback) {
		// Sends videoId and ownerId as the JSON body of the named API. JsonResponseCallback is
		// given the VO class, and the result goes to the callback.
		Map<String, Object> params = MiscUtils.mapOf(4, "videoId", vid, "ownerId", userId);
		ApiService2.Request request = new ApiService2.Request("mtop.youku.danmu.interact.liked.effect.get");
		request.data = JSON.toJSONString(params);
		request.listener = new JsonResponseCallback(DanmakuInteractLikedEffectVo.class, callback);
		ServiceLocator.get(ApiService2.class).send(request);
	}

	public static void showLikeEffect(final DanmakuEventBus eventBus, BaseDanmaku danmaku, DanmakuInteractLikedEffectVo resultVo) {
		
		if (eventBus == null) {
			return;
		}
		// The event map carries "danmaku" and "vo" keys, which onDanmakuLikeClicked reads.
		Map<String, Object> info = new HashMap<>();
		info.put("danmaku", null);
		info.put("vo", resultVo);
		DanmakuEvent event = new DanmakuEvent("danmaku_show_like_effect_suite");
		event.mData = info;
		eventBus.post(event);
	}

	@Override
	public void prepare() {
		if (DanmakuLog.DEBUG) {
		}
		core.getDanmakuContext().unregisterConfigCallback(this);
		context.eventBus.unregister(this);
	}

	@Override
	public boolean onDanmakuConfigChanged(DanmakuContext config, DanmakuContext.DanmakuConfigTag tag, Object... values) {
		if (DanmakuLog.DEBUG) {
		}
		return false;
	}

	@Override
	public void release() {
		if (DanmakuLog.DEBUG) {
		}
	}

	@Override
	public void reset() {
		if (DanmakuLog.DEBUG) {
		}
		// On each reset the liked effect for the current user and video is requested again. The
		// session's likedEffect is replaced on success and cleared on failure.
		requestLikeEffect(context.getUploadTitle(), DanmakuUtils.getCurrentUserId(), new ResultCallback() {

			@Override
			public void onSuccess(final Object object) {
				DanmakuInteractLikedEffectVo resultVo = (DanmakuInteractLikedEffectVo) object;
				context.likedEffect = resultVo;
			}

			@Override
			public void onFailure(int code, String msg) {
				context.likedEffect = null;
			}
		});
	}

	@Override
	public void pause() {
		if (DanmakuLog.DEBUG) {
		}
	}

	@Override
	public void resume() {
		if (DanmakuLog.DEBUG) {
		}
	}

	private void loadDynamicImage(final TUrlImageView likeImageView, String gifUrl) {
		// 如果没显示过才显示
		if (likeImageView != null && TextUtils.isEmpty(likeImageView.getImageUrl()) && !TextUtils.isEmpty(gifUrl)) {
			likeImageView.setImageUrl(gifUrl);
			likeImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			likeImageView.setAlpha(0.9f);
			
			final EventHandler handler = new EventHandler() {

				@Override
				public boolean onHappen(Event2 event) {
					BitmapDrawable bd = ((ImageSuccessEvent) event).drawable;
					
					if (bd instanceof AnimatedGifDrawable) {
						AnimatedGifDrawable drawable = (AnimatedGifDrawable) bd;
						drawable.setLoopEnabled(true);
						
						// 延迟 600ms 后开始播放动画
						container.postDelayed(new LikeEffectShowTask(this, drawable), 300 + 300);
						// 3.2s 之后清空
						container.postDelayed(new LikeEffectResetTask(LikeEffectPlugin.this), 3000 + 200);
				        //先淡入，停留后淡出
				        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(likeImageView, "alpha", 1f, 0f).setDuration(600);
				        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(likeImageView, "alpha", 0f, 1f).setDuration(600);
				        AnimatorSet animatorSet = new AnimatorSet();
				        // fadeIn runs from 0 to 600 ms. fadeOut must wait for both the 2000 ms
				        // delay and fadeIn, so it runs from 2000 to 2600 ms, before the 3200 ms
				        // reset.
				        animatorSet.play(fadeOut).after(2000).after(fadeIn);
				        animatorSet.start();
					}
					
					return false;
				}
			};
			// The image view reports its load in its own event; the handler reads it as a success event.
			likeImageView.succListener(loaded -> handler.onHappen(new ImageSuccessEvent(loaded.b, loaded.c, false)));
		}
	}
	
	// 直接添加至播放器
	// 复用此View
	@DanmakuSubscribe(eventType = "danmaku_show_like_effect_suite", threadMode = DanmakuEventThreadMode.MAIN)
	public void onDanmakuLikeClicked(final DanmakuEvent event) {
		// 1) 添加至播放器
		
		if (likeImageView == null && container != null && container.getContext() != null) {
			// The view is created once and then reused. MATCH_PARENT is overridden by a 108 dp
			// square, placed at bottom center 68 dp above the container's bottom edge.
			likeImageView = new TUrlImageView(this.container.getContext());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.height = params.width = DanmakuDrawUtils.dpToPx(this.container.getContext(), 108);
			params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
			params.bottomMargin = DanmakuDrawUtils.dpToPx(this.container.getContext(), 68);
			this.container.addView(likeImageView, params);
		}
		
		final Object data = event.mData;
		if (data instanceof Map) {
			Map<String, Object> info = (Map<String, Object>) data;
			BaseDanmaku danmaku = (BaseDanmaku) info.get("danmaku");
			DanmakuInteractLikedEffectVo resultVo = (DanmakuInteractLikedEffectVo) info.get("vo");			
			
			// A VO that already has a dynamicUrl is shown directly. Otherwise, if a danmaku is
			// given, its userId is used as the owner for a new request, and a failure of that
			// request shows nothing.
			if (resultVo != null && resultVo.data != null && !TextUtils.isEmpty(resultVo.data.dynamicUrl)) {
				loadDynamicImage(likeImageView, resultVo.data.dynamicUrl);
				return ;
				
			} else if (danmaku != null){
				
				String ownerId = danmaku.userId;

				requestLikeEffect(context.getUploadTitle(), ownerId, new ResultCallback() {

					@Override
					public void onSuccess(final Object object) {
						DanmakuInteractLikedEffectVo resultVo = (DanmakuInteractLikedEffectVo) object;
						if (resultVo != null && resultVo.data != null && !TextUtils.isEmpty(resultVo.data.dynamicUrl)) {
							loadDynamicImage(likeImageView, resultVo.data.dynamicUrl);
						}
					}

					@Override
					public void onFailure(int code, String msg) {
						
					}
				});
			}
		}
	}
}
