/*
 * Result callback that stores the fetched like-effect VO on the plugin's session as likedEffect on
 * success, and clears likedEffect to null on any failure.
 */
package app.danmaku.likeeffect;

import app.danmaku.request.ResultCallback;

import com.youku.danmaku.data.dao.DanmakuInteractLikedEffectVo;

public class LikeEffectListener implements ResultCallback {
	
	public final LikeEffectPlugin plugin;
	
	public LikeEffectListener(LikeEffectPlugin likeEffectPlugin) {
		this.plugin = likeEffectPlugin;
	}

	@Override
	public void onSuccess(final Object object) {
		
		DanmakuInteractLikedEffectVo resultVo = (DanmakuInteractLikedEffectVo) object;
		plugin.context.likedEffect = resultVo;
	}

	@Override
	public void onFailure(int code, String msg) {
		plugin.context.likedEffect = null;
	}
}
