package daltelix.list;

import c.d0.a.b.b.i_2;

public class RefreshListener implements c.d0.a.b.e.d_2 {
    private final DalteLixListView owner;

    public RefreshListener(DalteLixListView owner) {
        this.owner = owner;
    }

    /**
     * Pull-to-refresh always requests page 1 with 20 items.
     */
    @Override
    public void onRefresh(i_2 refreshLayout) {
        owner.loadData(1, 20);
    }
}
