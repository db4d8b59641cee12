package channel2;

import app.core.person.PersonPageLoader;
import c.q0.g4.util.AppUtils2;

import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.personchannel.BaseContainerFragment;

/**
 * Builds the node tree of a personal page's answer (on the page's DOM thread) and hands it to the
 * page on the main thread, then tells the loader's listener; an answer without a page is shown
 * as a failed load.
 */
public class ResponseRunnable implements Runnable {
    public final PersonPageLoader loader;
    public final IResponse response;

    public ResponseRunnable(PersonPageLoader loader, IResponse response) {
        this.loader = loader;
        this.response = response;
    }

    @Override
    public void run() {
        final Node node = AppUtils2.parseNode(response.getJsonObject());
        final BaseContainerFragment fragment = loader.fragment;
        fragment.pageContext.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (node != null) {
                    fragment.onNodeResponse(node, response);
                } else {
                    fragment.onLoadFailure(response);
                }
                if (loader.loadListener != null) {
                    loader.loadListener.onResponse(response);
                }
            }
        });
    }
}
