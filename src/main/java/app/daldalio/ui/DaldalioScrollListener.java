package app.daldalio.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.ui.trunk.daldalio.DaldalioFragment;

import java.util.List;

public class DaldalioScrollListener extends RecyclerView.OnScrollListener {
    public final DaldalioFragment fragment;

    public DaldalioScrollListener(DaldalioFragment daldalioFragment) {
        this.fragment = daldalioFragment;
    }

    @Override
    /**
     * 需要触发手动刷新一把
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The current list is pushed again only when scrolling stops and there are more than three
        // clients, to the fragment's device-list listener.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && this.fragment.devManager != null) {
            if (this.fragment.devManager.listener != null) {
                List<Client> clients = this.fragment.devManager.clients;
                if (clients != null && clients.size() > 3) {
                    this.fragment.devManager.listener.onDevicesChanged(this.fragment.devManager.clients);
                }
            }
        }
    }
}
