/*
 * Observes the result of a holder's grab request and updates the item's UI from it. A success, or
 * an error with code 20523, sets receive state 2 and button state 22, then shows a dialog whose
 * confirm button opens the reduce link. Code 20522 sets receive state 3 and button state 50. That
 * error, like any other error except 20523, shows the server message as a toast. The observer
 * removes itself from the holder's welfareCall once any non-loading result arrives, so each
 * request is handled once.
 */
package app.vip.flashsale.adapter;

import android.text.TextUtils;
import android.widget.Toast;

import com.youku.resource.widget.YKCommonDialog;
import com.youku.utils.ToastUtil;
import com.youku.vip.lib.http.Status;
import com.youku.vip.ui.component.flashsale.adapter.FlashsaleViewHolder;

import androidx.lifecycle.Observer;
import vip.http.api.Resource;
import app.core.vip.util.json.JsonUtil;

public class FlashsaleRequestCallback implements Observer {
    public final FlashsaleViewHolder holder;

    public FlashsaleRequestCallback(FlashsaleViewHolder holder) {
        this.holder = holder;
    }

    public final void showReduceDialog() {
        // When the detail has no reduce link nothing happens, not even the state change.
        String reduceLink = JsonUtil.getString(holder.itemModel.detail, "seckill.reduceLink");
        if (!TextUtils.isEmpty(reduceLink)) {
            holder.itemModel.setReceiveState(2);
            holder.updateButtonState(22);
            int receiveType = JsonUtil.getInt(holder.itemModel.detail, "receiveType");
            // receiveType 0 labels the confirm button for immediate use; any other value asks the
            // user to fill in an address.
            String sureTxt = receiveType == 0 ? "立即使用" : "填写地址";

            String subTitle = JsonUtil.getString(holder.itemModel.detail, "subTitle");

            YKCommonDialog dialog = new YKCommonDialog(holder.itemView.getContext(), "dialog_a1");
            dialog.titleView.setText("疯抢成功");
            dialog.noButton.setText("以后再说");
            dialog.yesButton.setText(sureTxt);
            dialog.messageView.setText("您已抢到" + subTitle + "已放入您的卡券包，可在VIP福利社-卡券包查看");
            dialog.show();

            dialog.noButton.setOnClickListener(new DismissClickListener(holder, dialog));
            dialog.yesButton.setOnClickListener(new ActionLinkClickListener(holder, reduceLink, dialog));
        }
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        if (null != resource) {
            if (Status.SUCCESS == resource.status) {
                showReduceDialog();
            } else if (Status.ERROR == resource.status) {
                // 已经抢到了
                if ("20523".equals(resource.code)) {
                    showReduceDialog();
                    // Returns right after removing itself, so this code skips the toast that other
                    // errors get.
                    holder.welfareCall.removeObserver(this);
                    return;
                }
                // 抢完了
                if ("20522".equals(resource.code)) {
                    holder.itemModel.setReceiveState(3);
                    holder.updateButtonState(50);
                }
                ToastUtil.show(Toast.makeText(holder.itemView.getContext(), resource.message, Toast.LENGTH_SHORT));
            }
            // Loading updates leave the observer attached, so the final success or error is still
            // delivered.
            boolean loading = Status.LOADING == resource.status;
            if (!loading) {
                holder.welfareCall.removeObserver(this);
            }
        }
    }
}
