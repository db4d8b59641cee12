/*
 * Receives the outcome of adding a reservation for a holder's item and applies it on the UI
 * thread. Both callbacks wrap their work in a Runnable and post it through the scheduler's
 * delegate; if the delegate is null, the task is dropped. A failure caused by a repeated add is
 * handled as a success, and any other failure shows a toast.
 */
package app.vip.flashsale.adapter;

import android.widget.Toast;

import com.youku.phone.reservation.manager.ReservationManager;
import com.youku.utils.ToastUtil;
import com.youku.vip.ui.component.flashsale.adapter.FlashsaleViewHolder;

import app.core.vip.util.json.JsonUtil;
import vip.http.executor.SchedulerHolder;
import vip.http.executor.TaskScheduler;

/**
 * 预约回调
 */
public class ReservationCallback implements ReservationManager.IOnAddReservationListener {
    public final FlashsaleViewHolder holder;

    public ReservationCallback(FlashsaleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAddReservationFail(final String bizId, final String contentId, final String contentType, final String extra, final ReservationManager.RequestError error) {
        TaskScheduler scheduler = SchedulerHolder.getScheduler();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // A repeat add means the reservation already exists, so this reuses the success
                // path with isRepeat set to true.
                if (null != error && error == ReservationManager.RequestError.ERRROR_ADD_REPEAT) {
                    onAddReservationSuccess(true, bizId, contentId, contentType, extra);
                } else {
                    ToastUtil.show(Toast.makeText(holder.itemView.getContext(), "预约失败", Toast.LENGTH_SHORT));
                }
            }
        };
        TaskScheduler delegate = ((SchedulerHolder) scheduler).delegate;
        if (delegate != null) {
            delegate.postOnUiThread(task);
        }
    }

    @Override
    public void onAddReservationSuccess(boolean isRepeat, final String bizId, final String contentId, final String contentType, final String extra) {
        TaskScheduler scheduler = SchedulerHolder.getScheduler();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                int appointState = JsonUtil.getInt(holder.itemModel.detail, "appoint.appointState");

                // The write and the button update happen only when the state actually changes, so
                // a second success leaves the holder as it is.
                if (appointState != 1) {
                    JsonUtil.setInt(holder.itemModel.detail, "appoint.appointState", 1);
                    holder.updateButtonState(4);
                }
            }
        };
        TaskScheduler delegate = ((SchedulerHolder) scheduler).delegate;
        if (delegate != null) {
            delegate.postOnUiThread(task);
        }
    }

}
