/*
 * Weex render listener for a modal widget that reports render success or failure through the
 * object returned by the widget's w0(). After a refresh, a successful render or an exception, it
 * detaches itself from the view, so each later render of that view goes unreported.
 */
package app.live.modal;

import android.view.View;

import app.weex.core.WeexViewListener;
import app.weex.core.WeexInstance;

import com.youku.live.livesdk.wkit.widget.ModalWidget;
import com.youku.live.livesdk.wkit.widget.view.WeexWidgetView;

public class WeexRenderListener implements WeexViewListener {
    public final ModalWidget widget;
    public final WeexWidgetView weexView;

    public WeexRenderListener(ModalWidget modalWidget, WeexWidgetView weexWidgetView) {
        this.widget = modalWidget;
        this.weexView = weexWidgetView;
    }

    @Override // app.weex.core.RenderListener
    public void onViewCreated(WeexInstance weexInstance, View view) {
    }

    @Override // app.weex.core.RenderListener
    public void onRefreshSuccess(WeexInstance weexInstance, int width, int height) {
        // A refresh only detaches the listener and commits nothing.
        this.weexView.setRenderListener(null);
    }

    @Override // app.weex.core.RenderListener
    public void onRenderSuccess(WeexInstance weexInstance, int width, int height) {
        // The success is committed first, then the listener is detached.
        this.widget.w0().commitSuccess();
        this.weexView.setRenderListener(null);
    }

    @Override // app.weex.core.RenderListener
    public void onException(WeexInstance weexInstance, String errorCode, String errorMessage) {
        // The failure carries a fixed code and message, plus the Weex error code and message as
        // extra arguments.
        this.widget.w0().setErrorCode("2000").setErrorMessage("weex exception").addArg("werrorCode", errorCode).addArg("werrorMessage", errorMessage).commitFailure();
        this.weexView.setRenderListener(null);
    }
}
