/*
 * Response callback that, on the activity's DOM thread, resets loadingState to 0 and forwards the
 * response to the listener if one is set. If scheduling throws, the listener is called directly on
 * the current thread and the state is not reset. A null response also resets the state, and the
 * listener receives null rather than the argument.
 */
package upgc.ui.base.pager;

import com.youku.arch.io.IResponse;
import com.youku.arch.v2.page.GenericActivity;

import app.modules.arch.page.loader.BaseResponseCallback;

public class TabResponseCallback extends BaseResponseCallback {

    public TabResponseCallback(GenericActivity activity) {
        super(activity);
    }

    @Override
    public void handleResponse(final IResponse response, final int loadType) {
        try {
            this.host.getActivityContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    TabResponseCallback.this.loadingState = 0;
                    if (TabResponseCallback.this.listener != null) {
                        TabResponseCallback.this.listener.onResponse(response);
                    }
                }
            });
        } catch (Exception e) {
            if (this.listener != null) {
                this.listener.onResponse(response);
            }
        }
    }

    @Override
    public void handleNullResponse(IResponse response) {
        this.loadingState = 0;
        if (this.listener != null) {
            this.listener.onResponse(null);
        }
    }
}
