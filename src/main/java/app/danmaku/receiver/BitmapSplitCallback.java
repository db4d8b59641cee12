/*
 * Image loader callback that cuts a loaded bitmap into three equal-width vertical slices, stores
 * each as a drawable in the given CachedBitmapSet, and then registers that set in the danmaku
 * context's map under the stored key. Progress updates are ignored, and nothing happens while the
 * manager has no Android context.
 */
package app.danmaku.receiver;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.danmaku.image.ImageLoader;
import app.danmaku.list.CachedBitmapSet;
import app.discover.util.DiscoverUtil;

import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import java.util.Map;

public class BitmapSplitCallback implements ImageLoader.Callback {
	public final DanmakuManager controller;
	public final CachedBitmapSet entry;
	public final Long key;

	public BitmapSplitCallback(DanmakuManager controller, CachedBitmapSet entry, Long key) {
		this.controller = controller;
		this.entry = entry;
		this.key = key;
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onBitmapReady(BitmapDrawable drawable, boolean isDrawableMutable) {
		if (controller.context != null) {
			//切分图片
			Bitmap bm = drawable.getBitmap();
			// Integer division drops any remainder: a 302-pixel-wide image gives 100-pixel slices
			// starting at x 0, 100 and 200, so the last 2 columns are never used.
			int pieceWidth = bm.getWidth() / 3;
			Bitmap left = Bitmap.createBitmap(bm, 0, 0, pieceWidth, bm.getHeight());
			Bitmap center = Bitmap.createBitmap(bm, pieceWidth, 0, pieceWidth, bm.getHeight());
			Bitmap right = Bitmap.createBitmap(bm, pieceWidth * 2, 0, pieceWidth, bm.getHeight());
			entry.left = DiscoverUtil.createBitmapDrawable(left, controller.context);
			entry.center = DiscoverUtil.createBitmapDrawable(center, controller.context);
			entry.right = DiscoverUtil.createBitmapDrawable(right, controller.context);
			DanmakuContext danmakuContext = controller.danmakuCoreApi.getDanmakuContext();
			Long key = this.key;
			CachedBitmapSet entry = this.entry;
			Map<Long, CachedBitmapSet> cache = danmakuContext.d;

			// An existing entry for the key is kept, so a repeat load with the same key fills this
			// entry's drawables but does not replace the cached set.
			if (cache != null && !cache.containsKey(key)) {
				danmakuContext.d.put(key, entry);
			}
		}
	}
}
