/*
 * Logs an error when the top avatar image fails to load. onHappen casts the event to an
 * image-failure event, writes one error log entry and returns false.
 */
package app.home.scroll;

import com.taobao.tao.log.TLog;
import com.youku.v2.home.delegate.TopAvatarDelegate;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;

public class AvatarLoadFailHandler implements EventHandler {

    public AvatarLoadFailHandler(TopAvatarDelegate delegate) {
    }

    @Override
    public boolean onHappen(Event2 event) {
        ImageFailEvent actualEvent = (ImageFailEvent) event;
        TLog.loge("TopAvatarDelegate", "头像加载失败");
        return false;
    }
}
