/*
 * The constructor builds a PromptLayerStatusCallback and wraps it, with the layer id, in a
 * BrivoRixLayerInfo, and setDialog stores a dialog and asks BrivoRix to open that layer. When the
 * queue reports ready, showView adds the view to its container or shows the dialog, then reports
 * onShown or onError to the Listener. Failure and removal callbacks lead to dismiss, which hides
 * the view, dismisses the dialog and removes the layer from BrivoRix.
 */
package brivorix.display;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import app.evnelor.util.EvneLorUtils;

import app.queue.BrivoRix;

import com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback;

import brivorix.layer.BrivoRixLayerInfo;
import brivorix.layer.PromptLayerStatusCallback;

/**
 * shows a view or a dialog through the prompt control queue
 **/
public class PromptLayerController {
    /**
     * Passed to BrivoRixLayerInfo, whose equals and hashCode use only this id.
     */
    public String layerId;

    /**
     * May be null; every notification checks it first.
     */
    public Listener listener;


    public Dialog dialog;

    // 二选一，根据需求确定显示的内容放在view，还是代理给Dialog类
    public View view;

    /**
     * Parent that showView adds the view to; when null, the view is only made visible.
     */
    public ViewGroup container;

    public BrivoRixLayerInfo layerInfo;

    public PromptLayerStatusCallback callback;

    public PromptLayerController(String layerId, Listener listener) {
        this.layerId = layerId;
        this.listener = listener;

        // Error codes sent to the listener: 3001 for a show failure, 3002 for waiting and 3003 for
        // a queue failure.
        callback = new PromptLayerStatusCallback() {

            @Override
            public void onReady() {
                super.onReady();
                try {
                    // Exceptions while showing are reported through onError and the layer is
                    // dismissed.
                    showView(PromptLayerController.this);
                } catch (Exception e) {
                    Listener listener = PromptLayerController.this.listener;
                    if (listener != null) {
                        listener.onError(3001, "show view error: " + e);
                    }
                    dismiss();
                }

            }

            @Override
            public void onFail(PromptControlLayerStatusCallback.PromptErrorCode promptErrorCode) {
                super.onFail(promptErrorCode);
                Listener listener = PromptLayerController.this.listener;
                if (listener != null) {
                    listener.onError(3003, "control error ：msg = " + promptErrorCode);
                }
                dismiss();
            }

            @Override
            public void onWaiting() {
                super.onWaiting();
                Listener listener = PromptLayerController.this.listener;
                if (listener != null) {
                    // Waiting is reported as an error but, unlike onFail, the layer is not
                    // dismissed.
                    listener.onError(3002, "view on waiting");
                }
            }

            @Override
            public void onRemove(boolean systemShutDown) {
                super.onRemove(systemShutDown);

                // Removal tells the listener nothing, and systemShutDown is not used.
                dismiss();
            }

            @Override
            public ViewGroup getContainer() {

                // Returns the view itself when it is a ViewGroup, not the container field; a
                // controller holding only a dialog returns null.
                if (view != null && view instanceof ViewGroup){
                    return  (ViewGroup)view;
                }
                return null;
            }
        };

        layerInfo = new BrivoRixLayerInfo(layerId, callback);
    }

    public static void showView(PromptLayerController controller) {
        View view = controller.view;

        if (view != null) {
            ViewGroup container = controller.container;
            // 防止 crash
            if (container != null) {
                // On Android, addView throws if the view already has a parent; when called from
                // onReady, that leads to onError 3001 and dismiss.
                container.addView(view);
            }

            // Visibility is set even when there was no container to add to.
            controller.view.setVisibility(View.VISIBLE);
        } else if (controller.dialog != null) {
            try {
                controller.dialog.show();
            } catch (Exception e) {
                // On a dialog failure the layer is removed here directly, and the return below
                // skips onShown.
                if (EvneLorUtils.isValidConfig(controller.layerInfo)) {
                    try {
                        BrivoRix.getInstance().removeLayer(controller.layerInfo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (controller.listener != null) {
                    controller.listener.onError(3001, "dialog show error: " + e);
                }
                return;
            }

        } else if (controller.listener != null) {
            // With neither view nor dialog and no listener, control falls through to the final
            // check, which also does nothing.
            controller.listener.onError(3001, "view type error or view is null");
            return;
        }

        // Reached after the view branch or after dialog.show() succeeded.
        if (controller.listener != null) {
            controller.listener.onShown();
        }

    }


    /**
     * Every Exception is caught, so callbacks that call this never see a failure; the view and
     * dialog fields are kept, not cleared.
     */
    public void dismiss() {
        try {
            if (view != null) {
                view.setVisibility(View.GONE);;
            }
            if (dialog != null) {
                dialog.dismiss();

            }

            if (EvneLorUtils.isValidConfig(layerInfo)) {
                try {
                    BrivoRix.getInstance().removeLayer(layerInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting a dialog triggers tryOpen, so the queue can later call onReady; no method in this
     * class opens the layer for a controller that uses a view.
     */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
        if (EvneLorUtils.isValidConfig(layerInfo)) {
            try {
                BrivoRix.getInstance().tryOpen(layerInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    public interface Listener {
        void onShown();

        void onError(int code, String reason);
    }
}
