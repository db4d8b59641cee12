package daltelix.data;

import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

/** Success answer of the zalbeZo list request: its raw JSON goes to the loader's callback. */
public class ZalbeZoSuccessCallback implements IRequestCallback {
    public final DalteLixLoader loader;

    public ZalbeZoSuccessCallback(DalteLixLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onCallback(IResponse response) {
        loader.deliver(response != null ? response.getSource() : "");
    }
}
