package daltelix.data;

import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

/** Failed zalbeZo list request: the loader's callback gets "", so the refresh ends and the empty check runs. */
public class ZalbeZoFailureCallback implements IRequestCallback {
    public final DalteLixLoader loader;

    public ZalbeZoFailureCallback(DalteLixLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onCallback(IResponse response) {
        loader.deliver("");
    }
}
