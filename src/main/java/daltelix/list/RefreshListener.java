/*
 * Connects pull-to-refresh to the list: every refresh gesture reloads page 1 with a page size of
 * 20, whatever page is current.
 */
package daltelix.list;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    private final DalteLixListView owner;

    public RefreshListener(DalteLixListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        owner.loadData(1, 20);
    }
}
