/*
 * Runnable posted after a like effect loads; it clears the plugin's image URL so the next effect
 * can load.
 */
package app.danmaku.likeeffect;

public class LikeEffectResetTask implements Runnable {
		public final LikeEffectPlugin task;

		public LikeEffectResetTask(LikeEffectPlugin likeEffectPlugin) {
			this.task = likeEffectPlugin;
		}

		@Override
		public void run() {
			this.task.likeImageView.setImageUrl(null);
		}
		
	}
