package app.display;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.youku.promptcontrol.view.PromptControlBaseView;

import brivorix.display.LayerPresenter;

/**
 * Shows a prompt layer on the presenter's (main) thread.
 */
public class PresentLayerTask implements Runnable {

    public final LayerPresenter presenter;
    public final PromptControlBaseView view;
    public final PopRequest popRequest;

    public PresentLayerTask(LayerPresenter presenter, PromptControlBaseView view, PopRequest popRequest) {
        this.presenter = presenter;
        this.view = view;
        this.popRequest = popRequest;
    }

    @Override
    public void run() {
        presenter.showLayer(view, popRequest);
    }
}
