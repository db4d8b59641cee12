package app.filter.loader;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class UpdateContentTask implements Runnable {
    public final FilterModuleLoader loader;
    public final List items;

    public UpdateContentTask(FilterModuleLoader loader, List items) {
        this.loader = loader;
        this.items = items;
    }

    @Override
    public void run() {
        loader.mHost.getContainer().updateContentAdapter();
        for (Object item : items) {
            // Each item is cast to DelegateAdapter.Adapter and used as a RecyclerView adapter; its whole
            // range is marked changed.
            RecyclerView.Adapter adapter = (com.alibaba.android.vlayout.DelegateAdapter.Adapter) item;
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }
}
