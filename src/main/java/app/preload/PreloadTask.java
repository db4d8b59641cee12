/*
 * Runnable that casts each list element to BaseShortVideoInfo and passes it to
 * PreloadManager.preloadVideo in list order.
 */
package app.preload;

import com.youku.android.smallvideo.base.BaseShortVideoInfo;

import java.util.List;

public class PreloadTask implements Runnable {

    public final PreloadManager manager;
    public final List items;

    public PreloadTask(PreloadManager manager,List items) {
        this.manager = manager;
        this.items = items;
    }
    @Override
    public void run() {
        for (int index = 0; index < items.size(); index++){
            manager.preloadVideo((BaseShortVideoInfo)items.get(index));
        }
    }
}
