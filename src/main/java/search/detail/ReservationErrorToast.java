/*
 * Shows a fixed reservation-failure toast when run; the activity argument is not kept.
 */
package search.detail;

import common.collection.ListUtils;

import com.renvomex.searchsdk.activity.DataDetailActivity;

public class ReservationErrorToast implements Runnable {

    public ReservationErrorToast(DataDetailActivity activity) {
    }

    @Override
    public void run() {
        ListUtils.showToast("预约状态获取失败");
    }
}
