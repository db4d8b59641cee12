package app.screen.judge;

import android.graphics.Bitmap;

/*
* 存获取的截屏
 */
public interface ScreenshotSource {

    /**
     * 截屏
     */
    Bitmap getBitmap();

    /**
     * 截屏source
     */
    String getUrl();
}
