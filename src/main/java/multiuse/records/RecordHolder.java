/*
 * Holds one process-wide list of RecordBean entries behind a lazily created singleton. Only
 * getInstance is synchronized; the list itself has no locking.
 */
package multiuse.records;

import com.youku.android.live.yklmultiuselib.multiuseutil.RecordBean;

import java.util.ArrayList;
import java.util.List;

public class RecordHolder {

	public static RecordHolder instance;
	public List<RecordBean> records = new ArrayList<RecordBean>();

	public static synchronized RecordHolder getInstance() {
		if (instance == null) {
			instance = new RecordHolder();
		}
		return instance;
	}
}
