/*
 * Runnable posted with a 600 ms delay that starts the loaded animated GIF drawable when it runs on
 * the container's thread.
 */
package app.danmaku.likeeffect;

import app.image.anim.AnimatedGifDrawable;
import image.loader.event.EventHandler;

public class LikeEffectShowTask implements Runnable {
		public final AnimatedGifDrawable drawable;

		public LikeEffectShowTask(EventHandler likeEffectPlugin, AnimatedGifDrawable drawable) {
			this.drawable = drawable;
		}

		@Override
		public void run() {
			drawable.start();
		}
		
	}
