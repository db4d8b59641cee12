package live.multilook.download;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.hihonor.youku.video.R;

import app.context.AppContext;
import live.room.resource.LiveResourceUtils;

/**
 * Makes the cover shown while a series cover is missing: the cover placeholder drawn at 16:9 and
 * saved as default_series_cover.png in the multi-view cover folder.
 */
public class DefaultCoverDownloadTask implements Runnable {
    private static final int WIDTH = 320;
    private static final int HEIGHT = 180;

    @Override
    public void run() {
        Drawable drawable = AppContext.getAppContext().getResources().getDrawable(R.drawable.dago_back_cover_place_holder, null);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, WIDTH, HEIGHT);
        drawable.draw(new Canvas(bitmap));
        LiveResourceUtils.saveBitmap(bitmap, "default_series_cover.png", Bitmap.CompressFormat.PNG);
        bitmap.recycle();
    }
}
