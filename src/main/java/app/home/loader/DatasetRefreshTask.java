/*
 * Runnable that passes the adapter's own current dataset back into setDataset and then notifies
 * that the whole data set changed.
 */
package app.home.loader;

public class DatasetRefreshTask implements Runnable {
	public final DatasetAdapter adapter;

	public DatasetRefreshTask(DatasetAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		DatasetAdapter localAdapter = adapter;
		localAdapter.setDataset(localAdapter.dataset);
		adapter.notifyDataSetChanged();
	}
}
