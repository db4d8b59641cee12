/*
 * Wraps one prompt layer as a PopRequest for the pop layer manager and relays the manager's events
 * to the layer's status callback on the main thread. createRequest derives a numeric priority from
 * the config domain and builds a one-element request list bound to a new RequestListener. The
 * listener's callbacks post onRemove(true) from b, onShowing from c, onRemove(false) from d and
 * onWaiting from e, while f first checks SceneController limits and then posts a ShowLayerTask.
 * ShowLayerTask shows the layer view through LayerPresenter, optionally starts a timeout message
 * and raises the per-activity shown count that SceneController.shouldShow reads. clear drops the
 * request, listener and layer info and removes any pending timeout message.
 */
package app.queue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback;
import com.youku.promptcontrol.view.PromptControlBaseView;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.PromptConfig;
import brivorix.display.LayerPresenter;
import app.display.PresentLayerTask;
import brivorix.layer.BrivoRixLayerInfo;
import brivorix.layer.PromptLayerStatusCallback;
import app.popup.queue.LayerDispatcher;
import app.framework.ui.page.activity.ActivityProvider;
import app.evnelor.util.EvneLorUtils;

public class PopRequestHandler {
    /**
     * Holds the single PopRequest built by createRequest; clear empties it and sets it to null.
     */
    public ArrayList<PopRequest> requests;
    /**
     * Must be set before createRequest, which returns null without it; callbacks read it at event
     * time, so once clear nulls it later events no longer reach the status callback.
     */
    public BrivoRixLayerInfo layerInfo;
    public PopRequest.b_2 listener;

    /**
     * Created lazily on the main looper by whichever callback runs first, then shared by all
     * callbacks and ShowLayerTask.
     */
    public Handler handler;
    /**
     * Set by ShowLayerTask when the config has a positive timeout; clear removes the pending
     * message by its what value, which is the config priority.
     */
    public PopMessageHandler timeoutTimer;
    public PromptConfig config;

    public PopRequestHandler(PromptConfig config) {
        this.config = config;
    }

    /**
     * Releases everything this handler built so a later event or timeout finds no layer to act on.
     */
    public void clear() {
        if (this.requests != null) {
            this.requests.clear();
            this.requests = null;
        }
        if (this.listener != null) {
            this.listener = null;
        }
        if (this.layerInfo != null) {
            this.layerInfo = null;
        }
        if (this.timeoutTimer != null) {
            if (this.timeoutTimer.message != null) {
                this.timeoutTimer.handler.removeMessages(this.timeoutTimer.message.what);
            }
            this.timeoutTimer = null;
        }
    }
    /**
     * Maps the config domain to a priority: "app" gives 1, "page" gives 2, "view" gives 3, and any
     * other value, including null, gives 2. The top activity and page name are taken at call time,
     * and each call replaces the listener and the request list.
     */
    public ArrayList<PopRequest> createRequest() {
        if (layerInfo == null || config == null) {
            return null;
        }
        int priority;
        String type = config.getDomain();
        if ("app".equals(type)) {
            priority = 1;
        } else if ("page".equals(type)) {
            priority = 2;
        } else if ("view".equals(type)) {
            priority = 3;
        } else {
            priority = 2;
        }

        String layerType = config.getLayerType();
        Activity topActivity = BrivoRix.getInstance().getTopActivity();
        // Stored in the field so that clear can drop it; the same instance is given to the
        // PopRequest.
        this.listener = new RequestListener();
        PopRequest popRequest = new PopRequest(priority, layerType, topActivity,
                BrivoRix.getInstance().getPageName(), (RequestListener) listener, config.getPriority(),
                config.isEnqueue(), config.isForcePopRespectingPriority(), false);
        requests = new ArrayList();
        requests.add(popRequest);
        return requests;
    }
    /**
     * Receives the PopRequest lifecycle callbacks a to f; a does nothing, and the rest run their
     * work through the main-thread handler.
     */
    public class RequestListener implements PopRequest.c_2 {

        @Override
        public void a(final PopRequest popRequest) {
        }

        @Override
        public void b(final PopRequest popRequest) {
            try {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

                if (layerInfo != null) {
                    // The callback is captured now, so a clear that runs before the post still
                    // lets onRemove(true) reach it.
                    final PromptControlLayerStatusCallback statusCallback = layerInfo.statusCallback;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (statusCallback != null) {
                                statusCallback.onRemove(true);
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                Log.getStackTraceString(ex);
            }
        }

        @Override
        public void c(final PopRequest popRequest) {
            try {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike b and d, layerInfo is read when the runnable runs, so a clear in
                        // between suppresses onShowing.
                        if (layerInfo != null && layerInfo.statusCallback != null) {
                            layerInfo.statusCallback.onShowing();
                        }
                    }
                });
            }catch (Exception ex){
            }
        }

        @Override
        public void d(final PopRequest popRequest) {
            try {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                String layerId = null;
                if (layerInfo != null) {
                    // The captured callback receives onRemove(false), the counterpart of b's
                    // onRemove(true).
                    final PromptControlLayerStatusCallback statusCallback = layerInfo.statusCallback;
                    layerId = layerInfo.layerId;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (statusCallback != null) {
                                statusCallback.onRemove(false);
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                Log.getStackTraceString(ex);
            }
        }

        @Override
        public void e(final PopRequest popRequest) {
            try {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                if (layerInfo != null) {
                    final PromptControlLayerStatusCallback statusCallback = layerInfo.statusCallback;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (statusCallback != null) {
                                // onWaiting is tracked under the request's task layout id, and
                                // only when the request is non-null.
                                statusCallback.onWaiting();
                                if (popRequest != null) {
                                    EvneLorUtils.trackPromptState(popRequest.getTaskLayoutId(), "onWaiting");
                                }
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                Log.getStackTraceString(ex);
            }
        }

        /**
         * The show path: scene limits are checked first, then the request is shown on the main
         * thread.
         */
        @Override
        public void f(final PopRequest popRequest) {
            try {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                String layerId = null;
                if (layerInfo != null) {
                    SceneController controller = SceneController.getInstance();
                    // The layer is removed when scene limits refuse it. The steps below are then
                    // skipped for it.
                    if (!controller.shouldShow(config, layerInfo.layerId)) {
                        BrivoRix.getInstance().removeLayer(layerInfo);
                        return;
                    }
                }
                // For this layer id the same request is also dispatched again through
                // LayerDispatcher.queue after 20 ms, in addition to the show task posted below; a
                // null layerId throws and is caught.
                if (layerInfo != null && layerInfo.layerId.equals("LAYER_ID_HONOR_SILENT_LOGIN")) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final ArrayList<PopRequest> requests = new ArrayList<>();
                            requests.add(popRequest);
                            LayerDispatcher.queue.dispatch(requests);
                        }
                    }, 20);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                if (layerInfo != null) {
                    final PromptControlLayerStatusCallback statusCallback = layerInfo.statusCallback;
                    layerId = layerInfo.layerId;
                    // Posting moves the whole show sequence onto the main looper behind any work
                    // already queued there.
                    handler.post(new ShowLayerTask(this, statusCallback, layerId, popRequest));
                }

            } catch (Exception ex) {
                Log.getStackTraceString(ex);
            }

        }

        /**
         * Runs the show sequence for one layer with the callback, layer id and request captured
         * when f ran.
         */
        private class ShowLayerTask implements Runnable {
            final PromptControlLayerStatusCallback callback;
            final String layerId;

            final PopRequest request;

            final RequestListener requestListener;

            ShowLayerTask(RequestListener requestListener, PromptControlLayerStatusCallback statusCallback,
                          String layerId, PopRequest popRequest) {
                this.requestListener = requestListener;
                this.callback = statusCallback;
                this.layerId = layerId;
                this.request = popRequest;
            }

            /**
             * Order matters: onReady is tracked and delivered before the view is fetched, because
             * the view may exist only after onReady; without a view a PromptLayerStatusCallback is
             * registered on the request instead. The timeout and the scene count follow in both
             * cases.
             */
            public void run() {
                if (this.callback != null) {
                    EvneLorUtils.trackPromptState(this.layerId, "onReady");
                    this.callback.onReady();
                    PromptControlBaseView view = this.callback.getView();
                    if (view != null) {
                        // The presenter is a lazily created shared instance.
                        if (LayerPresenter.instance == null) {
                            LayerPresenter.instance = new LayerPresenter<>();
                        }
                        LayerPresenter presenter = LayerPresenter.instance;
                        PopRequest popRequest = this.request;
                        // the layer is always shown on the main thread
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            presenter.mainHandler.post(new PresentLayerTask(presenter, view, popRequest));
                        } else {
                            presenter.showLayer(view, popRequest);
                        }
                        this.callback.onShowing();
                    } else if (this.callback instanceof PromptLayerStatusCallback) {
                        // The callback is set on the request immediately below and set again 10 ms
                        // later by RetryCallbackTask.
                        handler.postDelayed(new RetryCallbackTask(this), 10);
                        this.request.setCallbackV2((PromptLayerStatusCallback) this.callback);
                    }
                    // Only a positive timeout arms the timer; for example a timeout of 5000
                    // delivers the message 5000 ms later unless clear removes it first. The
                    // message obj carries this PopRequestHandler and its what is the config
                    // priority.
                    if (config != null && 0 < config.getTimeout()) {
                        // 开启弹层超时定时器
                        timeoutTimer = new PopMessageHandler();
                        int topic = config.getPriority();
                        long timeoutMils = config.getTimeout();

                        try {
                            Message message = new Message();
                            timeoutTimer.message = message;
                            message.what = topic;
                            message.obj = PopRequestHandler.this;
                            timeoutTimer.handler.sendMessageDelayed(message, timeoutMils);
                        } catch (Exception ex) {
                            EvneLorUtils.logPromptError("dispath.fail", ex);
                        }
                    }
                    // The count rises only while scene control is open and the config is null or
                    // passive, the same layers that shouldShow limits; for example a count of 2
                    // for MainActivity becomes 3.
                    if (ActivityProvider.getCurrentActivity() != null) {
                        SceneController controller = SceneController.getInstance();
                        PromptConfig promptConfig = config;
                        if (controller.isSceneControlOpen() && ActivityProvider.getCurrentActivity() != null) {
                            String activityClassName = ActivityProvider.getCurrentActivity().getClass().getSimpleName();
                            if (promptConfig == null || promptConfig.isPassive()) {
                                // Created on the first counted show.
                                if (controller.sceneCounts == null) {
                                    controller.sceneCounts = new HashMap<>();
                                }
                                int count = controller.getShownCount(activityClassName) + 1;
                                controller.sceneCounts.put(activityClassName, count);
                            }
                        }
                    }
                }
            }

            /**
             * Repeats the setCallbackV2 registration after a short delay.
             */
            private class RetryCallbackTask implements Runnable {
                final ShowLayerTask showTask;

                RetryCallbackTask(ShowLayerTask showLayerTask) {
                    this.showTask = showLayerTask;
                }

                public void run() {
                    this.showTask.request.setCallbackV2((PromptLayerStatusCallback) this.showTask.callback);
                }
            }
        }

    }
}
