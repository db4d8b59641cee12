package app.main.message.holder;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.main.message.storage.RedPointStorage;
import app.main.middleware.provider.biz.reservation.ReservationCallback;

import com.youku.messagecenter.holder.ReceiveInterActiveBigImageItemHolder;
import com.youku.utils.ToastUtil;

/**
 * The reservation started from an interactive message's tip ended: on success the content is
 * marked reserved (reserve_pre_ + contentId = 1) and the tip switches to its done text; a failure
 * shows the server's message.
 */
public class ReserveCallback implements ReservationCallback {
    public final ReceiveInterActiveBigImageItemHolder holder;

    public ReserveCallback(ReceiveInterActiveBigImageItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAddReservationSuccess(boolean showToast, String contentId, String contentType, String bizId, String message) {
        String id = TextUtils.isEmpty(contentId) ? holder.contentId : contentId;
        RedPointStorage.init();
        SharedPreferences preferences = RedPointStorage.preferences;
        if (preferences != null) {
            preferences.edit().putInt(MiscUtils.buildPrefKey("reserve_pre_").append(id).toString(), 1).apply();
        }
        holder.refreshTipText();
        if (showToast) {
            ToastUtil.showToast(holder.itemView.getContext(), TextUtils.isEmpty(message) ? "预约成功" : message);
        }
    }

    @Override
    public void onAddReservationFail(String contentId, String contentType, String bizId, String errorCode, String message) {
        ToastUtil.showToast(holder.itemView.getContext(), TextUtils.isEmpty(message) ? "预约失败" : message);
    }
}
