/*
 * Handles a failed load of the top-left operation image. It writes the error to the app log and to
 * Android's Log, hides the delegate's avatar view and posts ON_TOP_OPERATION_INTRO_HIDE on the
 * home entry's event bus so that listeners can hide the related intro.
 */
package app.home.scroll;

import android.util.Log;
import android.view.View;

import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.v2.home.delegate.TopAvatarDelegate;

import app.common.helpers.MiscUtils;
import image.loader.event.ImageFailEvent;
import app.log3.ImageLoadErrorCallback;

public class TopAvatarErrorHandler extends ImageLoadErrorCallback {
    public final TopAvatarDelegate delegate;

    public TopAvatarErrorHandler(TopAvatarDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onLoadFailed(ImageFailEvent event) {
        TLog.loge("TopAvatarDelegate", "顶导左上角运营位图片加载失败，隐藏");
        Log.e("TopAvatarDelegate", "顶导左上角运营位图片加载失败，隐藏");
        delegate.avatarView.setVisibility(View.GONE);
        Event newEvent = new Event("ON_TOP_OPERATION_INTRO_HIDE");
        delegate.homeEntry.getActivityContext().getEventBus().post(newEvent);
    }
}
