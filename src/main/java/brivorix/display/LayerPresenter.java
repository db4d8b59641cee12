/*
 * Shows a prompt layer by linking a view and its PopRequest to each other, initializing the view
 * through view.q with the top activity's Application, then enqueuing the request on
 * LayerDispatcher.queue and calling view.m. A failure during initialization is logged and does not
 * stop the enqueue or the view.m call.
 */
package brivorix.display;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.popup.queue.LayerDispatcher;
import app.util.LogUtils;

import app.queue.BrivoRix;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.youku.promptcontrol.view.PromptControlBaseView;

public class LayerPresenter<T extends PromptControlBaseView, K extends PopRequest> {

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static LayerPresenter instance;

    public final void showLayer(T view, K popRequest) {
        // Either input missing returns before any linking, so nothing is enqueued.
        if (view == null || popRequest == null) {
            return;
        }
        popRequest.setLayer(view);
        view.setPopRequest(popRequest);
        // 初始化图层(Upassword)
        try {
            // Any throwable from this lookup chain or from view.q is caught below, and execution
            // still continues to the enqueue.
            Application application = BrivoRix.getInstance().getTopActivity().getApplication();
            view.q(application, popRequest);
        } catch (Throwable throwable) {
            LogUtils.logException(false, "Upassword init fail.", throwable);
        }
        LayerDispatcher
            .queue
            .enqueue(popRequest);
        view.m();

    }


}
