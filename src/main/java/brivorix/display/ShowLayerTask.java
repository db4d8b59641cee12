/*
 * Runnable that holds a fixed presenter, view and PopRequest, and forwards the view and request to
 * LayerPresenter.showLayer when run, so the show step can be deferred. All three fields are final
 * and set once in the constructor.
 */
package brivorix.display;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.youku.promptcontrol.view.PromptControlBaseView;

public class ShowLayerTask implements Runnable {

    public final LayerPresenter presenter;

    public final PromptControlBaseView view;

    public final PopRequest popRequest;

    public ShowLayerTask(LayerPresenter presenter, PromptControlBaseView view, PopRequest popRequest ) {

        this.presenter = presenter;
        this.view = view;
        this.popRequest = popRequest;
    }

    @Override
    public void run() {
        presenter.showLayer(view, popRequest);
    }
}
