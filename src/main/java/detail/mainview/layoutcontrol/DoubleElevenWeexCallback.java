/*
 * Weex load listener for a loading view. Each phase is logged: verbose only when debug logging is
 * on, and always through TLog's error level. The view is shown when loading finishes, hidden on
 * error and left alone on start. Every callback returns false.
 */
package detail.mainview.layoutcontrol;

import android.view.View;

import com.taobao.tao.log.TLog;

import app.log3.Logger2;
import app.main.weex.render.error.WeexLoadError;
import app.main.weex.render.listener.WeexLoadListener;

public class DoubleElevenWeexCallback implements WeexLoadListener {
    public final View loadingView;

    public DoubleElevenWeexCallback(final DetailMainPresenter vm, final View loadingView) {
        // Only the view is kept; a null view is tolerated by the checks below.
        this.loadingView = loadingView;
    }

    @Override
    public boolean onLoadStart(View view, String s) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("double11", "onLoadStart");
        }
        TLog.loge("DetailPage", "double11", "launchDoubleElevenWeexFragment,onLoadStart");
        return false;
    }

    @Override
    public boolean onLoadFinish(View view, String s) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("double11", "onLoadFinish");
        }
        if (loadingView != null) {
            // The view becomes VISIBLE only after loading completes.
            loadingView.setVisibility(View.VISIBLE);
        }
        TLog.loge("DetailPage", "double11", "launchDoubleElevenWeexFragment,onLoadFinish");
        return false;
    }

    @Override
    public boolean onLoadError(WeexLoadError weexLoadError) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("double11", "onLoadError");
        }
        if (loadingView != null) {
            // On error the view goes GONE, so it takes no layout space.
            loadingView.setVisibility(View.GONE);
        }
        TLog.loge("DetailPage", "double11", "launchDoubleElevenWeexFragment,onLoadError");
        return false;
    }
}
