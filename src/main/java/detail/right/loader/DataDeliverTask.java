package detail.right.loader;

import detail.cms.loader.PageResult;

/** Hands a load's result (null for a failed load) to the loader's callback, on the loader's handler. */
public class DataDeliverTask implements Runnable {
    public final DataLoader loader;
    public final PageResult result;

    public DataDeliverTask(DataLoader loader, PageResult result) {
        this.loader = loader;
        this.result = result;
    }

    @Override
    public void run() {
        loader.callback.onResult(result);
    }
}
